// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.unity3d.services;

public class UnityAdsSDK {

    public static void a(com.unity3d.ads.IUnityAdsTokenListener listener, String token) {
    }

}
