/*
 * Receives Play Billing responses for the cake editor. Product details replace
 * CakeActivity.productDetailsList, which case 1 of CakeActivityClickHandler reads for the pay
 * button price; each purchase from a successful query goes to handlePurchase.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.telbetro.gif.CakeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CakeBillingHandler implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final CakeActivity activity;

    public CakeBillingHandler(CakeActivity cakeActivity) {
        this.activity = cakeActivity;
    }

    @Override 
    public final void onProductDetailsResponse(BillingResult billingResult, List newDetails) {
        // The list is cleared and refilled on every response, whatever billingResult says, so no
        // entry from an earlier response remains.
        ArrayList productDetailsList = this.activity.productDetailsList;
        productDetailsList.clear();
        Log.e("Billing", "ProductDetailsList:" + newDetails.size());
        productDetailsList.addAll(newDetails);
    }

    @Override 
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        CakeActivity cakeActivity = this.activity;
        cakeActivity.getClass();
        // purchases.size() is read before the response code is checked, so the list must be
        // non-null even when the request fails.
        Log.e("Billing", "Purchases size: " + purchases.size());
        // 0 is BillingResponseCode.OK; any other code is logged and no purchase is handled.
        if (billingResult.getResponseCode() != 0) {
            Log.e("Billing", "BillingResponseCode: " + billingResult.getResponseCode());
            return;
        }
        Iterator<Purchase> it = purchases.iterator();
        // Purchases are handled one at a time in the order the query returned them.
        while (it.hasNext()) {
            Purchase purchase =  it.next();
            Log.e("Billing", "Processing Purchased Product Sync: " + purchase.getProducts());
            cakeActivity.handlePurchase(purchase);
        }
    }
}
