// Declaration-level stand-in for appcompat's menu-item callback, used by library-only code.
package widget;

import android.view.MenuItem;

import menu.MenuBuilder;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);
}
