// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.exoplayer.audio;

public interface AudioRendererEventListener {

    class EventDispatcher {

        public static void i(EventDispatcher dispatcher, String decoderName) {
        }

    }

}
