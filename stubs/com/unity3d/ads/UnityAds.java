// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.unity3d.ads;

public class UnityAds {

    /**
     * Has no constants, unlike Unity's SKIPPED and COMPLETED.
     */
    public enum UnityAdsShowCompletionState {
    }

}
