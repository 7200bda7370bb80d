/*
 * Carries a product id and an action code to CreateCardActivity and applies the matching screen
 * change when run. Both branches read and change the activity's public views and dialog field
 * directly, so they must run on the UI thread.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.telbetro.gif.CreateCardActivity;

/**
 * Applies a purchase result for productId to CreateCardActivity. Action 0 removes the watermark;
 * any other action shows the success screen.
 */
public final class CreateCardProductRunnable implements Runnable {
    /**
     * 0 selects the watermark branch, and any other value the success branch.
     */
    public final int action;
    public final CreateCardActivity activity;
    public final String productId;

    public CreateCardProductRunnable(CreateCardActivity createCardActivity, String productId, int action) {
        this.action = action;
        this.activity = createCardActivity;
        this.productId = productId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        String productId = this.productId;
        CreateCardActivity createCardActivity = this.activity;
        switch (action) {
            case 0:
                // This throws NullPointerException for a null activity before any view is touched.
                createCardActivity.getClass();
                productId.getClass();
                // Only "remove_watermark" is handled, and any other id is logged with the screen
                // left unchanged. productId must be non-null, since getClass() above throws on
                // null.
                if (!productId.equals("remove_watermark")) {
                    Log.e("Billing", "Unknown product id: ".concat(productId));
                    return;
                }
                // Turning the watermark flag off keeps the watermark hidden on later cards.
                createCardActivity.adSegment.setWatermarkEnabled(false);
                // The dialog field is copied to a local for the null test, and dismissed only
                // while it is showing.
                Dialog dialog = createCardActivity.removeWatermarkDialog;
                if (dialog != null && dialog.isShowing()) {
                    createCardActivity.removeWatermarkDialog.dismiss();
                }
                // GONE also frees the views' space in the layout, unlike INVISIBLE.
                createCardActivity.removeWatermarkText.setVisibility(View.GONE);
                createCardActivity.watermarkImage.setVisibility(View.GONE);
                return;
            default:
                // The id is not checked before the success views appear.
                createCardActivity.successLayout.setVisibility(View.VISIBLE);
                createCardActivity.successAnimation.playAnimation();
                // The success layout and animation show for every product, but the dialog
                // dismissal and the message only for "remove_watermark".
                if (productId.equals("remove_watermark")) {
                    Dialog watermarkDialog = createCardActivity.removeWatermarkDialog;
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        createCardActivity.removeWatermarkDialog.dismiss();
                    }
                    // For other ids, successText keeps whatever it held before.
                    createCardActivity.successText.setText("Hurrah! You have successfully removed watermark from the app.\nEnjoy the watermark-free experience.");
                    return;
                }
                return;
        }
    }
}
