// Stand-in for Unity's player (com.unity3d.player), which only the Unity engine ships: a message
// to the game is logged as object.method(msg) under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * In Unity this hands the message to the named GameObject's method; here nothing is delivered,
     * only logged.
     */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        Log.i("Unity", gameObject + "." + method + "(" + msg + ")");
    }
}
