// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): one ad per
// unit; a non-empty unit loads, answered on the main looper; showing reports displayed, video
// started and completed, revenue paid (0 unless setRevenue gave one), rewarded, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static double revenue = 0;
    private static String revenuePrecision = "undefined";

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /** The revenue and its precision of the next ads that load. */
    public static void setRevenue(double value, String precision) {
        revenue = value;
        revenuePrecision = precision;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // Fetches nothing from a network: the answer comes on the next turn of the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Invalid ad unit id"));
                return;
            }
            loadedAd = new MaxAd(adUnitId, revenue, revenuePrecision);
            listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * Shows nothing: every callback below runs at once on the calling thread, in this order, while
     * the SDK opens a full-screen ad and reports these steps as the user watches it.
     */
    public void showAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        listener.onAdDisplayed(ad);
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        listener.onUserRewarded(ad, new MaxReward());
        listener.onAdHidden(ad);
    }
}
