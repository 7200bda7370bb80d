// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.exoplayer;

public class ExoPlayerImplInternal$PlaybackInfoUpdate {
}
