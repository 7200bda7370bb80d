// Declaration-level stand-in for the Appodeal consent SDK's manager, used by library-only code.
package com.appodeal.consent;

import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync;

public class ConsentManager {
    public static void requestConsentInfoUpdate(ConsentUpdateRequestParametersAsync parameters, Object callback) {
    }
}
