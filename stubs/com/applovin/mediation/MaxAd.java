// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): a loaded
// ad and its revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;
    private final String revenuePrecision;

    public MaxAd(String adUnitId, double revenue, String revenuePrecision) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Always REWARDED in this stub, whereas the SDK reports the format the ad was loaded with.
     */
    public MaxAdFormat getFormat() {
        return MaxAdFormat.REWARDED;
    }

    public String getNetworkName() {
        return "Stand-in";
    }

    public String getPlacement() {
        return null;
    }

    public String getDspName() {
        return null;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo("Default Waterfall");
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }
}
