/*
 * Billing query callback for CreateCardActivity. Product details replace the activity's
 * purchaseDetails list. Each purchase from a successful query is passed to the activity's
 * handlePurchase in list order.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.telbetro.gif.CreateCardActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Receives product details and purchase updates for CreateCardActivity.
 */
public final class CreateCardBillingHandler implements ProductDetailsResponseListener, PurchasesResponseListener {
    /**
     * Only purchaseDetails and handlePurchase of the activity are touched.
     */
    public final CreateCardActivity activity;

    public CreateCardBillingHandler(CreateCardActivity createCardActivity) {
        this.activity = createCardActivity;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> newDetails) {
        // The list is cleared first, so each load replaces it instead of appending.
        this.activity.purchaseDetails.clear();
        // The result code is not read in this method, so the list becomes exactly newDetails,
        // which must be non-null for size() to work.
        Log.e("Billing", "ProductDetailsList:" + newDetails.size());
        this.activity.purchaseDetails.addAll(newDetails);
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The size is logged before the code check, so the list must be non-null even when the
        // query failed.
        Log.e("Billing", "Purchases size: " + purchases.size());
        // Only response code 0 passes purchases on to handlePurchase, one at a time. Any other
        // code is logged and the list is dropped.
        if (billingResult.getResponseCode() == 0) {
            // The raw Iterator needs the cast to Purchase on every element.
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Log.e("Billing", "Processing Purchased Product Sync: " + purchase.getProducts());
                this.activity.handlePurchase(purchase);
            }
            return;
        }
        Log.e("Billing", "BillingResponseCode: " + billingResult.getResponseCode());
    }
}
