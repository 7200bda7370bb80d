/*
 * Handles the download and share buttons on the wishes preview. Option 0 stores "download" in
 * pendingAction and any other value stores "share". handleAction runs with that value only if the
 * permission check passes; otherwise the value stays in pendingAction.
 */
package app.ui;

import android.view.View;

import com.telbetro.gif.WishesPreviewActivity;

import app.utils.AppUtils;

public final class WishesPreviewActionListener implements View.OnClickListener {
    public final int option;
    public final WishesPreviewActivity activity;
    public WishesPreviewActionListener(WishesPreviewActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:
                activity.pendingAction = "download";
                if (AppUtils.checkPermission(activity)) {
                    activity.handleAction(activity.pendingAction);
                }
                break;
            default:
                activity.pendingAction = "share";
                if (AppUtils.checkPermission(activity)) {
                    activity.handleAction(activity.pendingAction);
                }
                break;
        }
    }
}
