// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): the waterfall
// that served an ad.
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    private final String name;

    public MaxAdWaterfallInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
