// Declaration-level stand-in for the Appodeal consent SDK's form-load listener, used by library-only code.
package com.appodeal.consent;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
