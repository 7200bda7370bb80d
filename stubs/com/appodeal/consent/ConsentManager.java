// Stand-in for the Appodeal consent SDK manager (declaration level: requests nothing).
package com.appodeal.consent;

import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync;

public class ConsentManager {

    /**
     * Requests nothing and never calls back, unlike Appodeal's ConsentManager.
     */
    public static void requestConsentInfoUpdate(ConsentUpdateRequestParametersAsync parameters, Object callback) {
    }
}
