// Declaration-level stand-in for an Appodeal SDK mediation-parameters interface, used by library-only code.
package com.appodeal.ads;

import org.json.JSONObject;

public interface AdNetworkMediationParams {
    String getFramework();

    String getFrameworkVersion();

    RestrictedData getRestrictedData();

    long getSegmentId();

    String getSessionId();

    JSONObject getToken();

    boolean isTestMode();
}
