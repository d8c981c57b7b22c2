// Stand-in for the channel SDK's preference helper: floats kept in the app's SharedPreferences.
package com.xsdk.ab_firstbase.statisics.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageUtils {
    private static final String PREFERENCES = "xsdk_preferences";

    public static float getFloatKeyForValue(Context context, String key) {
        return preferences(context).getFloat(key, 0f);
    }

    public static void setSharePreferences(Context context, String key, float value) {
        preferences(context).edit().putFloat(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
