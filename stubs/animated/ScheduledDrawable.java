// Declaration-level stand-in for a scheduled drawable, used by library-only code.
package animated;

import android.graphics.drawable.Drawable;

public abstract class ScheduledDrawable extends Drawable {
}
