// Stand-in for the Appodeal ads SDK unified ad callback (declaration level).
package com.appodeal.ads.unified;

import com.appodeal.ads.adapters.iab.utils.b_2;

public interface UnifiedAdCallback {

    void onAdClicked(b_2 clickInfo);
}
