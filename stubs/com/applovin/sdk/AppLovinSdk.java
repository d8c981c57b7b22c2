// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): initialisation
// reports completion, and the mediation debugger is logged.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static final AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Answers at once on the caller's thread without initialising anything.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(instance.configuration);
    }

    public void setMediationProvider(String mediationProvider) {
        Log.i(TAG, "setMediationProvider " + mediationProvider);
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Only logs; the SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "showMediationDebugger");
    }
}
