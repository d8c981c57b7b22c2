// Stand-in for Google Mobile Ads (served only outside the registries reached here): a non-empty unit loads,
// answered on the main looper; showing reports shown, impression, a paid event (value 0 unless
// setPaidValue gave one), the reward, then dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static AdValue paidValue = new AdValue(AdValue.PrecisionType.UNKNOWN, "USD", 0);

    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        responseInfo = new ResponseInfo(new AdapterResponseInfo("Stand-in", adUnitId));
    }

    /** The value of the next ads' paid events. */
    public static void setPaidValue(AdValue value) {
        paidValue = value;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Fetches nothing and ignores the request; the answer comes on the next turn of the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Shows nothing: all the callbacks run at once on the calling thread, in this order, whereas
     * the SDK shows a full-screen ad and reports each step as it happens.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(paidValue);
        }
        listener.onUserEarnedReward(new RewardItem());
        callback.onAdDismissedFullScreenContent();
    }
}
