// Declaration-level stand-in for an orphan download dialog, used by library-shaped code.
package dialogs;

import android.content.Context;
import android.widget.TextView;

public class DownloadDialog {
    public Context hostContext;
    public TextView statusText;

    public void dismiss() {
    }
}
