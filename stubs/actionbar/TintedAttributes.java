// Declaration-level stand-in for appcompat's tint-aware typed array, used by library-only code.
package actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class TintedAttributes {
    public TintedAttributes(Context context, TypedArray array) {
    }

    public Drawable getDrawable(int index) {
        return null;
    }

    public void recycle() {
    }
}
