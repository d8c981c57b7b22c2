// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
