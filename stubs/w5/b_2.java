// Declaration-level stand-in for Fresco's obfuscated animated backend provider, used by library-only code.
package w5;

import android.graphics.Rect;

public interface b_2 {
    a_2 n(u5.a_2 result, Rect rect);
}
