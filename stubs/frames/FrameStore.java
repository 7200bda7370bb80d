// Declaration-level stand-in for Fresco's animation frame store, used by library-only code.
package frames;

import playback.PlaybackListener;

public class FrameStore {
    public boolean retained;
    public PlaybackListener playbackListener;

    public void clear() {
    }
}
