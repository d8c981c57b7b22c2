/*
 * Before each test it launches MainActivity under Robolectric and takes the channel from the
 * bridge, exactly as Unity reaches it. Every check then reads Robolectric's captured log: Unity's
 * sends under the tag Unity, and each SDK's output under its own tag.
 */
package com.LanvaVia.Game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches MainActivity as Unity does, and reads what Unity and the SDKs were told. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGameTest {
    protected ActivityController<MainActivity> controller;
    protected ChannelInterface channel;

    @Before
    public void launch() {
        // setup runs create, start and resume, so the channel's onCreate has finished before any
        // test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        channel = JavaCSharpBridge.getChannel();
    }

    /** The messages that Unity got for this method, in order. */
    protected static List<String> unity(String method) {
        // Unity's sends are logged as lines like "SDKManager.PayResult(x)". Cutting this prefix
        // and the closing parenthesis leaves x.
        String prefix = JavaCSharpBridge.UNITY_RECEIVER + "." + method + "(";
        List<String> messages = new ArrayList<>();
        for (String msg : logs("Unity", prefix)) {
            messages.add(msg.substring(prefix.length(), msg.length() - 1));
        }
        return messages;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The log lines of this tag that start with start. */
    protected static List<String> logs(String tag, String start) {
        // logs(tag) builds a new list, so removeIf never touches ShadowLog's own records.
        List<String> messages = logs(tag);
        messages.removeIf(msg -> !msg.startsWith(start));
        return messages;
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper so far; callbacks posted there stay unseen
        // until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
