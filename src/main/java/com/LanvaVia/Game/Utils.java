/*
 * Reads app string resources by name, and writes error log lines.
 */
package com.LanvaVia.Game;

import android.content.Context;
import android.util.Log;

public class Utils {

    private static final String STRING_PREFIX = "R.string.";

    /**
     * Looks up an app string by the name written as in Java code, e.g. "R.string.app_name".
     */
    public static String getResourceString(Context context, String name) {
        // The prefix is optional: "R.string.app_name" and "app_name" both look up app_name.
        String key = name.startsWith(STRING_PREFIX) ? name.substring(STRING_PREFIX.length()) : name;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // An unknown name makes getIdentifier return 0, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(id);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
