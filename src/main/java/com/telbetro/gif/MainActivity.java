/*
 * Runs the one-time-purchase side of the app alongside navigation. onCreate builds the toolbar,
 * drawer toggle, purchase-success view and "New!" badge, shows the home fragment, asks for
 * notification permission on API 33+, and starts a billing connection. Purchases arrive in
 * onPurchasesUpdated and pass through handlePurchase. There they are either acknowledged through
 * the billing client or passed per product to PurchaseResultRunnable on the UI thread.
 * launchPurchaseFlow needs productDetailsList to hold the matching ProductDetails, and
 * queryInAppPurchases needs a ready client. Each onResume refreshes the banner and the purchase
 * menu items from entitlementHelper.
 */
package com.telbetro.gif;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;
import com.google.android.material.navigation.NavigationView;

import io.sentry.TaggedHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.EventBridge;
import app.ui.sheet.CustomDialog;

import app.ui.AppodealInitCallback;
import app.ui.BillingListener;
import app.ui.DelegatingCallback;
import app.ui.MainActivityClickHandler;
import app.ui.MainBackPressCallback;
import app.ui.PurchaseResultRunnable;
import app.ui.QuotesCategoryFragment;
import app.wishes.ui.ActionRunnable;

import app.utils.AppUtils;

/**
 * Home screen. It hosts the drawer, the home fragment, the billing client and the banner. It is
 * registered as the drawer's item listener and receives purchase updates through onPurchasesUpdated(...).
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener {

    public Toolbar toolbar;
    public TextView titleText;
    /**
     * 1 is the home tab, and showHomeFragment sets it back to 1 whenever it runs.
     */
    public int selectedTab = 1;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView newBadgeText;
    public SharedPreferences ratePrefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * launchPurchaseFlow searches this list by product id. While it is empty, every purchase
     * attempt ends with the failure toast.
     */
    public final ArrayList productDetailsList = new ArrayList();
    public final ArrayList pendingPurchases = new ArrayList();

    public BillingClient billingClient;

    public CustomDialog removeWatermarkDialog;
    public CustomDialog removeAdsDialog;
    /**
     * Passed to PurchaseResultRunnable for products found already acknowledged.
     */
    public static final int DEFAULT_STATE = 0;

    public LottieAnimationView successAnimation;
    public Button continueButton;
    public TextView purchaseSuccessText;
    public f_2 entitlementHelper;
    public FrameLayout successLayout;

    /**
     * Codes follow BillingClient.BillingResponseCode: 0 is OK and 1 is USER_CANCELED. OK with a
     * null list is not treated as success: it falls through to the last branch and logs
     * "BillingResponseCode:0". Each purchase in a non-null list goes to handlePurchase in order.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        System.out.println("onPurchasesUpdated:" + billingResult.getResponseCode());

        if ((billingResult.getResponseCode() == 0) && list != null) {

            for (Object object : list) {
                handlePurchase((Purchase) object);
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.e("Billing", "USER_CANCELED");
        } else {
            Log.e("Billing", "BillingResponseCode:" + billingResult.getResponseCode());
        }
    }


    /**
     * Shows a fresh QuotesCategoryFragment in frame_container on every call and checks the drawer
     * item at index 1, so that item's position in the menu must stay fixed. Any exception from the
     * transaction, such as committing after state is saved, is dropped. The title and checked item
     * are then updated even if the fragment did not change.
     */
    public final void showHomeFragment() {
        selectedTab = 1;
        QuotesCategoryFragment fragment = new QuotesCategoryFragment();
        titleText.setText("Birthday Wishes & Editor");
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            // getClass() throws NullPointerException on a null manager, and the empty catch below
            // absorbs it.
            fragmentManager.getClass();

            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } catch (Exception er) {

        }
        navigationView.getMenu().getItem(1).setChecked(true);
    }

    public final void handlePurchase(Purchase purchase) {
        // State 1 is Purchase.PurchaseState.PURCHASED. Pending (2) and unspecified purchases are
        // only logged.
        if (purchase.getPurchaseState() == 1) {


            // An acknowledged purchase goes straight to the state update.
            if (!purchase.isAcknowledged()) {

                String token = purchase.getPurchaseToken();
                // A null token throws before any acknowledgement is sent. The exception leaves the
                // loop in onPurchasesUpdated, so later purchases in the same list are not handled.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                // The acknowledgement completes asynchronously. The callback gets this activity,
                // the purchase and the values 0 and 2.
                billingClient.acknowledgePurchase(params, new DelegatingCallback(this, purchase, 0, 2));
            } else {
                Log.e("Billing", "Purchase already acknowledged: " + purchase.getProducts());

                // Assumes getProducts() returns an ArrayList of product id strings.
                ArrayList<String> purchasedProducts = (ArrayList<String>) purchase.getProducts();

                for (String productId : purchasedProducts) {
                    Log.e("Billing", "Updating state for purchased product: " + productId);
                    // One runnable is posted to the UI thread per product id, so a purchase with
                    // two products posts two runnables.
                    runOnUiThread(new PurchaseResultRunnable(this, productId, DEFAULT_STATE));
                }
            }
        } else {
            Log.e("Billing", "Purchase state not PURCHASED: " + purchase.getProducts());
        }
    }

    /**
     * Creates the client only on the first call and reuses it afterwards, but every call starts a
     * new connection with a TaggedHolder listener carrying productId and 17. Pending one-time
     * purchases are enabled, so a purchase can arrive in the pending state, which handlePurchase
     * only logs.
     */
    public final void connectBillingClient(String productId) {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }

        TaggedHolder connectionListener = new TaggedHolder(this, productId, 17);
        this.billingClient.startConnection(connectionListener);
    }

    /**
     * Takes the first ProductDetails whose id equals productId, wraps it in a one-element params
     * list and launches the billing flow. The outcome comes back through onPurchasesUpdated, and
     * the BillingResult returned here is ignored. An empty list shows the failure toast, while a
     * non-empty list with no matching id does nothing at all.
     */
    public static void launchPurchaseFlow(MainActivity activity, String productId) {


        if (activity.productDetailsList.size() > 0) {
            for (Object item : activity.productDetailsList) {
                ProductDetails details = (ProductDetails) item;
                if (details.getProductId().equals(productId)) {

                    BillingFlowParams.ProductDetailsParams[] paramsArray = new BillingFlowParams.ProductDetailsParams[1];
                    paramsArray[0] = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();


                    ArrayList paramsList = new ArrayList(1);
                    Collections.addAll(paramsList, paramsArray);
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

                    builder.setProductDetailsParamsList(new ArrayList(paramsList));

                    BillingFlowParams flowParams = builder.build();

                    activity.billingClient.launchBillingFlow(activity, flowParams);
                    break;
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Failed to proceed purchase", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: connectBillingClient has already run, because billingClient is dereferenced
     * without a null check. When the client is not ready, this reconnects with an empty product id
     * and does not repeat the query itself.
     */
    public final void queryInAppPurchases() {

        if (billingClient.isReady()) {

            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            billingClient.queryPurchasesAsync(params, new BillingListener(this));
        } else {
            Log.e("Billing", "BillingClient is not ready");
            connectBillingClient("");

        }
    }


    /**
     * If entitlementHelper.c() is true, the whole purchase group is hidden whatever b() and d()
     * return. Otherwise the group is shown, the remove-ads item follows b() and the
     * remove-watermark item follows d(). For example, c() false, b() true and d() false shows the
     * group with only remove-ads visible.
     */
    public final void updateMenuVisibility() {
        if (entitlementHelper.c()) {
            navigationView.getMenu().findItem(R.id.nav_group_purchase).setVisible(false);
        } else {
            if (entitlementHelper.b()) {

                navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(true);
            } else {
                navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
            }
            if (entitlementHelper.d()) {
                navigationView.getMenu().findItem(R.id.nav_remove_watermark).setVisible(true);
            } else {
                navigationView.getMenu().findItem(R.id.nav_remove_watermark).setVisible(false);
            }
            navigationView.getMenu().findItem(R.id.nav_group_purchase).setVisible(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        entitlementHelper = new f_2(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText.setSelected(true);
        titleText.setText(getResources().getString(R.string.app_name));
        ratePrefs = getSharedPreferences("ratePref", MODE_PRIVATE);
        prefsEditor = ratePrefs.edit();
        drawerLayout = findViewById(R.id.drawer_layout);

        // syncState() aligns the toggle icon with the drawer's current open or closed state.
        // setDrawerListener replaces any earlier drawer listener rather than adding one.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();


        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        successLayout = findViewById(R.id.layoutSuccess);
        successAnimation = findViewById(R.id.lottieAnimationView);
        continueButton = findViewById(R.id.btnContinueToApp);
        purchaseSuccessText = findViewById(R.id.txtPurchaseSuccess);

        // The success animation is a square 70% of the screen width, truncated to whole pixels: a
        // 1000 px wide screen gives 700 x 700.
        int value = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);

        successAnimation.getLayoutParams().width = value;
        successAnimation.getLayoutParams().height = value;

        continueButton.setOnClickListener(new MainActivityClickHandler(this, 0));


        showHomeFragment();


        // Precondition: the nav_crate_card item's action view is a TextView, or this cast throws
        // ClassCastException. getActionView() returns null if the item has none.
        newBadgeText = (TextView) navigationView.getMenu().findItem(R.id.nav_crate_card).getActionView();
        newBadgeText.setGravity(Gravity.CENTER_VERTICAL);
        newBadgeText.setTypeface(null, Typeface.BOLD);
        newBadgeText.setTextColor(getResources().getColor(R.color.colorRed));

        newBadgeText.setText("New!");

        newBadgeText.setCompoundDrawablePadding(5);


        // Posted on the main looper and run about 500 ms later with code 21.
        new Handler().postDelayed(new ActionRunnable(this, 21), 500L);
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. The answer, with request code 105, arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 105);

            }
        }

        MainBackPressCallback exitDialogHandler = new MainBackPressCallback(this);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, exitDialogHandler);


        // The first call creates the billing client, and later calls from queryInAppPurchases
        // reuse it.
        connectBillingClient("");

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because billingClient is only created by connectBillingClient. The field still
        // holds the ended client afterwards.
        if (billingClient != null) {
            billingClient.endConnection();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int index = 0; index < networkInfos.length; index++) {
                    if (networkInfos[index].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        if (isConnected) {
            AppUtils.isOnline = true;
        }

        // If Appodeal has not yet initialized the banner type, initialization starts here with the
        // app id from resources. show is called straight after it, without waiting for
        // AppodealInitCallback.
        if (AppUtils.isOnline && entitlementHelper.b()) {

            Appodeal.setBannerViewId(R.id.appodealBannerView);
            if (Appodeal.isInitialized(Appodeal.BANNER_VIEW)) {

                Appodeal.show(MainActivity.this, Appodeal.BANNER_VIEW);
            } else {
                Appodeal.initialize(this, getResources().getString(R.string.appodeal_app_id), Appodeal.BANNER_VIEW, new AppodealInitCallback());
                Appodeal.show(MainActivity.this, Appodeal.BANNER_VIEW);
            }
        }


        // Runs on every resume so the purchase items reflect entitlementHelper after returning
        // from another screen or a purchase.
        updateMenuVisibility();
    }

    /**
     * Precondition: a fragment is present in frame_container. Otherwise findFragmentById returns
     * null and the forwarding call throws.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragments ask through this activity, so the answer goes on to the one that is shown.
        getSupportFragmentManager().findFragmentById(R.id.frame_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // A new EventBridge is made for each selection and given a null first argument. Its
        // boolean result is returned, and NavigationView marks the item as selected only when that
        // result is true.
        return new EventBridge(this).onMenuItemSelected(null, item);
    }

}
