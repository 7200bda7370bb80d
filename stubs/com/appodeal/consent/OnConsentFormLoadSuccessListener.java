// Stand-in for the Appodeal consent SDK form-loaded listener (declaration level).
package com.appodeal.consent;

public interface OnConsentFormLoadSuccessListener {

    void onConsentFormLoadSuccess(ConsentForm form);
}
