// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package app.events;

public class MessageReceiver {

    public static void onMessage(MessageReceiver receiver, String message) {
    }

}
