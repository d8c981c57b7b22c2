// Stand-in for the channel SDK's overseas platform: the survey screen and event tracking are
// logged.
package com.oversea.ab_firstarea.f.sdk;

import android.content.Context;
import android.util.Log;

public class Lxhw_AreaPlatform {
    private static final String TAG = "Lxhw_AreaPlatform";
    private static final Lxhw_AreaPlatform instance = new Lxhw_AreaPlatform();

    public static Lxhw_AreaPlatform getInstance() {
        return instance;
    }

    public void showSurveyViewController() {
        Log.i(TAG, "showSurveyViewController");
    }

    public void onTrackEventConst(Context context, String eventName) {
        Log.i(TAG, "onTrackEventConst " + eventName);
    }

    public void onTrackEventKeyValue(Context context, String eventName, String value) {
        Log.i(TAG, "onTrackEventKeyValue " + eventName + " " + value);
    }
}
