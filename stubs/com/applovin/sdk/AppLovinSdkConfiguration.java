// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): the SDK's
// configuration, with this device's country.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {

    public String getCountryCode() {
        // Device locale's country here; the SDK reports the country it resolves.
        return Locale.getDefault().getCountry();
    }
}
