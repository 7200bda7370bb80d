// Declaration-level stand-in for TextInputLayout's private end-icon state, used by library-only code.
package textfield;

import android.view.View;

public class InputLayoutState {
    public EndIcons d;

    public static class EndIcons {
        public View i;
    }
}
