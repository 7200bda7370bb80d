/*
 * Hosts a photo-frame editor: a photo becomes a sticker on a canvas, frames or stickers are listed
 * in a three-column grid from the API service or from local storage, and the composed layout can
 * be saved as a JPEG. onCreate finds the views, registers the listeners and opens the billing
 * connection. A gallery pick goes through a fixed 1:1 cropper whose result adds or replaces the
 * canvas sticker. Remote fetches store their request in currentCall, so cancelLoading (run from
 * onStop and reset) can cancel it and hide both loading indicators. Static fields let the static
 * helpers reach the current screen, and onDestroy resets bannerVariant and photoSaved; purchase
 * updates pass through handlePurchase.
 */
package com.telbetro.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.model.GifItem;
import com.telbetro.gif.model.ImageHolder;
import com.telbetro.gif.sticker.StickerView;

import app.core.MultiTypeHandler;
import dispatch.DispatchHolder;
import app.gifs.GifApiService;
import app.ui.DelegatingCallback;
import app.ui.MainBackPressCallback;
import app.ui.PhotoFrameClickListener;
import app.ui.PhotoFrameProductRunnable;
import app.ui.PhotoFrameRefreshTask;
import app.ui.PhotoFrameResponseCallback;
import app.ui.RecyclerScrollListener;
import app.ui.SettingsDialogClickHandler;
import app.ui.sheet.CustomDialog;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.FrameAdapter;
import app.wishes.ui.MultiMediaAdapter;

import retrofit2.Call;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView.Guidelines;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import app.network.ApiClient;

import app.delegate.DelegateAdapter;

import com.telbetro.gif.sticker.DrawableSticker;

import app.utils.AppUtils;

public class PhotoFrameActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public final String TAG = PhotoFrameActivity.class.getName();
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView framesRecycler;
    /**
     * Static so the static helpers can reach the title; each onCreate replaces it with the new
     * screen's view.
     */
    public static TextView toolbarTitle;
    public f_2 networkHelper;
    public CustomDialog removeWatermarkDialog;
    public FrameAdapter frameAdapter;
    public RecyclerView tagsRecycler;
    public GifApiService apiService;
    /**
     * Holds only the most recent frame or sticker request; each fetch overwrites it, so
     * cancelLoading can cancel only that one.
     */
    public Call currentCall;
    /**
     * Static because showPendingImage is static and takes no activity argument; it reads this view
     * directly.
     */
    public static ImageView photoFrameImage;
    public static StickerView stickerView;
    public static LinearLayout frameContainer;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button errorButton;
    public GridLayoutManager gridLayoutManager;
    public RecyclerScrollListener scrollListener;

    /**
     * Chooses the banner container in showBanner: 1 selects appodealBannerView1 and any other
     * value selects appodealBannerView. onDestroy and showPendingImage both set it back to 1.
     */
    public static int bannerVariant = 1;

    /**
     * Backs FrameAdapter; showFrameResults uses its size to choose between the grid and the error
     * layout.
     */
    public ArrayList<GifItem> frameList = new ArrayList<>();
    /**
     * Backs MultiMediaAdapter; showStickerResults uses its size the same way frameList is used for
     * frames.
     */
    public ArrayList stickerList = new ArrayList<>();
    /**
     * Display width in pixels, set in onCreate. scaleBitmap uses it as the longest side, and the
     * success animation uses it to size itself.
     */
    public int screenWidth;
    public TextView photoFrameTab, galleryTab, stickerTab, removeWatermarkText, savedText;
    public FrameLayout photoFrameLayout;
    public ImageView watermarkImage;
    public MultiMediaAdapter stickerAdapter;
    public int pageNumber = 1;
    public Uri photoUri;
    /**
     * Sent as the category argument of both getFrames and getStickers; it is empty unless changed.
     */
    public String category = "";
    public final ArrayList<String> categoryNames = new ArrayList<>();
    public Bitmap imageBitmap;
    /**
     * A URI string; showPendingImage displays it when it is not empty, and onDestroy clears it.
     */
    public static String photoSaved = "";
    /**
     * Request code for the gallery chooser; onActivityResult matches it to start the cropper.
     */
    public final int CODE_GALLERY_REQUEST = 121;
    /**
     * Shared by both local loaders, which clear it first so frame and sticker files never mix in
     * one adapter.
     */
    public final ArrayList<ImageHolder> imageList = new ArrayList<>();
    public final ArrayList<File> downloaded = new ArrayList<File>();
    public String selectedType = "frames";
    public DelegateAdapter tagListener;
    /**
     * Native ads requested in batches of one; saveImage passes the first entry to the downloaded
     * dialog, or requests a new batch when the list is empty.
     */
    public List appodealNativeAds = new ArrayList();
    public FrameLayout successLayout;
    public LottieAnimationView successAnimation;
    public Button continueButton;
    public TextView purchaseSuccessText;

    /**
     * Searched by product id in buyProduct; when it is empty, a purchase attempt shows a failure
     * toast instead.
     */
    public final ArrayList<ProductDetails> productList = new ArrayList<>();
    public final ArrayList<String> productIds = new ArrayList<>();
    public final ArrayList<Purchase> mPurchases = new ArrayList<>();
    /**
     * Created once by startBillingConnection and ended in onDestroy when it exists.
     */
    public BillingClient billingClient;

    /**
     * Sets up the screen in a fixed order: toolbar, ads, back handling, measurements and views,
     * then the API service, billing, the optional incoming photo and finally the listeners, which
     * need every view found above.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);

        // Initialize views
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        // The stock title is hidden because toolbarTitle shows the text; the selected state set
        // next is what a TextView needs for marquee scrolling.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Create Birthday Frame");

        networkHelper = new f_2(getApplicationContext());
        // Ads are requested only when the helper's b() returns true. Otherwise the list stays
        // empty, so saveImage passes a null ad and requests a batch itself.
        if (networkHelper.b()) {
            appodealNativeAds = Appodeal.getNativeAds(1);
        }

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        MainBackPressCallback callback = new MainBackPressCallback(3, this, true);
        getOnBackPressedDispatcher().addCallback(this, callback);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once here. On a display 1080 px wide, the success animation below becomes a 756
        // px square (1080 × 0.7).
        screenWidth = displayMetrics.widthPixels;

        photoFrameTab = findViewById(R.id.txtPhotoFrame);
        galleryTab = findViewById(R.id.txtPhotoGallary);
        stickerTab = findViewById(R.id.txtSticker);
        removeWatermarkText = findViewById(R.id.txtRemoveWatermark);
        watermarkImage = findViewById(R.id.imgWatermark);
        savedText = findViewById(R.id.txtPhotoSaved);
        photoFrameImage = findViewById(R.id.imagePhotoFrame);
        stickerView = findViewById(R.id.stickerPhoto);
        photoFrameLayout = findViewById(R.id.layoutPhotoFrame);
        progressBar = findViewById(R.id.progressBarFrame);
        swipeRefresh = findViewById(R.id.swipeRefreshLayoutFrame);
        framesRecycler = findViewById(R.id.recyclerViewFrame);
        frameContainer = findViewById(R.id.layoutFrame);

        // One three-column grid serves frames, stickers and local files, because every loader sets
        // its adapter on framesRecycler.
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        framesRecycler.setLayoutManager(this.gridLayoutManager);

        // Initialize Api Service
        this.apiService = (GifApiService) ApiClient.getInstance().getService();

        tagsRecycler = findViewById(R.id.recyclerViewTags);
        errorLayout = findViewById(R.id.layoutError);
        errorText = findViewById(R.id.txtError);
        errorButton = findViewById(R.id.btnError);
        successLayout = findViewById(R.id.layoutSuccess);
        successAnimation = findViewById(R.id.lottieAnimationView);
        continueButton = findViewById(R.id.btnContinueToApp);
        purchaseSuccessText = findViewById(R.id.txtPurchaseSuccess);


        successAnimation.getLayoutParams().width = (int) (screenWidth * 0.7);
        successAnimation.getLayoutParams().height = (int) (screenWidth * 0.7);


        continueButton.setOnClickListener(new PhotoFrameClickListener(this, 2));

        // The watermark text and image are hidden when either c() or isWatermarkRemoved() returns
        // true.
        if (networkHelper.c() || networkHelper.isWatermarkRemoved()) {
            removeWatermarkText.setVisibility(View.GONE);
            watermarkImage.setVisibility(View.GONE);
        }
        // The first connection passes an empty purchase type to the connection handler.
        startBillingConnection("");

        if (getIntent().getExtras() != null) {
            // The "uri" extra is decoded into a bitmap and added as the first sticker, so a later
            // crop takes the updateSticker branch. An IOException is only logged, and the canvas
            // then stays empty.
            photoUri = Uri.parse(getIntent().getExtras().get("uri").toString());
            try {
                imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                Drawable drawable = new BitmapDrawable(getResources(), imageBitmap);
                stickerView.addSticker(new DrawableSticker(drawable));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // reset() calls resetState on this listener, so it must be set before any refresh path
        // runs.
        this.scrollListener = new RecyclerScrollListener(this, this.gridLayoutManager, 5);
        framesRecycler.setOnScrollListener(this.scrollListener);
        swipeRefresh.setOnRefreshListener(new DispatchHolder(this,19));
        // The same click listener class serves every view here, each with its own code (0, 2 and 5
        // to 10).
        errorButton.setOnClickListener(new PhotoFrameClickListener(this,5));
        savedText.setOnClickListener(new PhotoFrameClickListener(this,6));
        galleryTab.setOnClickListener(new PhotoFrameClickListener(this,7));
        photoFrameTab.setOnClickListener(new PhotoFrameClickListener(this,8));
        stickerTab.setOnClickListener(new PhotoFrameClickListener(this,9));
        photoFrameLayout.setOnClickListener(new PhotoFrameClickListener(this,10));
        stickerView.onStickerOperationListener = new DelegateAdapter(this,21);
        removeWatermarkText.setOnClickListener(new PhotoFrameClickListener(this,0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static state so the next instance starts with banner variant 1 and no pending
        // image.
        bannerVariant = 1;
        photoSaved = "";
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Handles two stages: the gallery result opens the cropper, and the crop result (203) becomes
     * the canvas sticker.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            try {
                Uri sourceUri = data.getData();
                // The handler's secondary field is cast to CropImageOptions and changed in place,
                // so the 1:1 fixed ratio and touch guidelines are set before openCropImage runs.
                MultiTypeHandler activityBuilder = new MultiTypeHandler(sourceUri, 0);
                CropImageOptions options = (CropImageOptions) activityBuilder.secondary;
                options.guidelines = Guidelines.ON_TOUCH;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                activityBuilder.openCropImage(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A separate if rather than else; the two request codes differ, so only one branch runs
        // for a given result.
        if (requestCode == 203) { // CODE CROP
            CropImage.ActivityResult result = null;
            if (data != null) {
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUriContent();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    // Scaling to the screen width happens before wrapping in a drawable, so the
                    // sticker starts at display size.
                    bitmap = scaleBitmap(bitmap);
                    final Drawable mDrawableCrop = new BitmapDrawable(getResources(), bitmap);
                    // The first crop adds a sticker. Later crops call updateSticker instead of
                    // adding another one.
                    if (stickerView.getStickerCount() == 0) {
                        stickerView.addSticker(new DrawableSticker(mDrawableCrop));
                    } else {
                        stickerView.updateSticker(new DrawableSticker(mDrawableCrop));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Names the action to resume once permission 145 is granted; only "save" and "gallery" are
     * acted on, and any other value does nothing.
     */
    public String pendingAction = "";

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result array, or a denial, falls through to
        // the settings dialog.
        if (requestCode == 145 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String msg = "Permission: " + permissions[0]
                    + "was " + grantResults[0];
            Log.v(TAG, msg);
            if (pendingAction.equals("save")) {
                saveImage();
            } else if (pendingAction.equals("gallery")) {
                // The picker result returns with CODE_GALLERY_REQUEST, which sends it on to the
                // cropper in onActivityResult.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select photo to add on frame"), CODE_GALLERY_REQUEST);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Accept Permission");
            builder.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            builder.setPositiveButton("Allow", new SettingsDialogClickHandler(this,5));
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
    }

    /**
     * Scans every network for one in the CONNECTED state. A match sets AppUtils.isOnline to true,
     * but nothing here sets it back to false, so an earlier true remains while offline.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ConnectivityManager conMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnline;
        if (conMgr != null) {
            // check system network service is null or not and create array of network info
            @SuppressLint("MissingPermission") NetworkInfo[] info = conMgr.getAllNetworkInfo();

            isOnline = false;
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isOnline = true;
                        break;
                    }
                }
            }
        } else {
            isOnline = false;
        }

        if (isOnline) {
            AppUtils.isOnline = true;
        }
        // The banner is shown only when b() returns true; the pending saved photo is then shown in
        // every case.
        if(networkHelper.b()){
            showBanner();
        }
        showPendingImage();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen cancels the request in flight and hides both loading indicators.
        cancelLoading();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        System.out.println("onPurchasesUpdated:" + billingResult.getResponseCode());
        // 0 = OK
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                // purchase
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.e("Billing", "USER_CANCELED");
        } else {
            // Handle any other error codes.
            Log.e("Billing", "BillingResponseCode:" + billingResult.getResponseCode());
        }
    }

    /**
     * Sends the page as a string. Page 1 shows the pull-to-refresh spinner through a task posted
     * to that view, and later pages show the bottom progress bar. The call replaces currentCall
     * before it is enqueued.
     */
    public static void fetchFramePage(PhotoFrameActivity activity, final int page) {
        activity.currentCall = activity.apiService.getFrames(AppUtils.getApiKey(activity.getApplicationContext()), activity.category, String.valueOf(page));
        if (activity.currentCall != null) {
            if (page == 1) {
                activity.swipeRefresh.post(new PhotoFrameRefreshTask(activity,0));
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.currentCall.enqueue(new PhotoFrameResponseCallback(activity, page, 0));
        }
    }

    // Fetch STICKER RESPONSE
    public static void fetchStickerPage(PhotoFrameActivity activity, final int page) {
        // Same flow as fetchFramePage. When the service returns no call, no indicator is shown
        // and nothing is enqueued.
        activity.currentCall = activity.apiService.getStickers(AppUtils.getApiKey(activity.getApplicationContext()), activity.category, String.valueOf(page));
        if (activity.currentCall != null) {
            if (page == 1) {
                activity.swipeRefresh.post(new PhotoFrameRefreshTask(activity,1));
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // The trailing 1, versus 0 in fetchFramePage, is the only thing that tells the
            // callback this is a sticker request.
            activity.currentCall.enqueue(new PhotoFrameResponseCallback(activity, page,1));
        }
    }

    /**
     * Can be called while idle: each indicator is changed only when it is showing, and a null call
     * is skipped.
     */
    public final void cancelLoading() {
        if (currentCall != null) {
            currentCall.cancel();
        }
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void reset() {
        cancelLoading();
        // Clearing the scroll listener's state after cancelling lets paging start over from the
        // top.
        scrollListener.resetState();
    }
    public final void showBanner() {

        // Default 1 uses appodealBannerView1. For example, a variant of 2 shows the banner in
        // appodealBannerView instead.
        if (bannerVariant == 1) {
            Appodeal.setBannerViewId(R.id.appodealBannerView1);
        } else {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
        }
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    /**
     * Hides both indicators, then shows either the grid or the error layout with its retry button
     * enabled. For example, page 3 with 40 items only notifies the existing adapter.
     */
    public static void showFrameResults(PhotoFrameActivity activity, int page) {
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.frameList.size() > 0) {
            if (page == 1) {
                // Only page 1 creates and attaches a new adapter. Later pages only notify, so
                // frameAdapter must already exist from a page 1 load.
                activity.frameAdapter = new FrameAdapter(activity, activity.frameList);
                activity.framesRecycler.setAdapter(activity.frameAdapter);
                activity.frameAdapter.notifyDataSetChanged();
                activity.framesRecycler.setVisibility(View.VISIBLE);
            } else {
                activity.frameAdapter.notifyDataSetChanged();
                activity.framesRecycler.setVisibility(View.VISIBLE);
            }
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.framesRecycler.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    // Display STICKER DATA
    public static void showStickerResults(PhotoFrameActivity activity, int page) {
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        // Unlike the frame path, this also shows or hides tagsRecycler together with the grid.
        if (activity.stickerList.size() > 0) {
            activity.tagsRecycler.setVisibility(View.VISIBLE);
            if (page == 1) {
                // Same rule as the frame path: a page other than 1 relies on stickerAdapter
                // having been built by page 1.
                activity.stickerAdapter = new MultiMediaAdapter(activity, activity.stickerList, "frames", 2);
                // Stickers reuse framesRecycler, replacing whichever adapter the frame or local
                // path attached.
                activity.framesRecycler.setAdapter(activity.stickerAdapter);
                activity.stickerAdapter.notifyDataSetChanged();
                activity.framesRecycler.setVisibility(View.VISIBLE);
            } else {
                activity.stickerAdapter.notifyDataSetChanged();
                activity.framesRecycler.setVisibility(View.VISIBLE);
            }
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.tagsRecycler.setVisibility(View.GONE);
            activity.framesRecycler.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    // Handle local FRAMES data
    public static void loadLocalFrames(PhotoFrameActivity activity) {
        // Offline path: every file in the "sub"/"frames" directory becomes one ImageHolder, in the
        // order listFiles returns them, which the platform does not define.
        activity.imageList.clear();
        AppUtils.prepareStorage(activity);
        final File frameDir = AppUtils.getStorageDir(activity, "sub", "frames");
        File[] list = frameDir.listFiles();
        // An empty directory shows the internet-connection message with retry enabled instead of
        // an empty grid.
        if (list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                activity.imageList.add(new ImageHolder(list[i]));
            }
            // The "frames" tag here and "stickerframe" in loadLocalStickers are the only arguments
            // that differ between the two local adapters.
            CardsAdapter adapter = new CardsAdapter(activity, R.layout.raw_bg_image, activity.imageList, "frames", "",0);
            activity.framesRecycler.setAdapter(adapter);
            activity.framesRecycler.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.framesRecycler.setVisibility(View.GONE);
            activity.errorText.setText("Please connect to internet to load images");
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    public static void loadLocalStickers(PhotoFrameActivity activity) {
        // The tag row is hidden first because local stickers have no tags to show.
        activity.tagsRecycler.setVisibility(View.GONE);
        activity.imageList.clear();
        AppUtils.prepareStorage(activity);
        final File stickerDir = AppUtils.getStorageDir(activity, "sub", "stickers");
        File[] list = stickerDir.listFiles();
        if (list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                activity.imageList.add(new ImageHolder(list[i]));
            }
            CardsAdapter adapter = new CardsAdapter(activity, R.layout.raw_bg_image, activity.imageList, "stickerframe", "",0);
            activity.framesRecycler.setAdapter(adapter);
            activity.framesRecycler.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.framesRecycler.setVisibility(View.GONE);
            activity.errorText.setText("Please connect to internet to load images");
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    /**
     * Makes the longer side equal screenWidth and keeps the aspect ratio with integer division.
     * With a width of 1080, 4000×3000 becomes 1080×810, 2000×3000 becomes 720×1080, and a square
     * becomes 1080×1080.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        int finalWidth = screenWidth;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int finalHeight = screenWidth;

        if (originalWidth > originalHeight) {
            // landscape
            finalHeight = (originalHeight * finalWidth / originalWidth);
        } else if (originalHeight > originalWidth) {
            // portrait
            finalWidth = (originalWidth * finalHeight / originalHeight);
        }
        // A filter value of false means nearest-neighbour sampling rather than bilinear.
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

        Matrix matrix = new Matrix();
        matrix.postRotate(0);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @SuppressLint("SimpleDateFormat")
    public final void saveImage() {
        File imageFile = null;
        // The sticker view is locked and its selection cleared before the capture, so the drawing
        // cache is taken with no sticker selected.
        stickerView.setLocked(true);
        stickerView.clearSelection();
        photoFrameLayout.buildDrawingCache();
        Bitmap bitmap = photoFrameLayout.getDrawingCache();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name follows yyyyMMdd_HHmmss, so saves within one second share a name; createNewFile
        // then returns false and the stream writes over that file.
        String fileName = sdf.format(new Date());
        AppUtils.prepareStorage(this);
        File appRoot = AppUtils.getStorageDir(this, "main", "");
        imageFile = new File(appRoot + "/" + fileName + ".jpg");
        Log.d("path", String.valueOf(imageFile));
        try {
            imageFile.createNewFile();
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // The media scanner broadcast makes the new JPEG visible to gallery apps.
            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
            sendBroadcast(intentBroadcast);
            out.close();

            NativeAd nativeAd = null;
            // The first cached ad goes to the dialog; with none cached, null is passed and a new
            // batch is requested for the next save.
            if(appodealNativeAds.size()>0) {
                nativeAd = (NativeAd) appodealNativeAds.get(0);
            }else{
                appodealNativeAds = Appodeal.getNativeAds(1);
            }
            AppUtils.showDownloadedDialog(this, imageFile, nativeAd);
        } catch (Exception exc) {
            exc.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to Save image", Toast.LENGTH_LONG).show();
        }
        // Runs after both success and failure, so each save builds a fresh cache.
        photoFrameLayout.destroyDrawingCache();
    }

    // Billing Methods

    public final void startBillingConnection(String purchaseType) {
        // The client is built once, with this activity as its purchase listener and pending
        // one-time purchases enabled; each call then starts a connection through a handler
        // carrying purchaseType and 15.
        if (billingClient == null) {
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(pendingPurchasesParams).build(); // PurchasesUpdatedListener
        }
        billingClient.startConnection(new MultiTypeHandler(this,purchaseType,15));
    } // END BILLING CONNECTION

    public static void showPendingImage() {
        // Static method: it reads only static fields, so it works on whichever image view the
        // latest onCreate stored.
        if (photoSaved != "") {
            photoFrameImage.setVisibility(View.VISIBLE);
            photoFrameImage.setImageURI(Uri.parse(photoSaved));
            bannerVariant = 1;
        }
    }

    /**
     * Three outcomes: a new purchase is acknowledged, an already acknowledged purchase has each
     * product id posted to the UI thread, and any other state is only logged.
     */
    public final void handlePurchase(Purchase purchase) {
        // 1 = PURCHASED
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                String token = purchase.getPurchaseToken();
                // A null token throws before acknowledgement, and onPurchasesUpdated does not
                // catch it.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token).build();
                // The outcome of the acknowledgement is handled by the delegating callback, which
                // is given the purchase.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new DelegatingCallback(this,purchase,0,3));
            } else {
                Log.e("Billing", "Purchase already acknowledged: " + purchase.getProducts());
                ArrayList<String> products = purchase.getProducts();
                for (String item : products) {
                    Log.e("Billing", "Updating state for purchased product: " + item);
                    runOnUiThread(new PhotoFrameProductRunnable(this,item,0));
                }
            }
        } else {
            Log.e("Billing", "Purchase state not PURCHASED: " + purchase.getProducts());
        }
    }

    /**
     * Linear search by product id; the first match launches the flow and the loop stops. When no
     * id matches, nothing happens and no message is shown.
     */
    public static void buyProduct(PhotoFrameActivity activity, String item_sku) {
        if (activity.productList.size() > 0) {
            for (ProductDetails skuDetails : activity.productList) {
                if (skuDetails.getProductId().equals(item_sku)) {
                    ProductDetailsParams.Builder productDetailsParamsBuilder = ProductDetailsParams.newBuilder();
                    productDetailsParamsBuilder.setProductDetails(skuDetails);
                    ProductDetailsParams productDetailsParams = productDetailsParamsBuilder.build();
                    ArrayList<ProductDetailsParams> productDetailsParamsList =
                            new ArrayList<>();
                    // The flow takes a list holding exactly one product entry, which is copied
                    // into a new list when passed to the builder.
                    Collections.addAll(productDetailsParamsList, productDetailsParams);
                    BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
                    billingFlowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                    BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();
                    activity.billingClient.launchBillingFlow(activity, billingFlowParams);
                    break;
                }
            }
        } else {
            // Reached only when no product details are loaded at all, not when an id is missing
            // from a non-empty list.
            Toast.makeText(activity.getApplicationContext(), "Failed to proceed purchase", Toast.LENGTH_SHORT).show();
        }
    } // END BILLING METHODS

}
