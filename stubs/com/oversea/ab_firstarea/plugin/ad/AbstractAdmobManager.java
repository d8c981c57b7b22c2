// Stand-in for the channel SDK's rewarded-ad plug-in type, which each ad network's plug-in extends.
package com.oversea.ab_firstarea.plugin.ad;

import android.app.Activity;

public abstract class AbstractAdmobManager {

    public abstract void init(Activity activity);

    public abstract void showRewardedAd(Activity activity, String adUnitId, AdCallback callback);

    public abstract void openDebugView(Activity activity);
}
