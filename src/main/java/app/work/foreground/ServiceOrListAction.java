/*
 * Runnable for one of two deferred calls chosen by kind, both taking argument. Kind 0 casts target
 * to SystemForegroundService and calls cancel on its g. Any other kind casts target to k_2 and
 * calls smoothScrollToPosition on its j.
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.datepicker.k_2;

public final class ServiceOrListAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    public ServiceOrListAction(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A target of the wrong type for its kind throws ClassCastException only when run, not at
        // construction.
        switch (kind) {
            case 0:
                ((SystemForegroundService) target).g.cancel(argument);
                return;
            default:
                ((k_2) target).j.smoothScrollToPosition(argument);
                return;
        }
    }
}
