// Declaration-level stand-in for an IAB video progress timer bundled in the Appodeal SDK, used by library-only code.
package common;

import android.view.View;

public class ProgressTimer {
    public long elapsed;
    public long duration;
    public View view;
    public Object callback;
}
