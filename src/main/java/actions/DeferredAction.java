/*
 * Builds an acknowledgement request from the purchase token and sends it through the billing
 * client of one of four editor or home activities. kind decides which activity type the stored
 * Object is cast to. The result arrives in a DelegatingCallback that carries the activity, the
 * purchase, the next attempt number and its own kind code. Nothing is shared between runs, since
 * each instance holds one purchase and one attempt.
 */
package actions;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.MainActivity;
import com.telbetro.gif.PhotoFrameActivity;

import app.ui.DelegatingCallback;

/**
 * Sends a failed purchase acknowledgement again. kind picks the activity: 3 CakeActivity, 4
 * CreateCardActivity, 5 MainActivity, any other value PhotoFrameActivity. The callback gets the
 * next attempt number, so the retries end after the third.
 */
public final class DeferredAction implements Runnable {
    /**
     * Kept as Object and cast inside run according to kind, so an activity that does not match its
     * kind throws ClassCastException there.
     */
    public final Object activity;
    public final Purchase purchase;
    /**
     * The attempt just made; for example, a value of 1 hands 2 to the callback.
     */
    public final int retryCount;
    public final int kind;

    public DeferredAction(Object activity, Purchase purchase, int retryCount, int kind) {
        this.activity = activity;
        this.purchase = purchase;
        this.retryCount = retryCount;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The request carries only the token and is built before the switch, so every branch sends
        // the same request.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        int nextAttempt = retryCount + 1;
        // The callback kind is the activity kind minus 3 for kinds 3 to 5, and 3 for the default;
        // for example, kind 4 gives callback kind 1.
        switch (this.kind) {
            case 3:
                CakeActivity cakeActivity = (CakeActivity) activity;
                cakeActivity.billingClient.acknowledgePurchase(params, new DelegatingCallback(cakeActivity, purchase, nextAttempt, 0));
                return;
            case 4:
                CreateCardActivity createCardActivity = (CreateCardActivity) activity;
                createCardActivity.billingClient.acknowledgePurchase(params, new DelegatingCallback(createCardActivity, purchase, nextAttempt, 1));
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.billingClient.acknowledgePurchase(params, new DelegatingCallback(mainActivity, purchase, nextAttempt, 2));
                return;
            // Every value other than 3, 4 and 5 lands here, 0 included.
            default:
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) activity;
                photoFrameActivity.billingClient.acknowledgePurchase(params, new DelegatingCallback(photoFrameActivity, purchase, nextAttempt, 3));
                return;
        }
    }
}
