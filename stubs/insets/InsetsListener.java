// Declaration-level stand-in for an androidx.core window-insets listener, used by library-only code.
package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
