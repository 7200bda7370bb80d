// Stand-in for the Appodeal ads SDK ad-network initialisation listener (declaration level).
package com.appodeal.ads;

import com.appodeal.ads.networking.LoadingError;

public interface AdNetworkInitializationListener {

    void onInitializationFinished();

    void onInitializationFailed(LoadingError error);
}
