// Declaration-level stand-in for CoordinatorLayout's package-private insets state, used by library-only code.
package coordinator;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

public abstract class CoordinatorState extends CoordinatorLayout {
    public WindowInsetsCompat p;
    public boolean q;

    protected CoordinatorState(Context context) {
        super(context);
    }
}
