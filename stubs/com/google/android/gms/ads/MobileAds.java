// Stand-in for Google Mobile Ads (served only outside the registries reached here): initialisation reports one
// ready adapter, and the ad inspector is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static final String TAG = "MobileAds";

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(), new AdapterStatus("ready", 0))));
    }

    /**
     * Only logs and never calls the listener; the SDK opens the ad inspector and reports when it
     * closes.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i(TAG, "openAdInspector");
    }
}
