// Declaration-level stand-in for AppBarLayout's private insets and status-bar state, used by library-only code.
package appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarState extends AppBarLayout {
    public WindowInsetsCompat i;
    public Drawable w;

    protected AppBarState(Context context) {
        super(context);
    }

    /**
     * Always 0; AppBarLayout returns its applied insets' top.
     */
    public int getTopInset() {
        return 0;
    }
}
