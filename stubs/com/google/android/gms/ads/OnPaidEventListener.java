// Stand-in for Google Mobile Ads (served only outside the registries reached here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
