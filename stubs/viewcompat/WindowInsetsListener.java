// Declaration-level stand-in for androidx.core's window-insets listener, used by library-only code.
package viewcompat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
