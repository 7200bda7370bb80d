/*
 * Runnable that turns on the swipe-refresh spinner of a CakeImagesActivity. Action 0 and every
 * other action code run the same call, so the action value never changes the result.
 */
package app.ui;

import com.telbetro.gif.CakeImagesActivity;

public final class CakeRefreshTask implements Runnable {
    public final int action;
    public final CakeImagesActivity activity;

    public CakeRefreshTask(CakeImagesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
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
