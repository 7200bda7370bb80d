// Declaration-level stand-in for the Appodeal SDK's unified ad callback, used by library-only code.
package com.appodeal.ads.unified;

import com.appodeal.ads.adapters.iab.utils.b_2;

public interface UnifiedAdCallback {
    void onAdClicked(b_2 info);
}
