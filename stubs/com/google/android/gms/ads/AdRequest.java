// Stand-in for Google Mobile Ads (served only outside the registries reached here): an ad request; no device is a
// test device.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    public boolean isTestDevice(Context context) {
        // Always false here; the SDK checks the device against the configured test devices.
        return false;
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
