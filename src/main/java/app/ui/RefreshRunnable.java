/*
 * Turns on the swipeRefresh spinner of BgImageActivity when run, so the call can be posted to run
 * later. Both action values do the same thing.
 */
package app.ui;

import com.telbetro.gif.BgImageActivity;

public final class RefreshRunnable implements Runnable {
    public final int action;
    public final BgImageActivity activity;

    public RefreshRunnable(BgImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        BgImageActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.swipeRefresh.setRefreshing(true);
                return;
            default:
                activity.swipeRefresh.setRefreshing(true);
        }
    }
}
