/*
 * Lists one category's quotes with page-by-page loading. loadPage sends the request and shows a
 * spinner; ApiResponseHandler of kind 6 takes the answer, and showPage then hides the spinners,
 * decides from the list size whether more pages exist, and shows either the list or the error
 * layout. RecyclerScrollListener and RetryClickListener are wired to this activity with kind 9.
 * onResume loads page 1 only while the list is empty, and onStop cancels the call in flight.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.listener.RetryClickListener;
import app.network.ApiClient;
import app.ui.RecyclerScrollListener;
import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Quotes of one category ("cat_id"), titled with the category name ("title"), paged from the
 * server 20 at a time. A row opens the quote preview.
 */
public class QuotesActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CardsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button retryButton;
    public GifApiService apiService;
    /**
     * Last request sent; onStop cancels it so the request does not outlive the visible screen.
     */
    public Call pendingCall;
    public RecyclerScrollListener scrollListener;
    /**
     * Shared by reference with CardsAdapter from page 1 on, so growing it and calling
     * notifyDataSetChanged is enough for later pages.
     */
    public ArrayList quotes = new ArrayList();
    public String categoryId;
    public String title;
    /**
     * Recomputed by showPage after every answer from the quote count.
     */
    public boolean hasMorePages = true;
    public f_2 adsHelper;

    /**
     * Called with the page just answered. Page 1 builds the adapter over quotes; later pages only
     * notify it. A page shorter than 20 ends the paging.
     */
    public static void showPage(QuotesActivity activity, int page) {
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        // Full pages are taken to hold 20 quotes: after page 2, 40 quotes keep paging on while 35
        // end it, since the total count is compared with page times 20.
        activity.hasMorePages = activity.quotes.size() >= page * 20;
        // An empty list after any page hides the list, shows the error layout and enables retry.
        if (activity.quotes.size() > 0) {
            if (page == 1) {
                activity.adapter = new CardsAdapter(activity, activity.quotes);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                // Later pages reuse the adapter built for page 1, so page 1 must have answered
                // with at least one quote before this runs.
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
        pendingCall = apiService.getQuotes(AppUtils.getApiKey(getApplicationContext()), "", String.valueOf(page), categoryId);
        if (pendingCall != null) {
            // Page 1 uses the pull-to-refresh spinner, later pages the progress bar.
            if (page == 1) {
                // setRefreshing is posted so it runs after the layout pass, when the
                // SwipeRefreshLayout can show its indicator.
                swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The handler is given this page number, which showPage later needs for its paging
            // arithmetic.
            pendingCall.enqueue(new ApiResponseHandler(this, page, 6));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        // The activity must be started with both extras; with none, getExtras() returns null and
        // this line throws.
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

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewQuotes);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBarQuotes);
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (Button) findViewById(R.id.btnError);
        // The spinner only shows a first page loading; pulling does not reload.
        swipeRefresh.setEnabled(false);

        apiService = (GifApiService) ApiClient.getInstance().getService();

        scrollListener = new RecyclerScrollListener(this, layoutManager, 9);
        recyclerView.setOnScrollListener(scrollListener);
        retryButton.setOnClickListener(new RetryClickListener(this, 9));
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
    public final void onResume() {
        super.onResume();
        AppUtils.checkNetwork(this);
        // The banner is requested only when online and while the stored ads flag of f_2 is still
        // true.
        if (AppUtils.isOnline && adsHelper.b()) {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        // Loads only while nothing is listed, so coming back keeps the list and its page.
        if (quotes.size() == 0) {
            if (AppUtils.isOnline) {
                loadPage(1);
            } else {
                errorText.setText("Can't Connect to server. Please check your internet connection");
                errorLayout.setVisibility(View.VISIBLE);
                retryButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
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
}
