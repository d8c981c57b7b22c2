// Stand-in for the channel SDK's rewarded-ad callback.
package com.oversea.ab_firstarea.plugin.ad;

import com.oversea.ab_firstarea.net.model.RewardItemBean;

public interface AdCallback {

    void onAdFailedToLoad(String error);

    void onAdDismissed();

    void onUserEarnedReward(RewardItemBean item);
}
