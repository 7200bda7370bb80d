/*
 * Lets the user build a cake picture from a gallery background, cropped photo, text and sticker
 * overlays, then saves the composed frame as a JPEG and sells in-app products through Play
 * Billing. onCreate finds every view, fills the font list, builds the billing client and wires
 * click handlers; saving and gallery picking start from the permission result, and a picked image
 * goes through a square crop before it lands on one of two sticker layers. Static fields such as
 * cakeImageUri, selectedTypeface, textSticker, editMode and both sticker views are shared with
 * outside handlers, and onDestroy resets the first three. Sticker pages are requested by
 * loadStickers and redrawn from stickerList by onStickersLoaded.
 */
package com.telbetro.gif;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MultiMediaAdapter;

import app.gifs.ActionClickListener;
import app.gifs.GifApiService;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.emoji.ApiResponseHandler;

import app.colorpicker.ColorPickerDialogBuilder;

import colorview.ColorPickerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.t3_2;
import com.telbetro.gif.sticker.StickerView;

import app.core.MultiTypeHandler;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView.Guidelines;

import app.delegate.DelegateAdapter;

import app.ui.DelegatingCallback;
import app.ui.CakeActivityClickHandler;
import app.ui.CakeProductRunnable;
import app.ui.DialogClickListener;
import app.ui.MainBackPressCallback;
import app.ui.NoOpCallback;
import app.ui.RecyclerScrollListener;
import app.ui.SettingsDialogClickHandler;

import io.sentry.TaggedHolder;

import app.click.IndexClickListener;

import retrofit2.Call;

import dispatch.DispatchHolder;

import app.network.ApiClient;

import app.ui.sheet.CustomDialog;

import com.telbetro.gif.sticker.DrawableSticker;
import com.telbetro.gif.sticker.TextStickerEditor;

import app.utils.AppUtils;

import ui.WheelRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Implementing PurchasesUpdatedListener lets initBillingClient pass this activity to setListener,
 * so every purchase result arrives in onPurchasesUpdated.
 */
public class CakeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Replaced by a new editor on each showTextDialog call and set to null in onDestroy.
     */
    public static TextStickerEditor textSticker;
    /**
     * An empty string means no background: onResume then hides imageCake and saveCakeImage refuses
     * to save. onDestroy resets it to empty.
     */
    public static String cakeImageUri = "";
    /**
     * screenWidth is the display width in pixels, read in onCreate and used by resizeBitmap and
     * the success animation width; textStyle and currentPage start at 1.
     */
    public int textStyle, screenWidth, currentPage, shadowColor;
    public int textColor = Color.BLACK;
    /**
     * Chooses the banner container in showBannerAd: 1 selects appodealBannerView1, any other value
     * selects appodealBannerView.
     */
    public static int bannerPosition = 1;
    public TextView txtGallery, txtSticker, txtSave, txtRemoveWatermark, txtTextStyle, txtTextShadow, txtTextColor, txtCakeImage, txtAddText, txtText, btnTextDialog, btnTextDialogCancel, txtError;
    public static TextView toolbarTitle;
    public Button btnError;
    public LinearLayout layoutTextCake, layoutTypeface, layoutError;
    public ImageView imageTypefaceClose, imageTextClose, imgWatermark;
    public FrameLayout layoutCake;
    public ImageView imageCake;
    public Toolbar toolbar;
    /**
     * In "photo" edit mode a cropped image goes to photoStickerView, which keeps a single sticker;
     * in any other mode it is added to cakeStickerView.
     */
    public static StickerView cakeStickerView, photoStickerView;
    /**
     * permissionAction is read after a storage permission grant: "save" saves the cake, any other
     * value, including the initial empty string, opens the gallery picker.
     */
    public String permissionAction, stickerCategory, selectedCategory, textContent;
    public GifApiService apiService;
    /**
     * Holds the most recent sticker request so onStop can cancel it.
     */
    public Call stickerCall;
    public EditText edtTextDialog;
    public RecyclerView recyclerViewBgSticker, recyclerViewTypeFace;
    public RecyclerScrollListener scrollListener;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public com.appodeal.ads.segments.f_2 adPreferences;
    /**
     * Request code for the gallery chooser, matched again in onActivityResult; fixed at 121 in the
     * constructor.
     */
    public final int pickImageRequestCode;
    /**
     * Filled in onCreate only when adPreferences.b() is true; saveCakeImage takes its first entry
     * or requests a new batch when it is empty.
     */
    public List nativeAds;
    /**
     * productDetailsList is read by launchPurchase; while it is empty every purchase attempt only
     * shows a failure toast.
     */
    public final ArrayList productDetailsList, purchaseList;
    public ProgressBar progressBarSticker;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FrameLayout layoutSuccess;
    public LottieAnimationView lottieAnimationView;
    public Button btnContinueToApp;
    public TextView txtPurchaseSuccess;
    public BillingClient billingClient;

    public static String TAG = CakeActivity.class.getName();
    public ArrayList stickerList = new ArrayList<>();
    public MultiMediaAdapter stickerAdapter;
    public CustomDialog removeWatermarkDialog;

    /**
     * Static, so a chosen font outlives this instance until onDestroy clears it; onCreate picks a
     * random one only while it is null.
     */
    public static Typeface selectedTypeface;
    public static LinearLayout layoutSticker;
    /**
     * Asset paths of the bundled fonts, 25 of them, added in onCreate in a fixed order.
     */
    public final ArrayList fontList;
    public final ArrayList stickerFiles;
    public DelegateAdapter tagChangeListener;
    /**
     * "name" makes onResume attach a click handler to imageCake, and "photo" routes crop results
     * to photoStickerView.
     */
    public static String editMode = "name";
    public RecyclerView categoryRecyclerView;
    public final ArrayList stickerItems;

    /**
     * The final lists are created here so they exist before onCreate and before any handler reads
     * them.
     */
    public CakeActivity() {
        textStyle = 1;
        fontList = new ArrayList<>();
        stickerFiles = new ArrayList<>();
        textContent = null;
        shadowColor = Color.BLACK;
        stickerCategory = "";
        currentPage = 1;
        pickImageRequestCode = 121;
        selectedCategory = "";
        stickerItems = new ArrayList<>();
        nativeAds = new ArrayList<>();
        permissionAction = "";
        productDetailsList = new ArrayList<>();
        purchaseList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake);

        toolbar = findViewById(R.id.toolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar carries its own toolbarTitle view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A TextView only runs a marquee while it is selected, so this lets a long title scroll.
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Name & Photo on Cake");

        adPreferences = new com.appodeal.ads.segments.f_2(getApplicationContext());
        // Native ads are preloaded under the same adPreferences.b() check that onResume uses for
        // the banner.
        if (adPreferences.b()) {
            this.nativeAds = Appodeal.getNativeAds(1);
        }


        // Registering with this activity as lifecycle owner removes the callback automatically
        // once the activity is destroyed.
        MainBackPressCallback callback = new MainBackPressCallback(1, this, true);
        getOnBackPressedDispatcher().addCallback(this, callback);


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel width of the display, for example 1080, reused as the target size in resizeBitmap.
        screenWidth = displayMetrics.widthPixels;

        // initialize all views
        cakeStickerView = findViewById(R.id.sticker_view_cake);
        photoStickerView = findViewById(R.id.sticker_view_cake1);
        txtCakeImage = findViewById(R.id.txtCakeImage);
        txtGallery = findViewById(R.id.txtGallary);
        txtText = findViewById(R.id.txtText);
        txtSticker = findViewById(R.id.txtSticker);
        txtRemoveWatermark = findViewById(R.id.txtRemoveWatermark);
        imgWatermark = findViewById(R.id.imgWatermark);
        txtSave =  findViewById(R.id.txtSave);
        layoutCake =  findViewById(R.id.layoutCake);
        imageCake =  findViewById(R.id.imageCake);
        txtAddText =  findViewById(R.id.txtAddText);
        txtTextColor =  findViewById(R.id.txtTextColor);
        txtTextStyle =  findViewById(R.id.txtTextStyle);
        txtTextShadow =  findViewById(R.id.txtTextShadow);
        imageTextClose =  findViewById(R.id.imageTextClose);
        imageTypefaceClose =  findViewById(R.id.imageTypefaceClose);
        layoutTextCake =  findViewById(R.id.layoutTextCake);
        layoutTypeface =  findViewById(R.id.layoutTypeface);
        layoutSticker =  findViewById(R.id.layoutSticker);
        layoutError =  findViewById(R.id.layoutError);
        txtError =  findViewById(R.id.txtError);
        btnError =  findViewById(R.id.btnError);
        // The flag is set on the cake layer only; postInvalidate asks for a redraw on the next
        // frame so it takes effect.
        cakeStickerView.constrained = true;
        cakeStickerView.postInvalidate();


        recyclerViewBgSticker  =  findViewById(R.id.recyclerViewBgSticker);
        recyclerViewTypeFace =  findViewById(R.id.recyclerViewTypeFace);
        // Stickers show in a three-column grid, while typefaces scroll in a single horizontal row.
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerViewBgSticker.setLayoutManager(this.gridLayoutManager);
        this.recyclerViewTypeFace.setLayoutManager(this.linearLayoutManager);

        swipeRefreshLayout =  findViewById(R.id.swipeRefreshLayoutSticker);
        progressBarSticker =  findViewById(R.id.progressBarSticker);

        layoutSuccess = findViewById(R.id.layoutSuccess);
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        btnContinueToApp=findViewById(R.id.btnContinueToApp);
        txtPurchaseSuccess = findViewById(R.id.txtPurchaseSuccess);

        // The success animation takes 70% of the screen width, for example 1080 px gives 756 px
        // after the int cast.
        lottieAnimationView.getLayoutParams().width = (int)(screenWidth*0.7);
        btnContinueToApp.setOnClickListener(new CakeActivityClickHandler(this,5));
        this.apiService = (GifApiService) ApiClient.getInstance().getService();
        // The remove-watermark button and the watermark image are both hidden when either
        // preference check returns true.
        if(adPreferences.c() || adPreferences.isWatermarkRemoved()) {
            txtRemoveWatermark.setVisibility(View.GONE);
            imgWatermark.setVisibility(View.GONE);
        }


        // Builds the billing client and starts its connection with an empty purchaseItems string
        // before any purchase can be launched.
        initBillingClient("");
        fontList.add("fonts/1_Arial.ttf");
        fontList.add("fonts/2_Cinzel-Regular.ttf");
        fontList.add("fonts/3_Merienda-Regular.ttf");
        fontList.add("fonts/4_Hilarious_0.ttf");
        fontList.add("fonts/5_comic.ttf");
        fontList.add("fonts/6_KeeponTruckin_1.ttf");
        fontList.add("fonts/7_LET'SEAT.TTF");
        fontList.add("fonts/8_OogieBoogie_1.ttf");
        fontList.add("fonts/9_Bubblegum_1.ttf");
        fontList.add("fonts/10_Rancho-Regular.ttf");
        fontList.add("fonts/11_UnicaOne-Regular.ttf");
        fontList.add("fonts/12_Decibel.ttf");
        fontList.add("fonts/13_AbrilFatface-Regular.ttf");
        fontList.add("fonts/14_Acme-Regular.ttf");
        fontList.add("fonts/15_Akadora.ttf");
        fontList.add("fonts/16_Pacifico-Regular.ttf");
        fontList.add("fonts/17_PoiretOne-Regular.ttf");
        fontList.add("fonts/18_BerkshireSwash-Regular.ttf");
        fontList.add("fonts/19_CabinSketch-Regular.ttf");
        fontList.add("fonts/20_KR Birthday Letters.ttf");
        fontList.add("fonts/21_KaushanScript-Regular.ttf");
        fontList.add("fonts/22_ChokoPlain.ttf");
        fontList.add("fonts/23_Hillock_(BRK)_1.ttf");
        fontList.add("fonts/24_Oswald-Light.ttf");
        fontList.add("fonts/25_DancingScript-Bold.ttf");

        // nextInt(25) returns 0 to 24, so every font in the list can be picked; index 0 would load
        // Arial.
        if (selectedTypeface == null){
            int position = new Random().nextInt(fontList.size());
            selectedTypeface = Typeface.createFromAsset(getAssets(), (String) fontList.get(position));
        }

        // Each sticker layer gets its own listener object, told apart by the integer passed with
        // the activity.
        cakeStickerView.onStickerOperationListener = new DelegateAdapter(this,28);
        photoStickerView.onStickerOperationListener = new DelegateAdapter(this,17);

        txtGallery.setOnClickListener(new CakeActivityClickHandler(this,13));
        txtText.setOnClickListener(new CakeActivityClickHandler(this,14));
        txtCakeImage.setOnClickListener(new CakeActivityClickHandler(this,15));
        txtSticker.setOnClickListener(new CakeActivityClickHandler(this,16));
        txtSave.setOnClickListener(new CakeActivityClickHandler(this,17));
        imageTypefaceClose.setOnClickListener(new CakeActivityClickHandler(this,18));
        // GridLayoutManager extends LinearLayoutManager, so this cast always succeeds for the grid
        // used by the sticker list.
        this.scrollListener = new RecyclerScrollListener(this,(LinearLayoutManager) gridLayoutManager,2);
        this.recyclerViewBgSticker.setOnScrollListener(this.scrollListener);
        swipeRefreshLayout.setOnRefreshListener(new DispatchHolder(this,16));
        btnError.setOnClickListener(new CakeActivityClickHandler(this,0));
        txtRemoveWatermark.setOnClickListener(new CakeActivityClickHandler(this,1));


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the request is checked. An empty result, such as a
        // cancelled request, is handled like a denial and shows the settings dialog.
        if (requestCode == 145 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a grant reaches this log; there is no space before "was", so the text reads as
            // one run.
            String message = "Permission: " + permissions[0] + "was " + grantResults[0];
            Log.v(TAG, message);
            if (permissionAction.equals("save")) {
                saveCakeImage();
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
            }
        } else {
            // Shown for any other request code too, not just a denied 145. Allow delegates to
            // SettingsDialogClickHandler, and a null Cancel listener just dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Accept Permission");
            builder.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            builder.setPositiveButton("Allow", new SettingsDialogClickHandler(this,1));
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cakeImageUri = "";
        selectedTypeface = null;
        textSticker = null;
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adPreferences.b()){
            showBannerAd();
        }
        // Any value other than the empty literal counts as a background and is parsed into a URI
        // for imageCake.
        if (cakeImageUri!=""){
            imageCake.setVisibility(View.VISIBLE);
            imageCake.setImageURI(Uri.parse(cakeImageUri));
        }else{
            imageCake.setVisibility(View.GONE);
        }
        if (editMode.equals("name")) {
            // A fresh click handler is attached on every resume while editMode is "name"; in other
            // modes the listener from a previous resume stays.
            imageCake.setOnClickListener(new CakeActivityClickHandler(this,9));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.stickerCall != null) {
            this.stickerCall.cancel();
        }

        if (progressBarSticker.isShown()) {
            progressBarSticker.setVisibility(View.GONE);
        }
        if (this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                // The cropper options live in the holder's secondary field; they are set to a
                // fixed 1:1 aspect with touch-only guidelines before openCropImage starts the
                // crop.
                MultiTypeHandler cropper = new MultiTypeHandler(imageUri, 0);
                CropImageOptions options = (CropImageOptions) cropper.secondary;
                options.guidelines = Guidelines.ON_TOUCH;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                cropper.openCropImage(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // crop activity result
        if (requestCode == 203) {
            CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUriContent();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // Scales the decoded image so its longer side equals the screen width before
                    // it becomes a sticker.
                    bitmap = resizeBitmap(bitmap);

                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // In photo mode the first crop adds the sticker and later crops replace it, so
                    // that layer holds one photo; other modes add a new sticker each time.
                    if (editMode.equals("photo")) {
                        if (photoStickerView.getStickerCount() == 0) {
                            photoStickerView.addSticker(new DrawableSticker(drawable));
                        } else {
                            photoStickerView.updateSticker(new DrawableSticker(drawable));
                        }
                    } else {
                        cakeStickerView.addSticker(new DrawableSticker(drawable));
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The save path is chosen in onRequestPermissionsResult when permissionAction is "save".
     */
    public void saveCakeImage() {

        // Locking both layers and clearing their selection before capture keeps selection handles
        // out of the saved image; the tool panels are hidden for the same reason.
        cakeStickerView.setLocked(true);
        photoStickerView.setLocked(true);
        cakeStickerView.clearSelection();
        photoStickerView.clearSelection();
        layoutTextCake.setVisibility(View.GONE);
        layoutSticker.setVisibility(View.GONE);
        layoutTypeface.setVisibility(View.GONE);

        if (!Objects.equals(cakeImageUri, "")) {
            // The drawing cache holds the whole layoutCake as drawn, including the background,
            // both sticker layers and the watermark if it is visible.
            layoutCake.buildDrawingCache();
            Bitmap saveBitmap = layoutCake.getDrawingCache();

            // Files are named by the current time in yyyyMMdd_HHmmss form with a .jpg extension
            // inside the app's "main" storage folder.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            AppUtils.prepareStorage(this);
            final File dir = AppUtils.getStorageDir(this,"main", "");
            String fileName = timeStamp+".jpg";
            File myPath = new File(dir + "/" + fileName);

            Log.d("path", String.valueOf(myPath));
            try {

                myPath.createNewFile();
                FileOutputStream out = new FileOutputStream(myPath);
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                Uri contentUri =Uri.fromFile(myPath);
                // The media scanner broadcast makes the new file appear in gallery apps.
                CakeActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                out.close();
                NativeAd nativeAd;
                // The first preloaded native ad is shown in the success dialog; with none loaded,
                // a new one is requested and the dialog gets null.
                if (nativeAds.size() > 0) {
                    nativeAd = (NativeAd) nativeAds.get(0);
                } else {
                    nativeAds = Appodeal.getNativeAds(1);
                    nativeAd = null;
                }
                AppUtils.showDownloadedDialog(this, myPath,nativeAd);


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to Save image", Toast.LENGTH_LONG).show();
            }
            layoutCake.destroyDrawingCache();
        } else {
            Toast.makeText(getApplicationContext(), "background is empty", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shows stickers already stored on the device instead of the online list: each file in the
     * "stickers" folder becomes an ImageHolder in a CardsAdapter. With no files, the grid is
     * hidden and the error layout asks for a connection, with btnError enabled again.
     */
    public static void loadDownloadedStickers(CakeActivity cakeActivity) {

        cakeActivity.categoryRecyclerView.setVisibility(View.GONE);

        // stickerFiles is cleared first so repeated calls do not pile up duplicate entries.
        cakeActivity.stickerFiles.clear();
        AppUtils.prepareStorage(cakeActivity);
        File dir = AppUtils.getStorageDir(cakeActivity,"sub", "stickers");

        File[] files = dir.listFiles();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                cakeActivity.stickerFiles.add(new com.telbetro.gif.model.ImageHolder(files[i]));
            }
            CardsAdapter mAdapter = new CardsAdapter(cakeActivity, R.layout.raw_bg_image, cakeActivity.stickerFiles, "stickercake", "", 0);
            cakeActivity.recyclerViewBgSticker.setAdapter(mAdapter);
            cakeActivity.recyclerViewBgSticker.setVisibility(View.VISIBLE);
            cakeActivity.layoutError.setVisibility(View.GONE);
        } else {
            cakeActivity.recyclerViewBgSticker.setVisibility(View.GONE);
            cakeActivity.txtError.setText("Please connect to internet to load images");
            cakeActivity.layoutError.setVisibility(View.VISIBLE);
            cakeActivity.btnError.setEnabled(true);
        }

    }




    /**
     * Shows the banner in whichever container bannerPosition selects.
     */
    public void showBannerAd() {
        if (bannerPosition==1){
            Appodeal.setBannerViewId(R.id.appodealBannerView1);
        }
        else{
            Appodeal.setBannerViewId(R.id.appodealBannerView);
        }
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }




    /**
     * Fits the image into a square of screenWidth by screenWidth while keeping its aspect ratio.
     * With screenWidth 1080, a 2000x1000 image becomes 1080x540 and a 1000x2000 image becomes
     * 540x1080; a square image takes the else branch and becomes 1080x1080. Integer division
     * truncates, so 1080*1000/3000 gives 360.
     */
    public Bitmap resizeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = screenWidth;
        int newHeight = screenWidth;

        if (width > height) {
            newHeight = newWidth * height / width;
        } else {
            newWidth = newWidth * width / height;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        Matrix matrixOld = new Matrix();
        matrixOld.postRotate(0);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixOld, true);
    }




    /**
     * Opens the color wheel for text or shadow color: type "shadow" starts from shadowColor with
     * the shadow title, and any other type starts from textColor. The OK button passes the builder
     * together with the activity and type to its listener, and the initial color is placed in
     * colors[0] before the dialog is built.
     */
    public static void showColorPicker(CakeActivity cakeActivity, String type) {
        int color = cakeActivity.textColor;
        String title = "Choose Color";
        if (type.equals("shadow")) {
            color = cakeActivity.shadowColor;
            title = "Choose Text Shadow Color";
        }
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.create(cakeActivity);
        builder.colors[0] = color;
        AlertDialog.Builder dialogBuilder = builder.dialogBuilder;
        dialogBuilder.setTitle(title);
        WheelRenderer renderer = t3_2.K(1);
        ColorPickerView pickerView = builder.colorPicker;
        pickerView.setRenderer(renderer);
        pickerView.setDensity(12);
        builder.colorPicker.colorSelectedListeners.add(new NoOpCallback());
        builder.dialogBuilder.setPositiveButton("ok", new ActionClickListener(builder, new TaggedHolder(cakeActivity, type, 15)));
        dialogBuilder.setNegativeButton("cancel", new SettingsDialogClickHandler(cakeActivity,0));


        Dialog mAlertDialog = builder.buildDialog();
        mAlertDialog.show();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        System.out.println("onPurchasesUpdated:" + billingResult.getResponseCode());
        // 0: OK, 1: user canceled
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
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
     * Only purchases in state 1 go further: an unacknowledged one is acknowledged with its token
     * and the callback receives the purchase. An already acknowledged one posts one
     * CakeProductRunnable per product on the UI thread. Any other state is only logged.
     */
    public void handlePurchase(Purchase purchase) {
        // purchase state 1: purchased
        if (purchase.getPurchaseState() == 1) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken).build();

                billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        new DelegatingCallback(this,purchase,0,0)
                );

            }else{
                Log.e("Billing", "Purchase already acknowledged: " + purchase.getProducts());
                ArrayList<String> products = purchase.getProducts();
                for (String prod : products) {
                    Log.e("Billing", "Updating state for purchased product: " + prod);
                    runOnUiThread(new CakeProductRunnable(this,prod,0));
                }
            }
        } else {
            Log.e("Billing", "Purchase state not PURCHASED: " + purchase.getProducts());
        }

    }

    /**
     * The client is built once and reused, but every call starts a new connection whose handler
     * gets purchaseItems. Pending purchases are enabled for one-time products.
     */
    public void initBillingClient(String purchaseItems) {
        if (billingClient == null){
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(pendingPurchasesParams).build();
        }

        billingClient.startConnection(new MultiTypeHandler(this,purchaseItems,13));
    }

    /**
     * Builds a title-less dialog at 90% of the screen width, for example 972 px on a 1080 px
     * screen. Its views are stored on the activity fields so the button handlers can read them,
     * and each call replaces the static textSticker with a new editor.
     */
    public static void showTextDialog(CakeActivity cakeActivity, String type) {
        Dialog dialog = new Dialog(cakeActivity);
        LayoutInflater inflater = LayoutInflater.from(cakeActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_add_text, null);
        dialog.setContentView(dialogView);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = (int) (cakeActivity.getResources().getDisplayMetrics().widthPixels * 0.90);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        cakeActivity.edtTextDialog = (EditText) dialogView.findViewById(R.id.edtTextDialog);
        cakeActivity.btnTextDialogCancel = (TextView) dialogView.findViewById(R.id.btnTextDialogCancel);
        cakeActivity.btnTextDialog = (TextView) dialogView.findViewById(R.id.btnTextDialog);
        textSticker = new TextStickerEditor(cakeActivity);


        // Only "edit" pre-fills the field with textContent; every other type starts empty.
        if (type.equals("edit"))
            cakeActivity.edtTextDialog.setText(cakeActivity.textContent);
        dialog.show();
        // The listeners are attached after show() and get the dialog so they can close it.
        cakeActivity.btnTextDialogCancel.setOnClickListener(new IndexClickListener(2,cakeActivity,dialog));
        cakeActivity.btnTextDialog.setOnClickListener(new DialogClickListener(cakeActivity,type,dialog,0));
    }

    /**
     * Starts the billing flow for the first loaded product whose id equals productid, wrapped in a
     * one-element params list. An empty product list shows a toast, while a non-empty list with no
     * matching id does nothing.
     */
    public static void launchPurchase(CakeActivity cakeActivity, String productid) {
        ArrayList<ProductDetails> products = cakeActivity.productDetailsList;
        if(products.size()>0){
            for(ProductDetails product : products){
                if(product.getProductId().equals(productid)){
                    ProductDetailsParams[] paramsArray = new ProductDetailsParams[1];
                    ProductDetailsParams.Builder paramsBuilder = ProductDetailsParams.newBuilder();
                    paramsBuilder.setProductDetails(product);
                    paramsArray[0] = paramsBuilder.build();
                    ArrayList<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    Collections.addAll(productDetailsParamsList, paramsArray);
                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                    BillingFlowParams billingFlowParams = flowParamsBuilder.build();

                    cakeActivity.billingClient.launchBillingFlow(cakeActivity,billingFlowParams);
                    break;
                }
            }
        }
        else{
            Toast.makeText(cakeActivity.getApplicationContext(),"Failed to proceed purchase",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one page of stickers for stickerCategory, sending the page number as a string with
     * the API key. Page 1 shows the pull-to-refresh spinner through a posted runnable, and later
     * pages show the bottom progress bar instead; a null call skips both.
     */
    public static void loadStickers(CakeActivity cakeActivity, int page) {
        cakeActivity.stickerCall = cakeActivity.apiService.getStickers(AppUtils.getApiKey(cakeActivity.getApplicationContext()),cakeActivity.stickerCategory, String.valueOf(page));
        if (cakeActivity.stickerCall != null) {
            if (page == 1) {
                cakeActivity.swipeRefreshLayout.post(new ActionRunnable(cakeActivity, 18));
            } else {
                cakeActivity.progressBarSticker.setVisibility(View.VISIBLE);
            }
            cakeActivity.stickerCall.enqueue(new ApiResponseHandler(cakeActivity,page,2));
        }
    }

    /**
     * Hides both loading indicators, then shows stickerList or the error layout. Page 1 creates a
     * new MultiMediaAdapter, while later pages only notify the existing one, so a page above 1
     * requires a page-1 call first.
     */
    public static void onStickersLoaded(CakeActivity cakeActivity, int page) {
        if (cakeActivity.progressBarSticker.isShown()) cakeActivity.progressBarSticker.setVisibility(View.GONE);
        if (cakeActivity.swipeRefreshLayout.isRefreshing()) cakeActivity.swipeRefreshLayout.setRefreshing(false);
        if(cakeActivity.stickerList.size()>0){
            cakeActivity.categoryRecyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                cakeActivity.stickerAdapter = new MultiMediaAdapter(cakeActivity, cakeActivity.stickerList, "cake", 2);
                cakeActivity.recyclerViewBgSticker.setAdapter(cakeActivity.stickerAdapter);
                cakeActivity.stickerAdapter.notifyDataSetChanged();
                cakeActivity.recyclerViewBgSticker.setVisibility(View.VISIBLE);
            } else {
                cakeActivity.stickerAdapter.notifyDataSetChanged();
                cakeActivity.recyclerViewBgSticker.setVisibility(View.VISIBLE);
            }
            cakeActivity.layoutError.setVisibility(View.GONE);
        }
        else{
            // An empty list hides the category row and the grid and enables btnError again so the
            // user can retry.
            cakeActivity.categoryRecyclerView.setVisibility(View.GONE);
            cakeActivity.recyclerViewBgSticker.setVisibility(View.GONE);
            cakeActivity.layoutError.setVisibility(View.VISIBLE);
            cakeActivity.btnError.setEnabled(true);
        }


    }
}
