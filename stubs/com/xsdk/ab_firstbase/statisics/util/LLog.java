// Stand-in for the channel SDK's logger: every level goes to android.util.Log.
package com.xsdk.ab_firstbase.statisics.util;

import android.util.Log;

public class LLog {
    private static final String TAG = "LLog";

    public static void i_Control(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i_noControl(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e_Control(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e_noControl(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v_Control(String msg) {
        Log.v(TAG, msg);
    }

    public static void v_noControl(String msg) {
        Log.v(TAG, msg);
    }
}
