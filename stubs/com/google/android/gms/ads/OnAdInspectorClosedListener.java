// Stand-in for Google Mobile Ads (served only outside the registries reached here).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {

    void onAdInspectorClosed(AdInspectorError error);
}
