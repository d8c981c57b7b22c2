// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): an ad format.
package com.applovin.mediation;

public class MaxAdFormat {
    /**
     * Only the rewarded format exists here; the SDK also defines banner, interstitial and other
     * formats.
     */
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
