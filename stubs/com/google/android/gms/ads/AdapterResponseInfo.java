// Stand-in for Google Mobile Ads (served only outside the registries reached here): the ad source that served
// an ad.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceInstanceName;

    public AdapterResponseInfo(String adSourceName, String adSourceInstanceName) {
        this.adSourceName = adSourceName;
        this.adSourceInstanceName = adSourceInstanceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }
}
