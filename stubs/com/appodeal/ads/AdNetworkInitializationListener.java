// Declaration-level stand-in for the Appodeal SDK's ad-network initialization listener, used by library-only code.
package com.appodeal.ads;

import com.appodeal.ads.networking.LoadingError;

public interface AdNetworkInitializationListener {
    void onInitializationFinished();

    void onInitializationFailed(LoadingError error);
}
