/*
 * Handles the download and share buttons of GIFPreviewActivity. Action 0 chooses "download" and
 * any other action chooses "share". shareOrDownload then runs with that choice only when
 * AppUtils.checkPermission allows it.
 */
package app.ui;

import android.view.View;

import com.telbetro.gif.GIFPreviewActivity;

import app.utils.AppUtils;

public final class GifPreviewClickListener implements View.OnClickListener {
    public final int action;
    public final GIFPreviewActivity activity;

    public GifPreviewClickListener(GIFPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GIFPreviewActivity activity = this.activity;
        switch (action) {
            case 0:
                // defaultAction is set before the permission check, so it keeps the choice even
                // when checkPermission returns false and shareOrDownload is not called.
                activity.defaultAction = "download";
                if (AppUtils.checkPermission(activity)) {
                    activity.shareOrDownload(activity.defaultAction);
                }
                return;
            default:
                activity.defaultAction = "share";
                if (AppUtils.checkPermission(activity)) {
                    activity.shareOrDownload(activity.defaultAction);
                }
                return;
        }
    }
}
