/*
 * Applies the result of a completed purchase on the photo frame editor, with the action picked by
 * id. Id 0 turns the watermark setting off through networkHelper, closes the purchase dialog when
 * it is showing, and hides the watermark image and the remove-watermark text. Any other id shows
 * the success layout and starts its animation; for remove_watermark, it also closes the dialog and
 * sets the success message.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.telbetro.gif.PhotoFrameActivity;

public final class PhotoFrameProductRunnable implements Runnable {
    public final int actionId;
    public final PhotoFrameActivity activity;
    public final String productId;

    public PhotoFrameProductRunnable(PhotoFrameActivity photoFrameActivity, String productId, int actionId) {
        this.actionId = actionId;
        this.activity = photoFrameActivity;
        this.productId = productId;
    }

    @Override 
    public final void run() {
        int id = this.actionId;
        String str = this.productId;
        PhotoFrameActivity photoFrameActivity = this.activity;
        switch (id) {
            case 0:
                photoFrameActivity.getClass();
                str.getClass();
                // Any product other than remove_watermark is logged and leaves every setting and
                // view unchanged.
                if (!str.equals("remove_watermark")) {
                    Log.e("Billing", "Unknown product id: ".concat(str));
                    return;
                }
                photoFrameActivity.networkHelper.setWatermarkEnabled(false);
                Dialog dialog = photoFrameActivity.removeWatermarkDialog;
                // The dialog may never have been created or may already be closed, so both are
                // checked before dismissing.
                if (dialog != null && dialog.isShowing()) {
                    photoFrameActivity.removeWatermarkDialog.dismiss();
                }
                photoFrameActivity.removeWatermarkText.setVisibility(View.GONE);
                photoFrameActivity.watermarkImage.setVisibility(View.GONE);
                return;
            default:
                photoFrameActivity.successLayout.setVisibility(View.VISIBLE);
                photoFrameActivity.successAnimation.playAnimation();
                if (str.equals("remove_watermark")) {
                    Dialog watermarkDialog = photoFrameActivity.removeWatermarkDialog;
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        photoFrameActivity.removeWatermarkDialog.dismiss();
                    }
                    photoFrameActivity.purchaseSuccessText.setText("Hurrah! You have successfully removed watermark from the app.\nEnjoy the watermark-free experience.");
                    return;
                }
                return;
        }
    }
}
