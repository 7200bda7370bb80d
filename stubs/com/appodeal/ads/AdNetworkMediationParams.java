// Stand-in for the Appodeal ads SDK mediation parameters (declaration level).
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
