/*
 * Serves two roles, and the callback that runs decides how target is cast. onRefresh treats it as
 * a BgImageActivity, and the download callbacks treat it as a FrameAdapter. An instance therefore
 * works only when it is registered where its target has the matching class. The download callbacks
 * dismiss the adapter's progress dialog in both outcomes.
 */
package listeners;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.AppUtils;
import app.wishes.ui.FrameAdapter;
import com.telbetro.gif.BgImageActivity;

import downloader.OnDownloadListener;

/**
 * Kind 12 refreshes the background store of BgImageActivity; kind 17 finishes a frame download of
 * FrameAdapter.
 */
public final class RefreshDownloadListener implements SwipeRefreshLayout.OnRefreshListener, OnDownloadListener {
    public final int kind;
    public final Object target;

    public RefreshDownloadListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * An empty list reloads the current page when online, or falls back to the downloaded files
     * when offline. A filled list only stops the spinner.
     */
    @Override
    public final void onRefresh() {
        BgImageActivity activity = (BgImageActivity) this.target;
        if (activity.items.size() == 0) {
            if (AppUtils.isOnline) {
                activity.loadPage(activity.currentPage);
            } else {
                // Offline no page request is made, so the spinner is stopped here before the local
                // files load.
                activity.swipeRefresh.setRefreshing(false);
                activity.loadLocalImages();
            }
        } else {
            // Items are already showing, so nothing is reloaded.
            activity.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The frame is now in the frames folder, so selecting it again applies it; the rebind hides
     * its download badge.
     */
    @Override
    public final void onDownloadSuccess() {
        FrameAdapter adapter = (FrameAdapter) this.target;
        // The dialog is closed first, so it is not left over the screen when the frame is applied.
        adapter.progressDialog.dismiss();
        adapter.notifyDataSetChanged();
        FrameAdapter.selectFrame(adapter);
    }

    @Override
    public final void onDownloadFailure() {
        FrameAdapter adapter = (FrameAdapter) this.target;
        adapter.progressDialog.dismiss();
        // A failure leaves the list and the selection as they were; only the message appears.
        Toast.makeText(adapter.context, "Failed to download image", Toast.LENGTH_SHORT).show();
    }
}
