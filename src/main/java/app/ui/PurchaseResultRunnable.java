/*
 * Applies the result of a purchase of productId to MainActivity, with the branch fixed at
 * construction by action. Action 0 changes the stored entitlement and the menu visibility. Any
 * other action is the visible confirmation: it shows successLayout, plays successAnimation and
 * sets a matching message. Both branches compare productId against "remove_ads" and
 * "remove_watermark".
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.MainActivity;

public final class PurchaseResultRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final String productId;

    public PurchaseResultRunnable(MainActivity activity, String productId, int action) {
        this.action = action;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void run() {
        int action = this.action;
        String productId = this.productId;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // These getClass calls throw NullPointerException straight away if activity or
                // productId is null, before any state is written.
                activity.getClass();
                productId.getClass();
                // "remove_ads" commits isShowAds as false, calls Appodeal.hide with 64, and
                // dismisses the remove-ads dialog if it is showing. "remove_watermark" calls
                // setWatermarkEnabled(false) and dismisses the remove-watermark dialog. Any other id is only logged.
                if (!productId.equals("remove_ads")) {
                    if (!productId.equals("remove_watermark")) {
                        Log.e("Billing", "Unknown product id: ".concat(productId));
                    } else {
                        activity.entitlementHelper.setWatermarkEnabled(false);
                        Dialog removeWatermarkDialog = activity.removeWatermarkDialog;
                        if (removeWatermarkDialog != null && removeWatermarkDialog.isShowing()) {
                            activity.removeWatermarkDialog.dismiss();
                        }
                    }
                } else {
                    f_2 entitlementHelper = activity.entitlementHelper;
                    ((SharedPreferences.Editor) entitlementHelper.c).putBoolean("isShowAds", false);
                    ((SharedPreferences.Editor) entitlementHelper.c).commit();
                    Appodeal.hide(activity, 64);
                    Dialog removeAdsDialog = activity.removeAdsDialog;
                    if (removeAdsDialog != null && removeAdsDialog.isShowing()) {
                        activity.removeAdsDialog.dismiss();
                    }
                }
                // Runs for every product id, including an unknown one, so the menu reflects
                // whatever flags were just committed.
                activity.updateMenuVisibility();
                break;

            default:
                // The layout and animation are shown before the id is checked. An unknown id
                // therefore still shows them, and purchaseSuccessText is left as it was.
                activity.successLayout.setVisibility(View.VISIBLE);
                activity.successAnimation.playAnimation();
                if (productId.equals("remove_watermark")) {
                    // The dialog is dismissed only after the null and isShowing checks, so a
                    // dialog that was never created, or is already closed, is left alone.
                    Dialog removeWatermarkDialog = activity.removeWatermarkDialog;
                    if (removeWatermarkDialog != null && removeWatermarkDialog.isShowing()) {
                        activity.removeWatermarkDialog.dismiss();
                    }
                    activity.purchaseSuccessText.setText("Hurrah! You have successfully removed watermark from the app.\nEnjoy the watermark-free experience.");
                } else if (productId.equals("remove_ads")) {
                    Dialog removeAdsDialog = activity.removeAdsDialog;
                    if (removeAdsDialog != null && removeAdsDialog.isShowing()) {
                        activity.removeAdsDialog.dismiss();
                    }
                    activity.purchaseSuccessText.setText("Hurrah! You have successfully removed ads from the app.\nEnjoy the ad-free experience.");
                }
                break;
        }
    }
}
