/*
 * Shows a two-column grid of background images to pick from. The images come page by page from the
 * backgrounds API or, when offline, from image files already saved on the device. onResume picks
 * the source: it refreshes AppUtils.isOnline, may show a banner and take native ads, and loads
 * currentPage only while items is empty. loadPage keeps the request in pendingCall and enqueues an
 * ApiResponseHandler, and showPage redraws the grid for a page, appending one native ad per page.
 * onStop goes through cancelLoading, so a first page cut off there leaves items empty and is
 * requested again on the next onResume.
 */
package com.telbetro.gif;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.delegate.DelegateAdapter;
import app.ui.GridSpanLookup;
import app.ui.RecyclerScrollListener;
import app.ui.RefreshRunnable;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MultiMediaAdapter;

import com.telbetro.gif.model.ImageHolder;

import retrofit2.Call;

import app.listener.RetryClickListener;
import listeners.RefreshDownloadListener;

import app.utils.AppUtils;

import app.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BgImageActivity extends AppCompatActivity {

    /**
     * Passed as the last argument of the offline CardsAdapter built in loadLocalImages.
     */
    public static final int VIEW_TYPE = 0;
    /**
     * Holds network results plus the native ads appended to them. Its size decides whether
     * onResume still loads anything and whether showPage shows the grid or the error view.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Saved files wrapped as ImageHolder. Each loadLocalImages call clears it first, so repeated
     * calls don't duplicate entries.
     */
    public final ArrayList fileModels = new ArrayList();
    /**
     * Labels for the horizontal tag strip, filled once in onCreate.
     */
    public final ArrayList tags = new ArrayList();
    public ArrayList fileItems = new ArrayList();
    public RecyclerView imageRecycler;
    public RecyclerView tagRecycler;
    public GridLayoutManager gridLayoutManager;
    public MultiMediaAdapter adapter;
    public GifApiService apiService;
    /**
     * Holds only the most recent request, since each loadPage call overwrites it; cancelLoading
     * can cancel only that one.
     */
    public Call pendingCall;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerScrollListener scrollListener;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button retryButton;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public DelegateAdapter tagListener;
    public f_2 adsHelper;
    /**
     * Up to five ads taken in onResume. Entry n-1 is appended after page n, so pages beyond the
     * list size get no ad.
     */
    public List nativeAds = new ArrayList();
    /**
     * Replaced in onCreate by the openfrom extra, which leaves it null if the extras lack that
     * key.
     */
    public String openFrom = "main";
    /**
     * Sent unchanged as the category argument of every backgrounds request.
     */
    public String categoryId = "";
    /**
     * Page that onResume requests. It starts at 1, which is also the page on which showPage builds
     * a fresh adapter.
     */
    public int currentPage = 1;
    public boolean initialLoad = true;

    /**
     * Static, so it reaches all state through the activity argument. It first clears both loading
     * indicators, then shows the grid if items holds anything and the error view otherwise. When
     * items and nativeAds are both non-empty, page must be at least 1, because nativeAds.get(page
     * - 1) is read.
     */
    public static void showPage(BgImageActivity activity, int page) {

        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.items.size() > 0) {

            System.out.println("CurrentPage :" + page + "Native Ads Size:" + activity.nativeAds.size());
            // Example: with five ads, page 2 appends nativeAds.get(1) as the last item, while page
            // 6 fails the size check and appends none.
            if (activity.nativeAds.size() > 0 && page <= activity.nativeAds.size()) {
                activity.items.add(activity.items.size(), activity.nativeAds.get(page - 1));
                System.out.println("Ad Pos:" + (activity.items.size() - 1));
            }

            activity.tagRecycler.setVisibility(View.VISIBLE);

            // Only page 1 builds and attaches the adapter. Later pages just notify the adapter
            // stored then, so they rely on page 1 having run first.
            if (page == 1) {
                activity.adapter = new MultiMediaAdapter(activity, activity.items, activity.openFrom, 0);
                activity.imageRecycler.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                activity.imageRecycler.setVisibility(View.VISIBLE);
            } else {
                activity.adapter.notifyDataSetChanged();
                activity.imageRecycler.setVisibility(View.VISIBLE);
            }

            activity.errorLayout.setVisibility(View.GONE);
        } else {
            // An empty list hides the tag strip too and leaves errorText with whatever text it
            // last had. Retry is re-enabled so the user can ask again.
            activity.tagRecycler.setVisibility(View.GONE);
            activity.imageRecycler.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.retryButton.setEnabled(true);
        }
    }

    /**
     * Offline fallback: lists the files in the backgrounds storage folder and shows every one of
     * them, unfiltered and in listFiles order, through a CardsAdapter in background mode.
     */
    public final void loadLocalImages() {
        tagRecycler.setVisibility(View.GONE);
        fileModels.clear();
        AppUtils.prepareStorage(this);
        File dir = AppUtils.getStorageDir(this, "sub", "backgrounds");

        File[] files = dir.listFiles();

        // listFiles returns null when the folder is missing or unreadable, which ends in the same
        // offline message as an empty folder.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                fileModels.add(new ImageHolder(files[i]));
            }

            CardsAdapter adapter = new CardsAdapter(this, R.layout.raw_bg_image, fileModels, "background", openFrom, VIEW_TYPE);
            imageRecycler.setAdapter(adapter);
            imageRecycler.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            imageRecycler.setVisibility(View.GONE);
            errorText.setText("Please connect to internet to load images");
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setEnabled(true);
        }
    }

    /**
     * Starts an asynchronous request for one page, sending the page number as a string along with
     * the key from AppUtils.getApiKey.
     */
    public final void loadPage(int page) {

        String token = AppUtils.getApiKey(getApplicationContext());

        pendingCall = apiService.getBackgrounds(token, categoryId, String.valueOf(page));
        // If the service returns no call, nothing is shown and nothing is enqueued.
        if (pendingCall != null) {

            // Page 1 posts a RefreshRunnable to the swipe layout; later pages show progressBar
            // instead.
            if (page == 1) {
                swipeRefresh.post(new RefreshRunnable(this, 1));
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            pendingCall.enqueue(new ApiResponseHandler(this, page, 0));
        }

    }

    /**
     * Cancels the latest request and hides whichever loading indicator is visible; onStop relies
     * on it.
     */
    public final void cancelLoading() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bg_image);

        adsHelper = new f_2(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Select Background");

        // getExtras() must be non-null here, so this screen needs an intent that carries extras.
        openFrom = getIntent().getExtras().getString("openfrom");

        imageRecycler = (RecyclerView) findViewById(R.id.recyclerViewBgImage);
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The span lookup is installed only if AppUtils.isOnline is already true at creation.
        // Otherwise every cell keeps the default span of one out of two.
        if (AppUtils.isOnline) {
            gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this, 0));
        }
        imageRecycler.setLayoutManager(gridLayoutManager);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (Button) findViewById(R.id.btnError);

        apiService = (GifApiService) ApiClient.getInstance().getService();

        scrollListener = new RecyclerScrollListener(this, gridLayoutManager, 0);
        imageRecycler.setOnScrollListener(scrollListener);

        swipeRefresh.setOnRefreshListener(new RefreshDownloadListener(this, 12));
        retryButton.setOnClickListener(new RetryClickListener(this, 3));

        tagListener = new DelegateAdapter(this, 27);
        // Five fixed tags, with All first, feed the horizontal strip through tagListener.
        Collections.addAll(tags, "All", "Abstract", "Balloons", "Cake");
        tags.add("Gift");

        tagRecycler = (RecyclerView) findViewById(R.id.recyclerViewTags);
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagRecycler.setLayoutManager(tagLayoutManager);
        CardsAdapter tagAdapter = new CardsAdapter(this, tags, tagListener);
        tagRecycler.setAdapter(tagAdapter);
    }

    /**
     * Home finishes the activity but still passes the item on to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the screen returns to the foreground and decides what, if anything, to load.
     */
    @Override
    public final void onResume() {
        super.onResume();

        boolean isNetwork = false;

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                // Any single interface in the CONNECTED state counts as online.
                for (int i = 0; i < allNetworkInfo.length; ++i) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isNetwork = true;
                        break;
                    }
                }
            }
        }

        // The flag is only raised here and not cleared, so an earlier online reading keeps it true
        // after the connection drops.
        if (isNetwork) {
            AppUtils.isOnline = true;
        }

        if (AppUtils.isOnline && adsHelper.b()) {
            // * * *   APPODEAL Show   * * *
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(BgImageActivity.this, Appodeal.BANNER_VIEW);
        }

        // Native ads are fetched only while nativeAds is empty. Returning with ads already held
        // falls to the else branch, which loads nothing unless items is still empty.
        if (AppUtils.isOnline && adsHelper.b() && nativeAds.size() == 0) {
            swipeRefresh.post(new RefreshRunnable(this, 0));
            if (adsHelper.b()) {
                // Asks for five ads, so at most pages 1 to 5 each get one appended in showPage.
                nativeAds = Appodeal.getNativeAds(5);
                if (items.size() == 0) {
                    loadPage(currentPage);
                }
            }
        } else {
            if (items.size() == 0) {
                if (AppUtils.isOnline) {
                    loadPage(currentPage);
                } else {
                    // Offline with nothing loaded, so saved files are shown instead.
                    loadLocalImages();
                }
            }
        }
    }

    /**
     * Cancels in-flight work. Since items stays empty when page 1 is cut off, the next onResume
     * asks for it again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        cancelLoading();
    }

}
