// Declaration-level stand-in for a media item with flags, used by library-only code.
package media;

public class MediaItem {
    public int getFlags() {
        return 0;
    }
}
