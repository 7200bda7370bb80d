// Declaration-level stand-in for an IAB countdown view bundled in the Appodeal SDK, used by library-only code.
package countdown;

import android.content.Context;
import android.view.View;

import common.ProgressCallback;

public class CountdownView extends View {
    public ProgressCallback progressCallback;
    public CountdownTiming timing;
    public FinishListener finishListener;

    public CountdownView(Context context) {
        super(context);
    }

    public void stopTimer() {
    }
}
