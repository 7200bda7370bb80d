// Declaration-level stand-in for an IAB video timer callback bundled in the Appodeal SDK, used by library-only code.
package player;

public class TimerCallback {
    public VideoPlayerView playerView;
}
