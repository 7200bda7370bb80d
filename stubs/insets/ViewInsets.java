// Declaration-level stand-in for androidx.core view insets helpers, used by library-only code.
package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ViewInsets {
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return null;
    }

    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return null;
    }
}
