// Declaration-level stand-in for an IAB video player view bundled in the Appodeal SDK, used by library-only code.
package player;

import java.util.concurrent.atomic.AtomicBoolean;

import common.ProgressOverlay;

public class VideoPlayerView {
    public ProgressOverlay progressOverlay;
    public State state;
    public boolean closable;
    public float closeDelay;

    public void showCloseButton() {
    }

    public static class State {
        public AtomicBoolean closing;
    }
}
