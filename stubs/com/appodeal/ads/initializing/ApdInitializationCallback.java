// Stand-in for the Appodeal ads SDK initialisation callback.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {

    void onInitializationFinished(List<?> errors);
}
