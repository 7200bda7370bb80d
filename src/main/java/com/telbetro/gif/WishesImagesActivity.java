/*
 * Loads the wish images of one category page by page and shows them in a grid. onResume starts
 * page 1 while the list is empty, and loadPage enqueues a request with an ApiResponseHandler built
 * on this activity. showPage then hides the spinners, updates hasMorePages and attaches or
 * refreshes the adapter. The scroll listener and both buttons are also built on this activity, and
 * onStop cancels any request still in flight.
 */
package com.telbetro.gif;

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

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.network.ApiClient;
import app.ui.RecyclerScrollListener;
import app.ui.WishesImagesClickListener;
import app.utils.AppUtils;
import app.wishes.ui.ImageAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Wish images of one category ("cat_id"), titled with the category name ("title"), in a
 * two-column grid paged from the server 20 at a time. An image opens the wish preview.
 */
public class WishesImagesActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public ImageAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button retryButton;
    public Button createCardButton;
    public GifApiService apiService;
    /**
     * The most recent request; onStop cancels it.
     */
    public Call pendingCall;
    public RecyclerScrollListener scrollListener;
    /**
     * The adapter is built on this same list object, so later pages show up through
     * notifyDataSetChanged without a new adapter.
     */
    public final ArrayList items = new ArrayList();
    public String categoryId;
    public String title;
    /**
     * Starts true so the first load is allowed.
     */
    public boolean hasMorePages = true;
    public f_2 adsHelper;

    /**
     * Called with the page just answered. Page 1 builds the adapter over items; later pages only
     * notify it. A page shorter than 20 ends the paging.
     */
    public static void showPage(WishesImagesActivity activity, int page) {
        // Both spinners are cleared, whichever one loadPage used.
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        // The check assumes items holds every page loaded so far. Example: after page 3 with 60
        // items, 60 >= 60 keeps paging on; if page 4 adds nothing, 60 >= 80 is false and paging
        // stops.
        activity.hasMorePages = activity.items.size() >= page * 20;
        // An empty list after page 1 shows the error layout. After a later page, items still holds
        // the earlier pages, so the grid stays.
        if (activity.items.size() > 0) {
            if (page == 1) {
                // A new adapter on page 1 replaces any earlier one.
                activity.adapter = new ImageAdapter(activity, activity.items, activity.categoryId, 1);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.retryButton.setEnabled(true);
        }
    }

    public final void loadPage(int page) {
        pendingCall = apiService.getImageDetails(AppUtils.getApiKey(getApplicationContext()), "", String.valueOf(page), categoryId);
        // A null call skips both the spinner and the request.
        if (pendingCall != null) {
            // Page 1 uses the pull-to-refresh spinner, later pages the progress bar.
            if (page == 1) {
                // Posted so it runs after the current main-thread work instead of during onResume.
                swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            pendingCall.enqueue(new ApiResponseHandler(this, page, 10));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes_images);

        // The intent must carry extras or getExtras() returns null and this throws; a missing key
        // only gives null.
        categoryId = getIntent().getExtras().getString("cat_id");
        title = getIntent().getExtras().getString("title");

        adsHelper = new f_2(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText(title);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewWishesImages);
        // Two images per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBarWishesImages);
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (Button) findViewById(R.id.btnError);
        createCardButton = (Button) findViewById(R.id.btnCreateCard);
        // The spinner only shows a first page loading; pulling does not reload.
        swipeRefresh.setEnabled(false);

        apiService = (GifApiService) ApiClient.getInstance().getService();

        scrollListener = new RecyclerScrollListener(this, gridLayoutManager, 10);
        recyclerView.setOnScrollListener(scrollListener);
        // One listener class serves both buttons; 0 goes with the create-card button and 1 with
        // retry.
        createCardButton.setOnClickListener(new WishesImagesClickListener(this, 0));
        retryButton.setOnClickListener(new WishesImagesClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow enabled above; it finishes this screen rather than navigating to a
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // isOnline is read only after checkNetwork(this) has run.
        AppUtils.checkNetwork(this);
        if (AppUtils.isOnline && adsHelper.b()) {
            // The banner view id is set before show, which places the banner in that view.
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        // Loads only while nothing is shown, so coming back keeps the grid and its page.
        if (items.size() == 0) {
            if (AppUtils.isOnline) {
                loadPage(1);
            } else {
                // The grid is left as is; only the error layout is shown and retry is enabled.
                errorText.setText("Can't Connect to server. Please check your internet connection");
                errorLayout.setVisibility(View.VISIBLE);
                retryButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops a page request that is still running when the screen leaves view.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        // The spinners are cleared directly so that coming back does not show a stale one.
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
