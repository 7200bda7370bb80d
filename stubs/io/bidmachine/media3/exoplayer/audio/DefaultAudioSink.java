// Declaration-level stand-in for an ad SDK internal type used by app/ads/dispatch/DispatchTask.
package io.bidmachine.media3.exoplayer.audio;

public class DefaultAudioSink {

    public static void a(android.media.AudioTrack audioTrack, io.bidmachine.media3.common.util.ConditionVariable releasedCondition) {
    }

}
