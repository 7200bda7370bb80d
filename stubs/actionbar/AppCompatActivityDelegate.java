// Declaration-level stand-in for appcompat's activity delegate, used by library-only code.
package actionbar;

import android.content.Context;

import androidx.appcompat.app.ActionBar;

public class AppCompatActivityDelegate {
    public ActionBar actionBar;

    public Context getThemedContext() {
        return null;
    }

    /**
     * Does nothing in this stub, so actionBar stays null unless it is set directly; appcompat's
     * delegate builds its action bar here when the window has one.
     */
    public void initActionBar() {
    }
}
