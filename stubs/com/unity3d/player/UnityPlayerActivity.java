// Stand-in for Unity's player activity, which only the Unity engine ships: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's activity creates and shows the player view; this one shows nothing.
 */
public class UnityPlayerActivity extends Activity {
}
