// Declaration-level stand-in for Toolbar's package-private menu host and item listener, used by library-only code.
package actionbar;

import android.view.MenuItem;

public class ToolbarState {
    public MenuHost I;
    public Object K;

    public static class MenuHost {
        public boolean a(MenuItem item) {
            return false;
        }
    }
}
