package app.ui;

import android.view.View;

import com.telbetro.gif.MainActivity;

/**
 * One listener serves several MainActivity views, and actionId picks the action. Any id above 5
 * behaves like 5 and closes the remove-ads dialog.
 */
public final class MainActivityClickHandler implements View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public MainActivityClickHandler(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View v) {
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 0:
                mainActivity.successLayout.setVisibility(View.GONE);
                return;
            case 1:
                // When isReady() returns true the purchase flow starts at once. Otherwise
                // connectBillingClient is handed the product id.
                if (mainActivity.billingClient.isReady()) {
                    MainActivity.launchPurchaseFlow(mainActivity, "remove_watermark");
                    return;
                } else {
                    mainActivity.connectBillingClient("remove_watermark");
                    return;
                }
            // Ids 2 and 3 both close the remove-watermark dialog.
            case 2:
                mainActivity.removeWatermarkDialog.dismiss();
                return;
            case 3:
                mainActivity.removeWatermarkDialog.dismiss();
                return;
            case 4:
                if (mainActivity.billingClient.isReady()) {
                    MainActivity.launchPurchaseFlow(mainActivity, "remove_ads");
                    return;
                } else {
                    mainActivity.connectBillingClient("remove_ads");
                    return;
                }
            case 5:
                mainActivity.removeAdsDialog.dismiss();
                return;
            default:
                mainActivity.removeAdsDialog.dismiss();
                return;
        }
    }
}
