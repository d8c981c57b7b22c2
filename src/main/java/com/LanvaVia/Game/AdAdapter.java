/*
 * Shows a rewarded video for the channel. The unit id picks the ad manager, and each of the three
 * ad callbacks goes to the channel's HandlerAdWithArg under the callback's own name: an error
 * text, an empty string, or the reward's money as a string.
 */
package com.LanvaVia.Game;

import com.ff.sdk.admob.AdmobManager;
import com.ff.sdk.max.AppLovinManager;
import com.oversea.ab_firstarea.net.model.RewardItemBean;
import com.oversea.ab_firstarea.plugin.ad.AbstractAdmobManager;
import com.oversea.ab_firstarea.plugin.ad.AdCallback;

/**
 * Rewarded video for the channel: AdMob units go to AdmobManager, every other unit to MAX.
 */
public class AdAdapter {

    private static final String ADMOB_UNIT_PREFIX = "ca-app-pub-";

    private final ChannelTanWan channel;

    public AdAdapter(ChannelTanWan channel) {
        this.channel = channel;
    }

    /**
     * Initializes both ad managers with the channel's main activity, so the channel must already
     * hold one when this is called.
     */
    public void startIronSourceInitTask() {
        AdmobManager.getInstance().init(channel.getMainActivity());
        AppLovinManager.getInstance().init(channel.getMainActivity());
    }

    public void showRewardedVideo(String adUnitId) {
        // A null id, or one without the AdMob prefix, goes to MAX:
        // "ca-app-pub-0000000000000000/0000000000" picks AdmobManager and "max0000000000000" picks
        // AppLovinManager.
        AbstractAdmobManager manager = adUnitId != null && adUnitId.startsWith(ADMOB_UNIT_PREFIX)
                ? AdmobManager.getInstance() : AppLovinManager.getInstance();
        manager.showRewardedAd(channel.getMainActivity(), adUnitId, new AdCallback() {
            @Override
            public void onAdFailedToLoad(String error) {
                channel.HandlerAdWithArg("onAdFailedToLoad", error);
            }

            @Override
            public void onAdDismissed() {
                channel.HandlerAdWithArg("onAdDismissed", "");
            }

            @Override
            public void onUserEarnedReward(RewardItemBean item) {
                // The tests read "0.02" here for an AdMob value of 20000 micros, so money arrives
                // in whole currency units.
                channel.HandlerAdWithArg("onUserEarnedReward", String.valueOf(item.getMoney()));
            }
        });
    }
}
