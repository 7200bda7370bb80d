// Stand-in for the Appodeal consent SDK update-request parameters (declaration level).
package com.appodeal.consent.parameters;

import com.appodeal.ads.regulator.usecases.c_2;

public class ConsentUpdateRequestParametersAsync {

    public ConsentUpdateRequestParametersAsync(String appKey, boolean underAgeOfConsent, String sdk, String sdkVersion, c_2 callback) {
    }
}
