// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.inmobi.sdk;

public class InMobiSdk {

    public static void c(SdkInitializationListener listener, String error) {
    }

}
