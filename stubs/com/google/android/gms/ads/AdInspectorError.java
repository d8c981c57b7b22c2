// Stand-in for Google Mobile Ads (served only outside the registries reached here): why the ad inspector did not
// open.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {

    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
