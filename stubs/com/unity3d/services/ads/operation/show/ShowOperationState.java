// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {

    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
    }

    public static void b(ShowOperationState state, String placementId) {
    }

}
