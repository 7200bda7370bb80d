// Stand-in for an Appodeal IAB VAST adapter internal: holds the unified callback (declaration level).
package com.appodeal.ads.adapters.iab.vast.unified;

import com.appodeal.ads.unified.UnifiedAdCallback;

public class a_2 {

    public UnifiedAdCallback a;
}
