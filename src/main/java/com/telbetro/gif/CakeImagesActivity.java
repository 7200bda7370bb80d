/*
 * Lists cake images in a two-column grid, loaded page by page from the cakes API or, when offline,
 * from saved files in a folder named after folderPrefix. onResume refreshes AppUtils.isOnline, may
 * show a banner and take native ads, and loads currentPage only while items is empty. loadPage
 * keeps the request in pendingCall and enqueues an ApiResponseHandler, and showPage updates the
 * grid and appends one native ad per page. The retry button and the name and photo labels each get
 * a CakeTabClickListener with their own index. onStop cancels through cancelLoading, so an
 * interrupted first page is requested again on the next onResume.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;

import com.telbetro.gif.model.ImageHolder;

import dispatch.DispatchHolder;
import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.ui.CakeRefreshTask;
import app.ui.CakeTabClickListener;
import app.ui.GridSpanLookup;
import app.ui.RecyclerScrollListener;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MultiMediaAdapter;

import retrofit2.Call;

import app.network.ApiClient;

import app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CakeImagesActivity extends AppCompatActivity {

    /**
     * Last argument of the CardsAdapter built in loadLocalImages.
     */
    public static final int VIEW_TYPE = 0;
    /**
     * Loaded cakes plus appended native ads. While it is empty, onResume still has something to
     * load.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Saved cake files for the offline grid, rebuilt from scratch on every loadLocalImages call.
     */
    public final ArrayList cakeFileModels = new ArrayList();
    public ArrayList extraItems = new ArrayList();
    public RecyclerView imageRecycler;
    public GridLayoutManager gridLayoutManager;
    public MultiMediaAdapter adapter;
    public GifApiService apiService;
    /**
     * Latest request only, because loadPage replaces it each time.
     */
    public Call pendingCall;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public TextView nameLabel;
    public TextView photoLabel;
    public RecyclerScrollListener scrollListener;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button retryButton;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public f_2 adsHelper;
    /**
     * Up to five ads, where ad n-1 follows page n in items.
     */
    public List nativeAds = new ArrayList();
    public String openFrom = "main";
    /**
     * Used twice: as the second argument of the cakes request and, with cakes appended, as the
     * local folder name. With the default, the request gets name and the folder is namecakes.
     */
    public String folderPrefix = "name";
    /**
     * Starts at 1, the page on which showPage attaches a new adapter.
     */
    public int currentPage = 1;
    public boolean initialLoad = true;

    /**
     * Static, so it reaches all state through the activity argument. It clears both indicators,
     * then shows the grid if items has entries or the error view otherwise. There is no tag strip
     * to toggle, and the adapter is built with 1 as its last argument.
     */
    public static void showPage(CakeImagesActivity activity, int page) {

        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.items.size() > 0) {

            System.out.println("CurrentPage :" + page + "Native Ads Size:" + activity.nativeAds.size());
            // With three ads, page 3 appends nativeAds.get(2) at the end and page 4 gets none.
            // page must be at least 1 here, or get(page - 1) fails.
            if (activity.nativeAds.size() > 0 && page <= activity.nativeAds.size()) {
                activity.items.add(activity.items.size(), activity.nativeAds.get(page - 1));
                System.out.println("Ad Pos:" + (activity.items.size() - 1));
            }

            // Later pages rely on the adapter made for page 1 and only notify it.
            if (page == 1) {
                activity.adapter = new MultiMediaAdapter(activity, activity.items, activity.openFrom, 1);
                activity.imageRecycler.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                activity.imageRecycler.setVisibility(View.VISIBLE);
            } else {
                activity.adapter.notifyDataSetChanged();
                activity.imageRecycler.setVisibility(View.VISIBLE);
            }

            activity.errorLayout.setVisibility(View.GONE);
        } else {
            // errorText is not set here, so the error view keeps its last message.
            activity.imageRecycler.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.retryButton.setEnabled(true);
        }
    }

    /**
     * Offline fallback: wraps every file in the folderPrefix plus cakes folder as an ImageHolder
     * and shows them through a CardsAdapter in cakes mode.
     */
    public final void loadLocalImages() {
        cakeFileModels.clear();
        AppUtils.prepareStorage(this);
        File dir = AppUtils.getStorageDir(this, "sub", folderPrefix + "cakes");

        File[] files = dir.listFiles();

        // A missing folder gives null from listFiles and is treated like an empty one.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                cakeFileModels.add(new ImageHolder(files[i]));
            }

            CardsAdapter adapter = new CardsAdapter(this, R.layout.raw_bg_image, cakeFileModels, "cakes", openFrom, VIEW_TYPE);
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
     * Requests one page of cakes for folderPrefix, sending the page number as a string.
     */
    public final void loadPage(int page) {

        String token = AppUtils.getApiKey(getApplicationContext());

        pendingCall = apiService.getCakes(token, folderPrefix, String.valueOf(page));
        // A null call means nothing is shown or enqueued.
        if (pendingCall != null) {

            // Page 1 posts a CakeRefreshTask to the swipe layout; later pages show progressBar.
            if (page == 1) {
                swipeRefresh.post(new CakeRefreshTask(this, 1));
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            pendingCall.enqueue(new ApiResponseHandler(this, page, 3));
        }

    }

    /**
     * Cancels the latest request and hides whichever loading indicator is visible.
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
        setContentView(R.layout.activity_cake_images);

        adsHelper = new f_2(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Select Cake");

        // The intent must carry extras, and a missing openfrom key leaves openFrom null.
        openFrom = getIntent().getExtras().getString("openfrom");

        imageRecycler = (RecyclerView) findViewById(R.id.recyclerViewCakeImage);
        gridLayoutManager = new GridLayoutManager(this, 2);

        // If the online flag is not set at creation, no span lookup is installed and each item
        // takes one of the two spans.
        if (AppUtils.isOnline) {
            gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this, 1));
        }

        // Tells RecyclerView that item changes don't change its own size, so it can skip a full
        // relayout.
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setLayoutManager(gridLayoutManager);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBarCakeImage);
        nameLabel = (TextView) findViewById(R.id.txtCakeImageName);
        photoLabel = (TextView) findViewById(R.id.txtCakeImagePhoto);
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (Button) findViewById(R.id.btnError);

        apiService = (GifApiService) ApiClient.getInstance().getService();

        scrollListener = new RecyclerScrollListener(this, gridLayoutManager, 3);
        imageRecycler.setOnScrollListener(scrollListener);

        swipeRefresh.setOnRefreshListener(new DispatchHolder(this, 17));
        // Retry, name and photo share one listener class, told apart by the index 0, 1 or 2.
        retryButton.setOnClickListener(new CakeTabClickListener(this, 0));
        nameLabel.setOnClickListener(new CakeTabClickListener(this, 1));
        photoLabel.setOnClickListener(new CakeTabClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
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

        // isOnline is raised here but never lowered, so it stays true after any earlier online
        // reading.
        if (isNetwork) {
            AppUtils.isOnline = true;
        }

        if (AppUtils.isOnline && adsHelper.b()) {
            // * * *   APPODEAL Show   * * *
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(CakeImagesActivity.this, Appodeal.BANNER_VIEW);
        }

        // This branch does not check AppUtils.isOnline, so native ads are requested whenever
        // adsHelper.b() is true and the list is still empty.
        if (adsHelper.b() && nativeAds.size() == 0) {
            swipeRefresh.post(new CakeRefreshTask(this, 0));
            if (adsHelper.b()) {
                // Five ads at most, so only pages 1 to 5 can get one appended.
                nativeAds = Appodeal.getNativeAds(5);
                if (items.size() == 0) {
                    loadPage(currentPage);
                }
            }

        } else {
            // Reached when ads are already held or adsHelper.b() is false. It loads only while
            // items is empty, choosing the network or saved files by the online flag.
            if (items.size() == 0) {
                if (AppUtils.isOnline) {
                    loadPage(currentPage);
                } else {
                    loadLocalImages();
                }
            }
        }
    }

    /**
     * Cancelling here leaves items empty if page 1 was cut short, which makes the next onResume
     * load it again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        cancelLoading();
    }

}
