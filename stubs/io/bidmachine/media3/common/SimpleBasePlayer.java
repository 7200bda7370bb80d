// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {

    public static void L(SimpleBasePlayer player, app.async.PendingValue value) {
    }

}
