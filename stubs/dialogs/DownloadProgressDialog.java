// Declaration-level stand-in for an orphan download progress dialog, used by library-shaped code.
package dialogs;

import android.widget.ProgressBar;

public class DownloadProgressDialog {
    public ProgressBar progressBar;
}
