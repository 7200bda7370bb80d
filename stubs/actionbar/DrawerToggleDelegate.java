// Declaration-level stand-in for appcompat's drawer-toggle delegate interface, used by library-only code.
package actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import drawables.DrawerArrowIcon;

public interface DrawerToggleDelegate {
    Context getContext();

    boolean isHomeEnabled();

    void setActionBarIcon(DrawerArrowIcon indicator, int description);

    Drawable getHomeIcon();

    void setActionBarDescription(int description);
}
