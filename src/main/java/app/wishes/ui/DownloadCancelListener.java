/*
 * Dismisses the progress dialog of the adapter it was built with when a download is cancelled;
 * kind decides the adapter's type only when onCancel runs.
 */
package app.wishes.ui;

import downloader.OnCancelListener;

/**
 * Closes the download dialog when a download is cancelled. Kind 2 serves FrameAdapter, any other
 * kind MultiMediaAdapter.
 */
public final class DownloadCancelListener implements OnCancelListener {
    public final int kind;
    public final Object adapter;

    /**
     * kind must match the class of adapter, because onCancel casts without checking and a mismatch
     * throws ClassCastException.
     */
    public DownloadCancelListener(Object adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 2:
                ((FrameAdapter) this.adapter).progressDialog.dismiss();
                return;
            default:
                ((MultiMediaAdapter) this.adapter).progressDialog.dismiss();
                return;
        }
    }
}
