// Declaration-level stand-in for Fresco's animation playback listener, used by library-only code.
package playback;

public interface PlaybackListener {
    void onStop();
}
