/*
 * Shows GIFs one per page in a ViewPager, starting from the list and position handed over in the
 * intent, and lets the user download or share the current GIF. If the handed-over list is empty,
 * loadPage fetches page 1 for the category behind a progress dialog, with an ApiResponseHandler
 * taking the response; updateAdapter then rebuilds or refreshes the pager. shareOrDownload reuses
 * a file already in the gif storage folder and otherwise starts an ImageDownloadTask. After a
 * storage permission grant it runs again with defaultAction. onStop cancels the pending request,
 * and onResume asks for it again if nothing had loaded.
 */
package com.telbetro.gif;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.model.CategoryItem;
import com.google.gson.Gson;

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.gifs.ImageDownloadTask;
import app.ui.GifPreviewClickListener;
import app.ui.PreviewPageChangeListener;
import app.ui.SettingsDialogClickHandler;
import app.wishes.ui.PreviewPagerAdapter;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import app.network.ApiClient;

import app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GIFPreviewActivity extends AppCompatActivity {

    /**
     * Log tag, set to the full class name.
     */
    public final String TAG = GIFPreviewActivity.class.getName();
    public ViewPager pager;
    public TextView downloadLabel;
    public TextView shareLabel;
    public PreviewPagerAdapter adapter;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public f_2 adsHelper;
    public Call pendingCall;
    public GifApiService apiService;
    public ProgressDialog progressDialog;
    public Dialog downloadDialog;
    public File localFile;
    public File downloadDir;
    /**
     * Number of pages already held. onCreate works it out as items over 20, rounded up, and it
     * stays 1 when the list arrives empty.
     */
    public int pageCount = 1;
    /**
     * Action replayed by onRequestPermissionsResult after storage permission is granted.
     */
    public String defaultAction = "download";
    public String categoryId;
    public String fileName;
    public List nativeAds = new ArrayList();
    /**
     * Pager index, first read from the intent and then refreshed from the pager on each
     * shareOrDownload.
     */
    public int currentPosition;
    /**
     * Replaced in onCreate by the listItems extra. Its entries are cast to CategoryItem when
     * shared or downloaded.
     */
    public ArrayList items = new ArrayList();
    public ArrayList extraItems = new ArrayList();
    public boolean initialLoad = true;

    /**
     * Static. It dismisses the progress dialog, then on page 1 builds a new pager adapter and
     * jumps to currentPosition; on later pages it only notifies the current adapter. With nothing
     * in items it shows a toast and leaves the pager as it was.
     */
    public static void updateAdapter(GIFPreviewActivity activity, int page) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (activity.items.size() > 0) {

            if (page == 1) {
                activity.adapter = new PreviewPagerAdapter(activity, activity.items, 0);
                activity.pager.setAdapter(activity.adapter);
                activity.pager.setCurrentItem(activity.currentPosition);
            } else {
                activity.adapter.notifyDataSetChanged();
            }

        } else {
            Toast.makeText(activity.getApplicationContext(), "There are no items to display :( ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a non-empty items list, since it reads the entry at the pager's current index.
     */
    public final void shareOrDownload(String action) {
        currentPosition = pager.getCurrentItem();
        CategoryItem item = (CategoryItem) items.get(currentPosition);

        // The file name is the text after the last slash, so a/b/cake.gif gives cake.gif. A value
        // with no slash is used whole, because lastIndexOf returns -1 and the substring starts at
        // 0.
        fileName = item.image.substring(item.image.lastIndexOf("/") + 1);
        Log.d("Name", fileName);

        AppUtils.prepareStorage(this);
        downloadDir = AppUtils.getStorageDir(this, "gif", "");
        // The local copy is found by name alone, so two URLs ending in the same name map to one
        // file.
        localFile = new File(downloadDir + "/", fileName);

        if (localFile.exists()) {
            // Only the exact string share shares; any other action, such as download, shows the
            // downloaded dialog.
            if (action.equals("share")) {

                // FileProvider.getUriForFile throws unless this authority and the gif folder are
                // declared for a FileProvider.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.telbetro.gif.provider", localFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/gif");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share GIF"));

            } else {

                NativeAd nativeAd = null;
                // The first held ad goes into the dialog. If none is held, the dialog gets null
                // and up to one ad is requested for a later call.
                if (nativeAds.size() > 0) {
                    nativeAd = (NativeAd) nativeAds.get(0);
                } else {
                    nativeAds = Appodeal.getNativeAds(1);
                }

                AppUtils.showDownloadedDialog(GIFPreviewActivity.this, localFile, nativeAd);
            }
        } else {
            // With no local copy yet, the download task gets the URL, folder, name and the action
            // to finish with.
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this, item.image, downloadDir, fileName, action);
            imageDownloadTask.execute();
        }
    }

    /**
     * Requests one page for categoryId with an empty second argument, showing the progress dialog
     * if it is not already up.
     */
    public final void loadPage(int page) {
        String token = AppUtils.getApiKey(getApplicationContext());
        pendingCall = apiService.getImageList(token, "", String.valueOf(page), categoryId);
        if (pendingCall != null) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            pendingCall.enqueue(new ApiResponseHandler(this, page, 5));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes_preview);

        // The intent must carry extras, and listItems must hold an ArrayList. current_pos defaults
        // to 0 when absent, while cat_id must be present because it is compared below.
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
        // Category 3 is titled Birthday GIF; every other id gets Cake GIF.
        if (categoryId.equals("3")) {
            toolbarTitle.setText("Birthday GIF");
        } else {
            toolbarTitle.setText("Cake GIF");
        }

        // The client is built once and kept in ApiClient.retrofit, so later creations of this
        // screen reuse it and its base URL.
        if (ApiClient.retrofit == null) {
            // The base URL comes from the api.base.url system property, with a built-in fallback,
            // and responses are parsed with Gson.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://www.wishes-server.example/gif_app/api/"));
            Gson gson = new Gson();
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(gsonConverterFactory);
            ApiClient.retrofit = retrofitBuilder.build();
        }

        apiService = ApiClient.retrofit.create(GifApiService.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.. Please wait");
        // Back can dismiss the dialog, but touching outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        downloadDialog = new Dialog(this);
        pager = (ViewPager) findViewById(R.id.viewPagerWishesPreview);
        downloadLabel = (TextView) findViewById(R.id.txtDownloadWishesPreview);
        shareLabel = (TextView) findViewById(R.id.txtShareWishesPreview);

        // downloadDialog shows the raw_progress layout on a transparent window.
        View progressContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.raw_progress, null);
        downloadDialog.setContentView(progressContent);
        downloadDialog.setCancelable(true);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        pager = (ViewPager) findViewById(R.id.viewPagerWishesPreview);
        downloadLabel = (TextView) findViewById(R.id.txtDownloadWishesPreview);
        shareLabel = (TextView) findViewById(R.id.txtShareWishesPreview);

        if (items.size() > 0) {
            adapter = new PreviewPagerAdapter(this, items, 0);
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentPosition);

            // Counts the handed-over items as pages of 20: 45 items give ceil(2.25) = 3, and 20
            // items give 1.
            pageCount = (int) Math.ceil(items.size() / 20.0);

        } else {
            // An empty list starts from page 1, the initial pageCount.
            loadPage(pageCount);
        }

        // Download and share use one listener class, told apart by 0 and 1.
        pager.setOnPageChangeListener(new PreviewPageChangeListener(this, 0));
        downloadLabel.setOnClickListener(new GifPreviewClickListener(this, 0));
        shareLabel.setOnClickListener(new GifPreviewClickListener(this, 1));

    }

    /**
     * Home closes the screen and consumes the event; other items go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks only the first result, and an empty result array counts as a denial. On a grant it
     * prepares storage and repeats shareOrDownload with defaultAction. On a denial it shows a
     * dialog whose Allow button uses SettingsDialogClickHandler and whose Cancel just closes it.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);

            //resume tasks needing this permission
            AppUtils.prepareStorage(this);
            shareOrDownload(defaultAction);

        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog.setTitle("Accept Permission");
            // Setting Dialog Message
            alertDialog.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            // On pressing Allow button
            alertDialog.setPositiveButton("Allow", new SettingsDialogClickHandler(this, 3));
            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", null);
            // Showing Alert Message
            alertDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isNetwork = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; ++i) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isNetwork = true;
                        break;
                    }
                }
            }
        }

        if (isNetwork) {
            AppUtils.isOnline = true;
        }

        // A first page that onStop cancelled is asked for again.
        if (items.size() == 0 && pendingCall != null && pendingCall.isCanceled()) {
            loadPage(pageCount);
        }

        // Each resume replaces nativeAds with at most one fresh ad, which shareOrDownload later
        // hands to the downloaded dialog.
        if (AppUtils.isOnline && adsHelper.b()) {
            nativeAds = Appodeal.getNativeAds(1);
            // * * *   APPODEAL Show   * * *
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(GIFPreviewActivity.this, Appodeal.BANNER_VIEW);
        }
    }

    /**
     * Cancelling marks the call as canceled, which onResume checks before asking again for an
     * empty list. The progress dialog is dismissed so it isn't left showing.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
