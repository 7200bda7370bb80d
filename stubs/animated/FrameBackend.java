// Declaration-level stand-in for a Fresco animated drawable backend, used by library-only code.
package animated;

import android.graphics.Rect;

import animatedimage.AnimatedImageData;

public class FrameBackend {
    public FrameBackend(Object util, AnimatedImageData image, Rect bounds, boolean downscale) {
    }
}
