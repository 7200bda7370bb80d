/*
 * Lets the user compose a birthday card on a StickerView inside a background frame, then saves
 * that frame as a JPEG. The card can hold a text sticker, emoji, stickers stored on the device or
 * fetched page by page, and photo stickers cropped to a square, over a gradient, plain-colour or
 * picked-image background. onCreate reads the intent extras, binds views and listeners and adds
 * the first text sticker. onResume repaints the background from the static flags useColorBg,
 * bgColorSet and bgImageUri, which onActivityResult changes and onDestroy resets, together with
 * GradientColorActivity's static colours. Purchases run through initBilling, startPurchase and
 * onPurchasesUpdated, which passes each purchase to handlePurchase. The static helpers take the
 * activity as an explicit argument.
 */
package com.telbetro.gif;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.wishes.ui.ActionRunnable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import app.ui.MainBackPressCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.t3_2;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.telbetro.gif.model.ImageHolder;
import com.telbetro.gif.sticker.StickerView;

import retrofit2.Call;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import androidx.appcompat.app.AlertDialog;

import app.ui.RecyclerScrollListener;
import app.ui.NoOpCallback;
import app.ui.DialogClickListener;
import app.ui.CreateCardProductRunnable;
import app.ui.CreateCardClickListener;
import app.ui.SettingsDialogClickListener;
import app.ui.CreateCardOptionListener;
import app.ui.ActionMenuClickListener;
import app.ui.StickerListener;
import app.ui.DelegatingCallback;

import io.sentry.TaggedHolder;

import app.wishes.ui.MultiMediaAdapter;
import app.wishes.ui.CardsAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.colorpicker.ColorPickerDialogBuilder;

import app.gifs.GifApiService;
import app.gifs.ActionClickListener;

import com.telbetro.gif.sticker.DrawableSticker;
import com.telbetro.gif.sticker.TextStickerEditor;

import app.ui.sheet.CustomDialog;

import app.network.ApiClient;

import app.utils.AppUtils;

import app.core.MultiTypeHandler;
import app.delegate.DelegateAdapter;
import app.emoji.ApiResponseHandler;

public class CreateCardActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public static String TAG = "CreateCardActivity";

    /**
     * Static, so every instance shares it: value 1 makes showBannerAd target appodealBannerView1
     * and any other value appodealBannerView, while 2 also hides the Save menu item.
     */
    public static int adMode = 1;
    public static LinearLayout stickerLayout;
    /**
     * Text sticker currently being composed; onCreate and showTextDialog replace it with a fresh
     * editor, and onDestroy sets it to null.
     */
    public static TextStickerEditor activeText;
    public static StickerView stickerView;
    /**
     * Static typeface kept between screens: onCreate keeps a value that is already set (for
     * example from the "edit_gradient" extras) and otherwise picks a random font; onDestroy clears
     * it so the next card picks again.
     */
    public static Typeface textTypeface;
    public static TextView titleText;
    /**
     * Empty means no picked background image; onResume shows the image whenever this holds a URI
     * string, so the choice survives the activity being paused.
     */
    public static String bgImageUri = "";
    /**
     * useColorBg selects the gradient background and bgColorSet the plain bgColor; onResume checks
     * useColorBg first, then bgColorSet, then bgImageUri.
     */
    public static boolean bgColorSet, useColorBg = true;
    /**
     * Request code for the background image picker, matched again in onActivityResult.
     */
    public final int pickBgRequestCode = 454;
    public int bgColor = Color.WHITE;
    public int textColor = Color.WHITE;
    public int screenWidth, mode = 1;
    public ImageView bgImage, textCloseImage, typefaceCloseImage, watermarkImage;
    public TextView bgImageButton, stickerButton, textColorButton, textStyleButton;
    public LinearLayout textLayout, typefaceLayout, errorLayout;
    public FrameLayout bgLayout;
    public EditText textEditText;
    public TextView textDialogOkButton, textDialogCancelButton, textButton, emojiButton, removeWatermarkText;
    public RecyclerView emojiList;
    public LinearLayout emojiLayout;
    public Button errorButton, continueButton;
    public TextView errorText, addTextButton, textShadowButton, photoButton;
    public String quote;
    public int shadowColor = Color.BLACK;
    public RecyclerView mainList, bgStickerList;
    public GifApiService apiService;
    public GridLayoutManager gridManager;
    public LinearLayoutManager linearManager;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerView typefaceList;
    /**
     * Last sticker request enqueued by requestNativeAdsAndLoad; onStop cancels it if it is still
     * set.
     */
    public Call pendingRequest;
    public RecyclerScrollListener scrollListener;
    public String cardType = "", typeKey = "";
    public DelegateAdapter tagListener;
    public MultiMediaAdapter mainAdapter;
    public int selectedTab = 1;
    public Toolbar toolbar;
    /**
     * Holds MainActivity's class name and is used only as the log tag in
     * onRequestPermissionsResult.
     */
    public final String className = MainActivity.class.getName();
    public CustomDialog removeWatermarkDialog;
    /**
     * Cards shown by updateMainCards; its size alone decides between showing the list and showing
     * the error layout.
     */
    public ArrayList mainCards = new ArrayList();
    public FrameLayout overlayLayout, successLayout;
    public final ArrayList fontPaths = new ArrayList();
    public LottieAnimationView successAnimation;
    public final ArrayList stickerFiles = new ArrayList();
    /**
     * Overlay opacity in tenths: the overlay alpha is overlayAlpha / 10, so 4 gives 0.4.
     */
    public int overlayAlpha = 0;
    public final ArrayList stickerList = new ArrayList();
    /**
     * saveImage hands the first entry to the downloaded dialog and refetches one ad when the list
     * is empty.
     */
    public List nativeAds = new ArrayList();
    public ArrayList emojiStrings = new ArrayList();
    public boolean hasBannerLoaded = false;
    public com.appodeal.ads.segments.f_2 adSegment;
    public TextView successText;
    public BillingClient billingClient;
    public boolean isPurchaseRunning = false;
    public boolean adClosed = false;
    public int textEdited = 0;
    public final ArrayList purchaseDetails = new ArrayList();
    public final ArrayList pendingPurchases = new ArrayList();
    /**
     * Action to resume after the storage permission is granted: "save", "pick_sticker" or
     * "pick_bg".
     */
    public String pendingAction = "";
    public DelegateAdapter emojiListener;
    /**
     * Gradient from the "colors" extra: index 0 is the start colour and index 1 the end colour.
     */
    public int[] gradientColors;

    /**
     * Fills bgStickerList from the files in the local stickers folder, wrapping each file in an
     * ImageHolder for a CardsAdapter. An empty folder shows the error layout asking for an
     * internet connection instead. The list is cleared first so that repeated calls do not
     * duplicate entries, and the entries follow the order returned by File.listFiles, which Java
     * does not specify.
     */
    public static void loadStickers(CreateCardActivity activity) {
        activity.mainList.setVisibility(View.GONE);
        activity.stickerFiles.clear();
        AppUtils.prepareStorage(activity);
        File[] files = AppUtils.getStorageDir(activity, "sub", "stickers").listFiles();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                activity.stickerFiles.add(new ImageHolder(files[i]));
            }
            CardsAdapter bgStickerAdapter = new CardsAdapter(activity, R.layout.raw_bg_image, activity.stickerFiles, "stickermain", "", 0);
            activity.bgStickerList.setAdapter(bgStickerAdapter);
            activity.bgStickerList.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.bgStickerList.setVisibility(View.GONE);
            activity.errorText.setText("Please connect to internet to load images");
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    /**
     * Requests one page of stickers for cardType, sending the page number as a string together
     * with the API key. Page 1 posts a runnable to swipeRefresh, and later pages show the bottom
     * progress bar. The result goes to an ApiResponseHandler that is given the page number.
     * Nothing is shown or enqueued when the service returns no call.
     */
    public static void requestNativeAdsAndLoad(CreateCardActivity activity, int page) {
        activity.pendingRequest = activity.apiService.getStickers(AppUtils.getApiKey(activity.getApplicationContext()), activity.cardType, String.valueOf(page));
        if (activity.pendingRequest != null) {
            if (page == 1) {
                activity.swipeRefresh.post(new ActionRunnable(activity, 19));
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.pendingRequest.enqueue(new ApiResponseHandler(activity, page, 4));
        }
    }

    /**
     * Called with a page number once cards are available. It first clears both loading indicators.
     * Page 1 builds a new MultiMediaAdapter over mainCards, binds it to bgStickerList and keeps it
     * in mainAdapter. Later pages only notify that adapter, so they need an earlier page-1 call to
     * have created it. When mainCards is empty, both lists are hidden and the error layout is
     * shown with its button enabled.
     */
    public static void updateMainCards(CreateCardActivity activity, int page) {
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.mainCards.size() > 0) {
            activity.mainList.setVisibility(View.VISIBLE);
            if (page == 1) {
                MultiMediaAdapter adapter = new MultiMediaAdapter(activity, activity.mainCards, "main", 2);
                activity.mainAdapter = adapter;
                activity.bgStickerList.setAdapter(adapter);
                activity.mainAdapter.notifyDataSetChanged();
                activity.bgStickerList.setVisibility(View.VISIBLE);
            } else {
                activity.mainAdapter.notifyDataSetChanged();
                activity.bgStickerList.setVisibility(View.VISIBLE);
            }
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.mainList.setVisibility(View.GONE);
            activity.bgStickerList.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorButton.setEnabled(true);
        }
    }

    /**
     * "frame" starts from bgColor and "shadow" from shadowColor. "overlay" and any other value
     * start from white. The ok listener receives type to route the chosen colour.
     */
    public static void showColorPicker(CreateCardActivity activity, String type) {
        activity.getClass();
        // Start colour and title depend on type; any type other than the three named ones keeps
        // white and the generic title.
        int color = Color.WHITE;
        String title = "Choose Color";
        
        if (type.equals("frame")) {
            color = activity.bgColor;
            title = "Choose Background Color";
        } else if (type.equals("shadow")) {
            color = activity.shadowColor;
            title = "Choose Text Shadow Color";
        } else if (type.equals("overlay")) {
            title = "Choose Overlay Color";
        }

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.create(activity);
        // The picker starts from the colour placed in the builder's first colour slot.
        builder.colors[0] = Integer.valueOf(color);
        builder.dialogBuilder.setTitle(title);
        builder.colorPicker.setRenderer(t3_2.K(1));
        builder.colorPicker.setDensity(12);
        // A no-op selection listener, so the colour only takes effect when OK is pressed.
        builder.colorPicker.colorSelectedListeners.add(new NoOpCallback());
        
        // OK passes the builder and a TaggedHolder carrying the activity and type, so that
        // listener can read the chosen colour and route it by type.
        builder.dialogBuilder.setPositiveButton("ok", new ActionClickListener(builder, new TaggedHolder(activity, type, 16)));
        builder.dialogBuilder.setNegativeButton("cancel", new SettingsDialogClickListener(activity, 1));
        
        builder.buildDialog().show();
    }

    /**
     * Looks up the product whose id equals str in purchaseDetails and launches the billing flow
     * for that one product. The first match returns at once. When the list has entries but none
     * match, the method returns silently. A toast appears only when purchaseDetails is empty, for
     * example before product details have been loaded.
     */
    public static void startPurchase(CreateCardActivity activity, String str) {
        ArrayList arrayList = activity.purchaseDetails;
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ProductDetails productDetails = (ProductDetails) it.next();
                if (productDetails.getProductId().equals(str)) {
                    BillingFlowParams.ProductDetailsParams detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails).build();
                    // The billing builder takes a list, so the single ProductDetailsParams is
                    // wrapped in a one-element list.
                    BillingFlowParams.ProductDetailsParams[] productDetailsParamsArr = {detailsParams};
                    ArrayList productParamsList = new ArrayList();
                    Collections.addAll(productParamsList, productDetailsParamsArr);
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(new ArrayList(productParamsList))
                            .build();
                    activity.billingClient.launchBillingFlow(activity, purchaseParams);
                    return;
                }
            }
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Failed to proceed purchase", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens an untitled dialog with a transparent window for entering card text, and stores its
     * EditText and buttons in the activity's fields so the button listeners can reach them.
     */
    public static void showTextDialog(CreateCardActivity activity, String type) {
        activity.getClass();
        Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_add_text, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 90% of the screen width; on a 1080 px wide screen that is 972 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9d);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        activity.textEditText = (EditText) dialogView.findViewById(R.id.edtTextDialog);
        activity.textDialogCancelButton = (TextView) dialogView.findViewById(R.id.btnTextDialogCancel);
        activity.textDialogOkButton = (TextView) dialogView.findViewById(R.id.btnTextDialog);
        
        // activeText is replaced with a fresh editor before the dialog opens. The OK listener
        // receives type, so "edit" and other modes are told apart there.
        activeText = new TextStickerEditor(activity);
        
        // Only "edit" prefills the field with the current quote; every other type opens with the
        // field empty.
        if (type.equals("edit")) {
            activity.textEditText.setText(activity.quote);
        }
        dialog.show();
        // The cancel listener gets the dialog, and the OK listener gets both the type and the
        // dialog.
        activity.textDialogCancelButton.setOnClickListener(new CreateCardOptionListener(activity, dialog, 0));
        activity.textDialogOkButton.setOnClickListener(new DialogClickListener(activity, type, dialog, 1));
    }

    // Called by the billing client when purchases are updated
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        System.out.println("onPurchasesUpdated:" + billingResult.getResponseCode());
        // Code 0 is BillingResponseCode.OK and 1 is USER_CANCELED. An OK result whose list is null
        // falls through to the generic log branch, and no purchase is handled.
        int i = billingResult.getResponseCode();
        if (i == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                handlePurchase((Purchase) it.next());
            }
        } else if (i == 1) {
            Log.e("Billing", "USER_CANCELED");
        } else {
            Log.e("Billing", "BillingResponseCode:" + billingResult.getResponseCode());
        }
    }

    /**
     * Chooses the banner container from adMode before showing the banner in it.
     */
    public final void showBannerAd() {
        if (adMode == 1) {
            Appodeal.setBannerViewId(R.id.appodealBannerView1);
        } else {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
        }
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    /**
     * State 1 is PURCHASED; any other state, such as a pending purchase, is only logged. An
     * unacknowledged purchase is acknowledged, and a DelegatingCallback that holds the purchase
     * receives the result. An already acknowledged purchase posts a CreateCardProductRunnable to
     * the UI thread for each of its product ids, so one purchase carrying two products posts two
     * runnables.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                String token = purchase.getPurchaseToken();
                if (token == null) {
                    // The exception leaves onPurchasesUpdated, so the remaining purchases in that
                    // update are not handled.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token).build();
                this.billingClient.acknowledgePurchase(acknowledgeParams, new DelegatingCallback(this, purchase, 0, 1));
            } else {
                Log.e("Billing", "Purchase already acknowledged: " + purchase.getProducts());
                Iterator it = purchase.getProducts().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Log.e("Billing", "Updating state for purchased product: " + str);
                    runOnUiThread(new CreateCardProductRunnable(this, str, 0));
                }
            }
        } else {
            Log.e("Billing", "Purchase state not PURCHASED: " + purchase.getProducts());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 is the photo picked for a sticker; it is handed to the crop screen, whose result
        // returns under 203.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            try {
                Uri imageUri = intent.getData();
                // Crop options are set up for a fixed 1:1 square, with guidelines drawn only while
                // touching, before the crop screen is opened.
                MultiTypeHandler cropBuilder = new MultiTypeHandler(imageUri, 0);
                CropImageOptions options = (CropImageOptions) cropBuilder.secondary;
                options.guidelines = CropImageView.Guidelines.ON_TOUCH;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                cropBuilder.openCropImage(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == this.pickBgRequestCode && resultCode == RESULT_OK && intent != null) {
            try {
                Uri imageUri = intent.getData();
                bgImageUri = imageUri.toString();
                this.bgImage.setVisibility(View.VISIBLE);
                this.bgImage.setImageURI(imageUri);
                useColorBg = false;
                bgColorSet = false;
                this.overlayAlpha = 4;
                this.overlayLayout.setAlpha(4 / 10.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 203) {
            CropImage.ActivityResult activityResult = intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                Uri croppedUri = activityResult.getUriContent();
                try {
                    Bitmap resizedBitmap = resizeBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri));
                    stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), resizedBitmap)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bday_card);
        // Extras are optional. "quote" replaces the default text. "edit_gradient" restores a saved
        // card: its gradient colours go into GradientColorActivity's statics, its typeface comes
        // from the asset path in "typeface", and the overlay alpha becomes 0.4.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("quote") != null) {
                this.quote = getIntent().getExtras().getString("quote");
            }
            if (getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").equals("edit_gradient")) {
                useColorBg = true;
                this.gradientColors = (int[]) getIntent().getExtras().get("colors");
                textTypeface = Typeface.createFromAsset(getAssets(), getIntent().getExtras().getString("typeface"));
                GradientColorActivity.startColor = this.gradientColors[0];
                GradientColorActivity.endColor = this.gradientColors[1];
                this.overlayAlpha = 4;
            }
        }
        // When b() returns true, one native ad is requested and the banner is shown in
        // appodealBannerView1.
        this.adSegment = new com.appodeal.ads.segments.f_2(getApplicationContext());
        if (this.adSegment.b()) {
            this.nativeAds = Appodeal.getNativeAds(1);
            Appodeal.setBannerViewId(R.id.appodealBannerView1);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        // Back presses go to a MainBackPressCallback built with this activity.
        getOnBackPressedDispatcher().addCallback(this, new MainBackPressCallback(2, this, true));
        
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText.setSelected(true);
        titleText.setText("Create Birthday Card");
        
        // screenWidth sizes photo stickers in resizeBitmap and the success animation; on a 1080 px
        // wide screen the animation becomes 756 px square.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.bgImageButton = (TextView) findViewById(R.id.txtBgImage);
        this.emojiButton = (TextView) findViewById(R.id.txtEmoji);
        this.textButton = (TextView) findViewById(R.id.txtText);
        this.stickerButton = (TextView) findViewById(R.id.txtSticker);
        this.photoButton = (TextView) findViewById(R.id.txtPhoto);
        this.bgLayout = (FrameLayout) findViewById(R.id.layoutBgMain);
        this.bgImage = (ImageView) findViewById(R.id.imageBg);
        this.removeWatermarkText = (TextView) findViewById(R.id.txtRemoveWatermark);
        this.watermarkImage = (ImageView) findViewById(R.id.imgWatermark);
        
        this.overlayLayout = (FrameLayout) findViewById(R.id.layoutOverlay);
        this.overlayLayout.setAlpha(this.overlayAlpha / 10.0f);
        
        this.addTextButton = (TextView) findViewById(R.id.txtAddText);
        this.textColorButton = (TextView) findViewById(R.id.txtTextColor);
        this.textStyleButton = (TextView) findViewById(R.id.txtTextStyle);
        this.textShadowButton = (TextView) findViewById(R.id.txtTextShadow);
        this.textCloseImage = (ImageView) findViewById(R.id.imageTextClose);
        this.typefaceCloseImage = (ImageView) findViewById(R.id.imageTypefaceClose);
        this.textLayout = (LinearLayout) findViewById(R.id.layoutText);
        typefaceLayout = (LinearLayout) findViewById(R.id.layoutTypeface);
        stickerLayout = (LinearLayout) findViewById(R.id.layoutSticker);
        this.errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        this.errorText = (TextView) findViewById(R.id.txtError);
        this.errorButton = (Button) findViewById(R.id.btnError);
        
        // constrained is set on the sticker view, and postInvalidate asks it to redraw with that
        // setting.
        stickerView.constrained = true;
        stickerView.postInvalidate();
        this.emojiStrings = new ArrayList();
        // Each entry is a hex code point after a two-character prefix
        for (String entry : getApplicationContext().getResources().getStringArray(R.array.photo_editor_emoji)) {
            String emoji = "";
            try {
                // Character.toChars turns a code point above 0xFFFF into a surrogate pair, so one
                // entry can become a two-char string.
                emoji = new String(Character.toChars(Integer.parseInt(entry.substring(2), 16)));
            } catch (NumberFormatException ignored) {
            }
            // An entry that fails to parse still adds an empty string, so list positions keep
            // matching the array entries.
            this.emojiStrings.add(emoji);
        }
        this.emojiList = (RecyclerView) findViewById(R.id.recyclerViewEmoji);
        this.emojiList.setLayoutManager(new GridLayoutManager(this, 5));
        this.emojiLayout = (LinearLayout) findViewById(R.id.layoutEmoji);
        
        this.bgStickerList = (RecyclerView) findViewById(R.id.recyclerViewBgSticker);
        this.typefaceList = (RecyclerView) findViewById(R.id.recyclerViewTypeFace);
        
        // The 3-column grid manager is shared with scrollListener, which pages through
        // bgStickerList as it scrolls.
        this.gridManager = new GridLayoutManager(this, 3);
        this.linearManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bgStickerList.setLayoutManager(this.gridManager);
        this.typefaceList.setLayoutManager(this.linearManager);
        
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutSticker);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBarSticker);
        this.successLayout = (FrameLayout) findViewById(R.id.layoutSuccess);
        this.successAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        this.continueButton = (Button) findViewById(R.id.btnContinueToApp);
        this.successText = (TextView) findViewById(R.id.txtPurchaseSuccess);
        
        this.successAnimation.getLayoutParams().width = (int) (this.screenWidth * 0.7d);
        this.successAnimation.getLayoutParams().height = (int) (this.screenWidth * 0.7d);
        
        this.continueButton.setOnClickListener(new CreateCardClickListener(this, 5));
        this.apiService = (GifApiService) ApiClient.getInstance().getService();
        
        if (this.adSegment.c() || !this.adSegment.d()) {
            this.removeWatermarkText.setVisibility(View.GONE);
            this.watermarkImage.setVisibility(View.GONE);
        }
        
        // Billing starts with an empty product id.
        initBilling("");
        this.emojiListener = new DelegateAdapter(this, 18);
        
        // 25 font asset paths, used both for the random default typeface and as the font choices.
        this.fontPaths.add("fonts/1_Arial.ttf");
        this.fontPaths.add("fonts/2_Cinzel-Regular.ttf");
        this.fontPaths.add("fonts/3_Merienda-Regular.ttf");
        this.fontPaths.add("fonts/4_Hilarious_0.ttf");
        this.fontPaths.add("fonts/5_comic.ttf");
        this.fontPaths.add("fonts/6_KeeponTruckin_1.ttf");
        this.fontPaths.add("fonts/7_LET'SEAT.TTF");
        this.fontPaths.add("fonts/8_OogieBoogie_1.ttf");
        this.fontPaths.add("fonts/9_Bubblegum_1.ttf");
        this.fontPaths.add("fonts/10_Rancho-Regular.ttf");
        this.fontPaths.add("fonts/11_UnicaOne-Regular.ttf");
        this.fontPaths.add("fonts/12_Decibel.ttf");
        this.fontPaths.add("fonts/13_AbrilFatface-Regular.ttf");
        this.fontPaths.add("fonts/14_Acme-Regular.ttf");
        this.fontPaths.add("fonts/15_Akadora.ttf");
        this.fontPaths.add("fonts/16_Pacifico-Regular.ttf");
        this.fontPaths.add("fonts/17_PoiretOne-Regular.ttf");
        this.fontPaths.add("fonts/18_BerkshireSwash-Regular.ttf");
        this.fontPaths.add("fonts/19_CabinSketch-Regular.ttf");
        this.fontPaths.add("fonts/20_KR Birthday Letters.ttf");
        this.fontPaths.add("fonts/21_KaushanScript-Regular.ttf");
        this.fontPaths.add("fonts/22_ChokoPlain.ttf");
        this.fontPaths.add("fonts/23_Hillock_(BRK)_1.ttf");
        this.fontPaths.add("fonts/24_Oswald-Light.ttf");
        this.fontPaths.add("fonts/25_DancingScript-Bold.ttf");

        // Picks an index from 0 to 24. The default quote is used only on this path, so when a
        // typeface came from the extras and no quote was given, quote stays null.
        if (textTypeface == null) {
            Random random = new Random();
            textTypeface = Typeface.createFromAsset(getAssets(), (String) this.fontPaths.get(random.nextInt(this.fontPaths.size())));
            if (this.quote == null) {
                this.quote = "Many Many happy Returns of the day!!\nHappy Birthday!!";
            }
        }
        
        this.textColor = Color.WHITE;
        // The first text sticker is centred, resized to its text and added to the sticker view.
        activeText = new TextStickerEditor(this);
        activeText.text = this.quote;
        activeText.setTypeface(textTypeface);
        activeText.setShadowColor(this.shadowColor);
        activeText.setTextColor(this.textColor);
        activeText.alignment = Layout.Alignment.ALIGN_CENTER;
        activeText.resizeText();
        stickerView.addSticker(activeText);
        
        // These flags are forced after the extras are read, so the first onResume paints the
        // gradient from GradientColorActivity's colours.
        this.mode = 1;
        useColorBg = true;
        bgColorSet = false;
        
        // StickerListener receives sticker operations and also serves as the swipe-refresh
        // listener further down.
        stickerView.onStickerOperationListener = new StickerListener(this);
        
        this.textButton.setOnClickListener(new CreateCardClickListener(this, 15));
        this.bgImageButton.setOnClickListener(new CreateCardClickListener(this, 16));
        this.stickerButton.setOnClickListener(new CreateCardClickListener(this, 17));
        this.emojiButton.setOnClickListener(new CreateCardClickListener(this, 18));
        this.photoButton.setOnClickListener(new CreateCardClickListener(this, 19));
        this.typefaceCloseImage.setOnClickListener(new CreateCardClickListener(this, 20));
        this.bgImage.setOnClickListener(new CreateCardClickListener(this, 0));
        this.bgLayout.setOnClickListener(new CreateCardClickListener(this, 1));
        
        this.scrollListener = new RecyclerScrollListener(this, this.gridManager, 4);
        this.bgStickerList.setOnScrollListener(this.scrollListener);
        this.swipeRefresh.setOnRefreshListener(new StickerListener(this));
        this.errorButton.setOnClickListener(new CreateCardClickListener(this, 2));
        this.removeWatermarkText.setOnClickListener(new CreateCardClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem saveItem = menu.add("Save");
        saveItem.setIcon(R.drawable.ic_save);
        saveItem.setOnMenuItemClickListener(new ActionMenuClickListener(this, 0));
        // Save always stays in the toolbar rather than the overflow menu.
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // adMode 2 hides Save; every other mode shows it.
        if (adMode == 2) {
            saveItem.setVisible(false);
        } else {
            saveItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Resets the static card state so the next instance starts from a fresh typeface, no text
        // sticker, and the default gradient colours.
        super.onDestroy();
        textTypeface = null;
        activeText = null;
        stickerView = null;
        useColorBg = false;
        bgColorSet = false;
        bgImageUri = "";
        GradientColorActivity.startColor = Color.parseColor("#ffc544");
        GradientColorActivity.endColor = Color.parseColor("#d63c98");
        // The billing connection is ended only when initBilling has created a client.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts as Back, and super is still called for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. pendingAction chooses which step to resume. Any result that is not a grant for code 145 shows the
        // settings prompt instead.
        if (requestCode == 145 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(this.className, "Permission: " + permissions[0] + "was " + grantResults[0]);
            // Storage is prepared before resuming, so save and pick can rely on the folders
            // existing.
            AppUtils.prepareStorage(this);
            if (this.pendingAction.equals("save")) {
                saveImage();
            } else if (this.pendingAction.equals("pick_sticker")) {
                // The photo-sticker picker uses request code 1, which onActivityResult sends on to
                // the crop screen.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1);
            } else if (this.pendingAction.equals("pick_bg")) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                startActivityForResult(Intent.createChooser(intent, "Select Background"), this.pickBgRequestCode);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Accept Permission");
            builder.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            builder.setPositiveButton("Allow", new SettingsDialogClickListener(this, 0));
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sets AppUtils.isOnline to true when any network reports CONNECTED; this method never
        // sets it back to false.
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        if (connected) {
            AppUtils.isOnline = true;
        }
        if (this.adSegment.b()) {
            showBannerAd();
        }
        // A gradient from bottom-left to top-right wins over the other backgrounds, because it
        // clears bgColorSet and bgImageUri. Otherwise the frame turns white first, so bgColor can
        // paint over it next. For example, with useColorBg false and bgColorSet true, the frame
        // ends up in bgColor.
        if (useColorBg) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{GradientColorActivity.startColor, GradientColorActivity.endColor});
            gradientDrawable.setCornerRadius(0.0f);
            this.bgLayout.setBackgroundDrawable(gradientDrawable);
            bgColorSet = false;
            bgImageUri = "";
        } else {
            this.bgLayout.setBackgroundColor(Color.WHITE);
        }
        if (bgColorSet) {
            this.bgLayout.setBackgroundColor(this.bgColor);
        }
        // The overlay is set to 4 / 10 = 0.4 alpha whenever a background image is shown. Without
        // one the image is INVISIBLE, which hides it but keeps its layout space.
        if (!bgImageUri.equals("")) {
            this.bgImage.setVisibility(View.VISIBLE);
            this.bgImage.setImageURI(Uri.parse(bgImageUri));
            useColorBg = false;
            bgColorSet = false;
            this.overlayAlpha = 4;
            this.overlayLayout.setAlpha(4 / 10.0f);
        } else {
            this.bgImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping cancels the sticker request in flight and clears both loading indicators, so
        // neither stays visible on return.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        if (this.progressBar.isShown()) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Scales the bitmap so its longer side equals screenWidth while keeping the aspect ratio,
     * using integer division. With a 1080 px screen, a 4000x3000 photo becomes 1080x810, and a
     * 3000x4000 photo becomes 810x1080.
     */
    public final Bitmap resizeBitmap(Bitmap bitmap) {
        int targetHeight = this.screenWidth;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = targetHeight;
        if (width > height) {
            targetHeight = (height * targetHeight) / width;
        } else {
            targetWidth = (width * targetHeight) / height;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        Matrix matrix = new Matrix();
        matrix.postRotate(0.0f);
        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
    }

    /**
     * Locks the stickers, clears the selection and hides the text, sticker and typeface panels
     * before capturing bgLayout's drawing cache, so no handles or panels appear in the image. The
     * JPEG is written at quality 100 to the "main" storage folder and named by a timestamp to the
     * second; a second save within the same second reuses the name, and FileOutputStream
     * overwrites that file.
     */
    public final void saveImage() {
        stickerView.setLocked(true);
        stickerView.clearSelection();
        this.textLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        typefaceLayout.setVisibility(View.GONE);
        
        if (!bgColorSet && !useColorBg && bgImageUri == "") {
            Toast.makeText(getApplicationContext(), "background is empty", Toast.LENGTH_SHORT).show();
        } else {
            this.bgLayout.buildDrawingCache();
            Bitmap drawingCache = this.bgLayout.getDrawingCache();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            AppUtils.prepareStorage(this);
            File file = new File(AppUtils.getStorageDir(this, "main", "") + "/" + timeStamp + ".jpg");
            Log.d("path", String.valueOf(file));
            try {
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // The media scanner broadcast makes the saved file visible to gallery apps.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                fileOutputStream.close();
                
                // The dialog receives the first loaded native ad, or null when none is loaded; a
                // new ad is then requested for a later save.
                NativeAd nativeAd = null;
                if (this.nativeAds.size() > 0) {
                    nativeAd = (NativeAd) this.nativeAds.get(0);
                } else {
                    this.nativeAds = Appodeal.getNativeAds(1);
                }
                AppUtils.showDownloadedDialog(this, file, nativeAd);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to Save image", Toast.LENGTH_LONG).show();
            }
            // The drawing cache is released after every capture attempt, whether the write
            // succeeded or failed.
            this.bgLayout.destroyDrawingCache();
        }
    }

    public final void initBilling(String productId) {
        // The client is created only once per instance. startConnection is called on every
        // initBilling call with the given string.
        if (this.billingClient == null) {
            // This activity is the purchases listener, so updates arrive in onPurchasesUpdated,
            // and pending purchases are enabled for one-time products.
            this.billingClient = BillingClient.newBuilder(this).setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        // The connection result goes to a MultiTypeHandler that holds this activity and productId.
        this.billingClient.startConnection(new MultiTypeHandler(this, productId, 14));
    }
}
