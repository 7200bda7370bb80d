// Declaration-level stand-in for Fresco's animated drawable, used by library-only code.
package animated;

import android.graphics.drawable.Drawable;

public abstract class FrameDrawable extends Drawable {
    public Runnable frameTask;
}
