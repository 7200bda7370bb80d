/*
 * Loads quote categories from the API and shows them in a two-column grid. onViewCreated finds the
 * views, gets the service and wires the scroll, refresh and retry listeners; Android runs it
 * before onResume, which needs those views. onResume checks connectivity and loads page 1 only
 * when the list is empty. loadCategories sends a request handled by ApiResponseHandler kind 7, and
 * updateViews shows the list or the error layout for a page. onStop cancels the latest request and
 * hides both indicators.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delegate.DelegateAdapter;
import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.listener.RetryClickListener;
import app.network.ApiClient;
import app.utils.AppUtils;
import app.wishes.ui.CategoryAdapter;
import com.telbetro.gif.R;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lists quote categories in a two-column grid, page by page. The category sent is always the empty
 * string.
 */
public class QuotesCategoryFragment extends Fragment {
    /**
     * The same manager goes to RecyclerScrollListener.
     */
    public GridLayoutManager gridLayoutManager;
    public GifApiService apiService;
    public CategoryAdapter categoryAdapter;
    public LinearLayout errorLayout;
    public Button retryButton;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Each loadCategories overwrites this, so onStop cancels only the most recent request.
     */
    public Call categoryCall;
    public TextView errorText;
    public View rootView;

    /**
     * 1 is the page that takes the new-adapter branch of updateViews.
     */
    public final int startPage = 1;
    public static final int MODE_DEFAULT = 0;

    /**
     * Its size decides between list and error in updateViews and whether onResume loads at all.
     */
    public ArrayList categories = new ArrayList();
    ArrayList palette = new ArrayList();
    public final String category = "";

    /**
     * page is the page just loaded. Page 1 builds a fresh adapter. Later pages only notify the
     * existing adapter, which must already exist from a non-empty page 1.
     */
    public static void updateViews(QuotesCategoryFragment fragment, int page) {
        // Each indicator is cleared only if it is on, whichever one the load used.
        if (fragment.progressBar.isShown()) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.categories.size() > 0) {
            if (page == 1) {
                // A fresh adapter on page 1 replaces any earlier one, using layout raw_quotes_cat
                // and mode 0.
                fragment.categoryAdapter = new CategoryAdapter(fragment.getActivity(), R.layout.raw_quotes_cat, fragment.categories, 0);
                fragment.recyclerView.setAdapter(fragment.categoryAdapter);
                fragment.categoryAdapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
            } else {
                fragment.categoryAdapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
            fragment.errorLayout.setVisibility(View.GONE);
            return;
        }
        // With no items, the error layout replaces the list and retry is enabled again.
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.retryButton.setEnabled(true);
        fragment.recyclerView.setVisibility(View.GONE );
    }

    public void loadCategories(int page) {
        // getQuoteCategories may return null. In that case no indicator is shown and nothing is
        // queued.
        categoryCall = apiService.getQuoteCategories(AppUtils.getApiKey(getActivity()), category, String.valueOf(page));
        if (categoryCall != null) {
            // Page 1 uses the pull-to-refresh spinner, posted to the view's queue. Later pages use
            // the progress bar.
            if (page == 1) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Kind 7 here matches the kind given to RecyclerScrollListener.
            categoryCall.enqueue(new ApiResponseHandler(this, page, 7));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_wishes_cat, viewGroup, false);
        rootView = view;
        return view;
    }

    @Override
    public void onResume() {
        boolean connected;
        super.onResume();
        // Any network in the CONNECTED state sets AppUtils.isOnline to true. This scan never sets
        // it to false, so an earlier value stands.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            connected = false;
            if (allNetworkInfo != null) {
                // For example, with networks in the states [DISCONNECTED, CONNECTED], index 0
                // fails the test and index 1 sets connected and breaks.
                int i = 0;
                while (true) {
                    if (i >= allNetworkInfo.length) {
                        connected = false;
                        break;
                    } else if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (connected) {
                AppUtils.isOnline = true;
            }
        }
        // Items already loaded are kept, so returning to the fragment does not reload them.
        if (categories.size() != 0) {
            return;
        }
        // isOnline may be true from an earlier check even if the device is offline now.
        if (AppUtils.isOnline) {
            loadCategories(startPage);
            return;
        }
        // When offline with nothing loaded, the error layout shows with retry enabled.
        errorText.setText("Can't Connect to server. Please check your internet connection");
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.setEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This cancels the pending request and clears both loading indicators, so none stays on
        // after the fragment stops.
        Call call = categoryCall;
        if (call != null) {
            // Cancelling a request that has already finished is harmless for a Retrofit Call.
            call.cancel();
        }
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarWishesCat);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewWishesCat);
        // The grid has two columns. The same manager is also handed to the paging listener.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        errorLayout = (LinearLayout) view.findViewById(R.id.layoutError);
        errorText = (TextView) view.findViewById(R.id.txtError);
        retryButton = (Button) view.findViewById(R.id.btnError);
        // getService returns Object, hence the cast.
        apiService = (GifApiService) ApiClient.getInstance().getService();
        // The scroll listener gets this fragment, the grid manager and kind 7.
        recyclerView.setOnScrollListener(new RecyclerScrollListener(this, gridLayoutManager, 7));
        // DelegateAdapter with kind 22 serves as the pull-to-refresh listener.
        refreshLayout.setOnRefreshListener(new DelegateAdapter(this, 22));
        // Kind 5 is the RetryClickListener branch that casts its host to QuotesCategoryFragment.
        retryButton.setOnClickListener(new RetryClickListener(this, 5));
    }
}
