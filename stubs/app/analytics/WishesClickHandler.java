// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package app.analytics;

public class WishesClickHandler {

    public static void onEvent(WishesClickHandler handler, io.bidmachine.analytics.entity.Event event) {
    }

}
