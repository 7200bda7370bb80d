// Declaration-level stand-in for an obfuscated appcompat menu-builder callback, used by library-only code.
package k;

import android.view.MenuItem;

public interface m_2 {
    boolean r(o_2 menu, MenuItem item);

    void s(o_2 menu);
}
