// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.common.util;

public class Util {

    public static void e(app.async.ValueTarget target, app.async.PendingValue value) {
    }

}
