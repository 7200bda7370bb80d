// Stand-in for the Appodeal ads SDK unified rewarded callback (declaration level).
package com.appodeal.ads.unified;

public interface UnifiedRewardedCallback extends UnifiedAdCallback {

    void onAdFinished();
}
