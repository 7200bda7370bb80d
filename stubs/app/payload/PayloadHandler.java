// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package app.payload;

public class PayloadHandler {

    public static void onPayload(PayloadHandler handler, java.io.Serializable payload) {
    }

}
