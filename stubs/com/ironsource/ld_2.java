// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package com.ironsource;

import android.webkit.WebView;

public class ld_2 {

    public WebView c;

}
