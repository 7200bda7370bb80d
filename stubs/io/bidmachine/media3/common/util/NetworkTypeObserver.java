// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.common.util;

public class NetworkTypeObserver {

    public static void a(NetworkTypeObserver observer, Listener listener) {
    }

    public interface Listener {
    }

}
