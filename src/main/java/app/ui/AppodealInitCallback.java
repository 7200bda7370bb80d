/*
 * Prints a message to standard output once the Appodeal ad SDK reports that initialization has
 * finished; the list it passes is ignored.
 */
package app.ui;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.util.List;

public final class AppodealInitCallback implements ApdInitializationCallback {
    @Override // com.appodeal.ads.initializing.ApdInitializationCallback
    public final void onInitializationFinished(List list) {
        System.out.println("Appodeal initialized");
    }
}
