// Declaration-level stand-in for Fresco's obfuscated animated drawable backend, used by library-only code.
package w5;

import android.graphics.Rect;

public class a_2 {
    public a_2(Object util, u5.a_2 result, Rect rect, boolean downscale) {
    }
}
