// Declaration-level stand-in for an obfuscated Appodeal SDK network-initialization state, used by library-only code.
package com.appodeal.ads.initializing;

import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.utils.session.f_2;

public class c_2 {
    public c_2(h_2 network, AdNetworkBuilder builder, f_2 sessionManager) {
    }
}
