/*
 * Applies the result of a completed purchase on the cake editor, with the action picked by id. Id
 * 0 turns the watermark setting off in adPreferences, closes the purchase dialog if it is showing,
 * and hides the watermark image and its remove link. Any other id shows the success overlay with
 * its animation and, for remove_watermark, closes the dialog and sets the success message.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.telbetro.gif.CakeActivity;

public final class CakeProductRunnable implements Runnable {
    public final int actionId;
    public final CakeActivity activity;
    public final String productId;

    public CakeProductRunnable(CakeActivity cakeActivity, String productId, int actionId) {
        this.actionId = actionId;
        this.activity = cakeActivity;
        this.productId = productId;
    }

    @Override 
    public final void run() {
        int id = this.actionId;
        String str = this.productId;
        CakeActivity cakeActivity = this.activity;
        switch (id) {
            case 0:
                cakeActivity.getClass();
                str.getClass();
                // Only remove_watermark is handled; any other product id is logged and changes
                // nothing.
                if (!str.equals("remove_watermark")) {
                    Log.e("Billing", "Unknown product id: ".concat(str));
                    return;
                }
                cakeActivity.adPreferences.setWatermarkEnabled(false);
                Dialog dialog = cakeActivity.removeWatermarkDialog;
                // The dialog may be null if it was never opened, so it is checked before
                // dismissing.
                if (dialog != null && dialog.isShowing()) {
                    cakeActivity.removeWatermarkDialog.dismiss();
                }
                cakeActivity.txtRemoveWatermark.setVisibility(View.GONE);
                cakeActivity.imgWatermark.setVisibility(View.GONE);
                return;
            default:
                // The overlay shows for every product id; only the message depends on it.
                cakeActivity.layoutSuccess.setVisibility(View.VISIBLE);
                cakeActivity.lottieAnimationView.playAnimation();
                if (str.equals("remove_watermark")) {
                    Dialog watermarkDialog = cakeActivity.removeWatermarkDialog;
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        cakeActivity.removeWatermarkDialog.dismiss();
                    }
                    cakeActivity.txtPurchaseSuccess.setText("Hurrah! You have successfully removed watermark from the app.\nEnjoy the watermark-free experience.");
                    return;
                }
                return;
        }
    }
}
