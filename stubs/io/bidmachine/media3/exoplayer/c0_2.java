// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.exoplayer;

public class c0_2 {

    public static void t(c0_2 target, ExoPlayerImplInternal$PlaybackInfoUpdate update) {
    }

}
