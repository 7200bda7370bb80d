/*
 * Runnable that turns on the swipe-refresh spinner of a PhotoFrameActivity. Action 0 and every
 * other action code make the same call, so the action value never changes the result.
 */
package app.ui;

import com.telbetro.gif.PhotoFrameActivity;

public final class PhotoFrameRefreshTask implements Runnable {
    public final int action;
    public final PhotoFrameActivity activity;

    public PhotoFrameRefreshTask(PhotoFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.swipeRefresh.setRefreshing(true);
                return;
            default:
                this.activity.swipeRefresh.setRefreshing(true);
                return;
        }
    }
}
