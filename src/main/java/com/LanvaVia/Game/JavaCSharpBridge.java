/*
 * Holds the one channel that Unity calls, and sends Java's replies to the SDKManager object in
 * Unity.
 */
package com.LanvaVia.Game;

import com.unity3d.player.UnityPlayer;

/**
 * The meeting point of C# and Java: Unity calls the channel that MainActivity made through
 * getChannel(), and Java answers Unity with SendMsgToUnity.
 */
public class JavaCSharpBridge {

    /** The Unity game object whose methods receive the channel's messages. */
    public static final String UNITY_RECEIVER = "SDKManager";

    /**
     * Static and null until MainActivity.onCreate sets it, so getChannel returns null before
     * launch. Each new activity replaces the previous channel.
     */
    private static ChannelInterface channel;

    public static ChannelInterface getChannel() {
        return channel;
    }

    public static void setChannel(ChannelInterface channel) {
        JavaCSharpBridge.channel = channel;
    }

    public static void SendMsgToUnity(String method, String msg) {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, msg);
    }
}
