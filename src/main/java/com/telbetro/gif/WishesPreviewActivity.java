/*
 * Shows a swipeable pager of wish images and lets the user download or share the image on screen.
 * onCreate takes the list from the intent and either builds the adapter at once or, for an empty
 * list, requests page 1. loadPage and showPage then add pages through ApiResponseHandler. The
 * download and share views, the page-change listener and the permission dialog handler all receive
 * this activity. handleAction is where download and share meet, reusing a saved file or starting
 * ImageDownloadTask. onStop cancels the request, and onResume restarts a first load that was
 * cancelled.
 */
package com.telbetro.gif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.model.ImageItem;

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.gifs.ImageDownloadTask;
import app.network.ApiClient;
import app.ui.PreviewPageChangeListener;
import app.ui.SettingsDialogClickHandler;
import app.ui.WishesPreviewActionListener;
import app.utils.AppUtils;
import app.wishes.ui.PreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Pager over the wish images passed in by the caller ("listItems", opened at "current_pos"), with
 * download and share of the current image. Further pages of the category "cat_id" come from the
 * server.
 */
public class WishesPreviewActivity extends AppCompatActivity {

    public ViewPager pager;
    public TextView downloadLabel;
    public TextView shareLabel;
    public PreviewPagerAdapter adapter;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public f_2 adsHelper;
    /**
     * The most recent page request; onStop cancels it and onResume checks isCanceled on it.
     */
    public Call pendingCall;
    public GifApiService apiService;
    public ProgressDialog progressDialog;
    /**
     * localFile and downloadDir are set again on every handleAction call.
     */
    public File localFile;
    public File downloadDir;
    /**
     * The number of 20-image pages already held. It starts at 1, the page fetched when the list
     * arrives empty.
     */
    public int pageCount = 1;
    /**
     * The action that runs again after a permission grant; it is "download" until something else
     * sets it.
     */
    public String pendingAction = "download";
    public String categoryId;
    public String fileName;
    /**
     * Filled by Appodeal.getNativeAds in onResume and handleAction; only its first entry is used.
     */
    public List nativeAds = new ArrayList();
    public int currentPosition;
    public ArrayList items = new ArrayList();
    public ArrayList extraItems = new ArrayList();
    public boolean hasMorePages = true;

    /**
     * Called with the page just fetched. Page 1 builds a new adapter at currentPosition; later
     * pages only notify it.
     */
    public static void showPage(WishesPreviewActivity activity, int page) {
        // Dismissed first, whatever the outcome.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.items.size() > 0) {
            if (page == 1) {
                activity.adapter = new PreviewPagerAdapter(activity, activity.items, 1);
                activity.pager.setAdapter(activity.adapter);
                // When the intent had no "current_pos", getInt gave 0, so the pager opens on the
                // first image.
                activity.pager.setCurrentItem(activity.currentPosition);
            } else {
                // Later pages extend the same list the adapter already holds.
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // Reached only with an empty list, which after page 1 means the server sent no images.
            Toast.makeText(activity.getApplicationContext(), "There are no items to display :( ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "share" shares the current image, any other action downloads it. A copy already in the main
     * folder (same last URL segment) is reused; otherwise ImageDownloadTask fetches it first.
     */
    public final void handleAction(String action) {
        // Read again from the pager so the action applies to the image on screen now.
        currentPosition = pager.getCurrentItem();
        // items must not be empty here, or get throws.
        ImageItem item = (ImageItem) items.get(currentPosition);
        // Example: an image path ending in "cakes/rose.jpg" gives "rose.jpg". With no "/" at all,
        // lastIndexOf returns -1 and the whole string is used.
        fileName = item.image.substring(item.image.lastIndexOf("/") + 1);

        // prepareStorage runs before getStorageDir on every call.
        AppUtils.prepareStorage(this);
        downloadDir = AppUtils.getStorageDir(this, "main", "");
        localFile = new File(downloadDir, fileName);

        // An existing file is reused as is; its size and content are not checked.
        if (localFile.exists()) {
            if (action.equals("share")) {
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.telbetro.gif.provider", localFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                NativeAd nativeAd = null;
                // The first cached ad is shown if there is one. Otherwise one ad is requested for
                // a later download, and this dialog gets null.
                if (nativeAds.size() > 0) {
                    nativeAd = (NativeAd) nativeAds.get(0);
                } else {
                    nativeAds = Appodeal.getNativeAds(1);
                }
                AppUtils.showDownloadedDialog(this, localFile, nativeAd);
            }
        } else {
            // The task gets the same directory and name that the check above used, plus the
            // action.
            new ImageDownloadTask(this, item.image, downloadDir, fileName, action).execute();
        }
    }

    public final void loadPage(int page) {
        pendingCall = apiService.getImageDetails(AppUtils.getApiKey(getApplicationContext()), "", String.valueOf(page), categoryId);
        if (pendingCall != null) {
            // show is called only when the dialog is not already up, so back-to-back loads do not
            // stack it.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            pendingCall.enqueue(new ApiResponseHandler(this, page, 11));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes_preview);

        // The caller must pass "listItems"; if it is missing, items becomes null and items.size()
        // below throws.
        items = (ArrayList) getIntent().getExtras().get("listItems");
        currentPosition = getIntent().getExtras().getInt("current_pos");
        categoryId = getIntent().getExtras().getString("cat_id");

        adsHelper = new f_2(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText(getResources().getString(R.string.app_name));

        apiService = (GifApiService) ApiClient.getInstance().getService();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.. Please wait");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        pager = (ViewPager) findViewById(R.id.viewPagerWishesPreview);
        downloadLabel = (TextView) findViewById(R.id.txtDownloadWishesPreview);
        shareLabel = (TextView) findViewById(R.id.txtShareWishesPreview);

        // Pages are counted at 20 images, rounded up; an empty list loads page 1 instead.
        if (items.size() > 0) {
            adapter = new PreviewPagerAdapter(this, items, 1);
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentPosition);
            // Example: 45 images give ceil(2.25) = 3 pages and 40 give 2.
            pageCount = (int) Math.ceil(items.size() / 20.0);
        } else {
            // pageCount is still 1 here, so page 1 is requested.
            loadPage(pageCount);
        }

        // The listener gets this activity; the 2 is passed through unchanged.
        pager.setOnPageChangeListener(new PreviewPageChangeListener(this, 2));
        downloadLabel.setOnClickListener(new WishesPreviewActionListener(this, 0));
        shareLabel.setOnClickListener(new WishesPreviewActionListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant the action chosen before the request runs now.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // prepareStorage runs again now that access has been granted.
            AppUtils.prepareStorage(this);
            handleAction(pendingAction);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Accept Permission");
            alertDialog.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            // SettingsDialogClickHandler handles Allow, and Cancel only closes the dialog.
            alertDialog.setPositiveButton("Allow", new SettingsDialogClickHandler(this, 3));
            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.checkNetwork(this);
        if (AppUtils.isOnline && adsHelper.b()) {
            // When both checks pass, the cached ads are replaced by a fresh request on every
            // resume.
            nativeAds = Appodeal.getNativeAds(1);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        // A first page that onStop cancelled is asked for again.
        if (items.size() == 0 && pendingCall != null && pendingCall.isCanceled()) {
            loadPage(pageCount);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The cancelled call stays in pendingCall, so onResume can see isCanceled and load again.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
