/*
 * Turns byte counts into a whole percent and writes it to the donut ring and the label of the
 * adapter's dialog. The adapter is held as Object and cast by kind, so a kind that does not match
 * the adapter's class fails with a ClassCastException.
 */
package events;

import app.wishes.ui.FrameAdapter;
import app.wishes.ui.MultiMediaAdapter;

import progress.DownloadProgress;
import progress.ProgressListener;

/**
 * Shows download progress in an adapter's dialog. Kind 25 serves FrameAdapter, any other kind
 * MultiMediaAdapter.
 */
public final class DownloadProgressListener implements ProgressListener {
    public final int kind;
    public final Object adapter;

    public DownloadProgressListener(Object adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onProgressUpdate(DownloadProgress progress) {
        // An unknown total (0 or -1) leaves the ring empty instead of dividing by it.
        int percent = 0;
        if (progress.totalBytes > 0) {
            // The 100L makes the product a long. For 1500 of 3000 bytes this is 150000 / 3000 =
            // 50. Integer division truncates, so 2999 of 3000 shows 99 until the last byte.
            percent = (int) (progress.currentBytes * 100L / progress.totalBytes);
        }
        switch (this.kind) {
            case 25:
                ((FrameAdapter) this.adapter).donutProgress.setProgress(percent);
                ((FrameAdapter) this.adapter).downloadText.setText("Downloading.. " + percent + "%");
                return;
            default:
                ((MultiMediaAdapter) this.adapter).donutProgress.setProgress(percent);
                ((MultiMediaAdapter) this.adapter).downloadText.setText("Downloading.. " + percent + "%");
                return;
        }
    }
}
