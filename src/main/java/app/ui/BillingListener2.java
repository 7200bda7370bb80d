package app.ui;

import android.util.Log;

import app.billing.BillingResult;
import app.billing.ProductDetailsListener;
import app.billing.PurchaseListener;
import com.android.billingclient.api.Purchase;
import com.telbetro.gif.CreateCardActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives product details and purchase updates for CreateCardActivity.
 */
public final class BillingListener2 implements ProductDetailsListener, PurchaseListener {
    public final CreateCardActivity activity;

    public BillingListener2(CreateCardActivity createCardActivity) {
        this.activity = createCardActivity;
    }

    @Override // app.billing.ProductDetailsListener
    public final void onProductDetailsLoaded(ArrayList arrayList) {
        // The list is cleared first, so each load replaces it instead of appending.
        this.activity.purchaseDetails.clear();
        Log.e("Billing", "ProductDetailsList:" + arrayList.size());
        this.activity.purchaseDetails.addAll(arrayList);
    }

    @Override // app.billing.PurchaseListener
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        String bgImageUri = CreateCardActivity.bgImageUri;
        Log.e("Billing", "Purchases size: " + list.size());
        // Only response code 0 passes purchases on to handlePurchase, one at a time. Any other
        // code is logged and the list is dropped.
        if (billingResult.responseCode == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Log.e("Billing", "Processing Purchased Product Sync: " + purchase.a());
                this.activity.handlePurchase(purchase);
            }
            return;
        }
        Log.e("Billing", "BillingResponseCode: " + billingResult.responseCode);
    }
}
