// Declaration-level stand-in for appcompat's obfuscated toolbar action bar, used by library-only code.
package g;

import android.view.Menu;
import android.view.View;

public class y0_2 {
    public DecorToolbar a;
    public WindowCallback b;

    public static class DecorToolbar {
        public ToolbarView a;
    }

    public static class ToolbarView {
        public boolean p() {
            return false;
        }
    }

    public interface WindowCallback {
        void onPanelClosed(int featureId, Menu menu);

        boolean onPreparePanel(int featureId, View view, Menu menu);

        boolean onMenuOpened(int featureId, Menu menu);
    }
}
