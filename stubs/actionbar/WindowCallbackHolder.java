// Declaration-level stand-in for appcompat's window-callback holder, used by library-only code.
package actionbar;

import android.view.Window;

public class WindowCallbackHolder {
    public Window.Callback windowCallback;
}
