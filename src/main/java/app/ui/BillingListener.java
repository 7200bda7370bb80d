/*
 * Receives Play Billing callbacks for MainActivity and chains them. A product details response
 * replaces activity.productDetailsList and then starts queryInAppPurchases, whose response arrives
 * in onQueryPurchasesResponse. That method resets the watermark and ad flags and then passes each
 * returned purchase to handlePurchase.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.wishes.ui.ActionRunnable;

public final class BillingListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List newDetails) {
        MainActivity activity = this.activity;
        ArrayList productDetailsList = activity.productDetailsList;
        productDetailsList.clear();
        Log.e("Billing", "ProductDetailsList:" + newDetails.size());
        // Clearing first keeps the list equal to the latest response, instead of growing with
        // every query.
        productDetailsList.addAll(newDetails);
        activity.queryInAppPurchases();
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        MainActivity activity = this.activity;
        // Throws NullPointerException at once if activity is null.
        activity.getClass();
        Log.e("Billing", "Purchases size: " + purchases.size());
        // Response code 0 is BillingResponseCode.OK. Before any purchase is handled, the watermark
        // is enabled and isShowAds is committed as true, which are the values that
        // PurchaseResultRunnable action 0 turns off. Any other code changes nothing and is only
        // logged.
        if (billingResult.getResponseCode() == 0) {
            activity.entitlementHelper.setWatermarkEnabled(true);
            f_2 entitlementHelper = activity.entitlementHelper;
            ((SharedPreferences.Editor) entitlementHelper.c).putBoolean("isShowAds", true);
            ((SharedPreferences.Editor) entitlementHelper.c).commit();
            activity.runOnUiThread(new ActionRunnable(activity, 22));
            for (Purchase purchase : (List<Purchase>) purchases) {
                Log.e("Billing", "Processing Purchased Product Sync: " + purchase.getProducts());
                activity.handlePurchase(purchase);
            }
        } else {
            Log.e("Billing", "BillingResponseCode: " + billingResult.getResponseCode());
        }
    }
}
