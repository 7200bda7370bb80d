// Declaration-level stand-in for an androidx.core font-request result, used by library-only code.
package fontload;

import android.graphics.Typeface;

public class TypefaceResult {
    public int resultCode;
    public Typeface typeface;
}
