// Declaration-level stand-in for appcompat's drawer arrow drawable, used by library-only code.
package drawables;

import android.graphics.drawable.Drawable;

public abstract class DrawerArrowIcon extends Drawable {
}
