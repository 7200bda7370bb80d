/*
 * Lists wish categories in a RecyclerView, fetched from the API page by page. onViewCreated binds
 * the views and wires the scroll, swipe-refresh and retry listeners. The fragment lifecycle runs
 * it before onResume, which relies on those views. onResume starts loading page 1 when the list is
 * empty and the app is online, or shows the error layout otherwise. loadWishes enqueues the call,
 * and updateList refreshes the views once items holds the results. onStop cancels the pending call
 * and clears the loading indicators.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbetro.gif.R;

import java.util.ArrayList;

import app.network.ApiClient;
import dispatch.DispatchHolder;
import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import retrofit2.Call;
import app.listener.RetryClickListener;
import app.utils.AppUtils;
import app.wishes.ui.CategoryAdapter;

public class WishesCatFragment extends Fragment {

    public View rootView;
    public static final int defaultValue = 0;
    public final int startPage = 1;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public TextView errorText;
    public Button retryButton;
    /**
     * Raw list shared by reference with the adapter, so later pages only need a notify rather than
     * a new adapter.
     */
    public ArrayList items = new ArrayList<>();
    public CategoryAdapter adapter;
    public LinearLayoutManager layoutManager;
    public final String categoryId = "";
    public GifApiService dataSource;
    /**
     * The last enqueued call, kept so onStop can cancel it.
     */
    public Call request;

    public WishesCatFragment() {
        // allocated but never stored
        new ArrayList<>();
    }

    /**
     * Both loading indicators are hidden first, whatever the outcome. Page 1 builds a new adapter
     * over items and attaches it. A later page only notifies the existing adapter, so page 1 must
     * have set one first or this throws NullPointerException. An empty items list shows the error
     * layout, enables retry and hides the list.
     */
    public static void updateList(WishesCatFragment fragment, int pageCount) {
        if (fragment.progressBar.isShown()) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        if (fragment.items.size() > 0) {
            if (pageCount == 1) {
                fragment.adapter = new CategoryAdapter(fragment.getActivity(), R.layout.raw_wishes_cat, fragment.items, 1);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.retryButton.setEnabled(true);
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        sp.edit();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, while the child views are looked up in
        // onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_wishes_cat, container, false);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any network in the CONNECTED state counts. This method only ever sets
        // AppUtils.isOnline to true, so an earlier true value stays when no network is found
        // now.
        ConnectivityManager conn=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isInternetConnected = false;
        if (conn != null) {
            NetworkInfo[] info = conn.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isInternetConnected = true;
                        break;
                    }
                }
            }
        }
        if (isInternetConnected) {
            AppUtils.isOnline = true;
        }
        // Loading runs only when the list is empty, so coming back to the fragment keeps the pages
        // already shown. AppUtils.isOnline is shared static state and may have been set elsewhere.
        if (items.size() == 0) {
            if (AppUtils.isOnline) {
                loadWishes(startPage);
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
        // Cancels the last enqueued call, if any, and hides the indicators loadWishes showed,
        // since that load will not finish them after a cancel here.
        if (request != null) {
            request.cancel();
        }
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarWishesCat);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewWishesCat);
        layoutManager  = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        errorLayout = (LinearLayout) view.findViewById(R.id.layoutError);
        errorText = (TextView) view.findViewById(R.id.txtError);
        retryButton = (Button) view.findViewById(R.id.btnError);
        dataSource = (GifApiService) ApiClient.getInstance().getService();
        // The scroll, swipe-refresh and retry listeners all take this fragment, so each can call
        // back into it.
        recyclerView.setOnScrollListener(new RecyclerScrollListener(this, layoutManager, 8));
        swipeRefresh.setOnRefreshListener(new DispatchHolder(this, 20));
        retryButton.setOnClickListener(new RetryClickListener(this, 6));
    }

    /**
     * Builds the call from the API key, categoryId and the page number as a string. Page 1 shows
     * the swipe-refresh spinner, posted to the view's queue so it runs on the UI thread after
     * pending layout; later pages show the progress bar instead. The page number is passed to the
     * handler so updateList can tell the first page from later ones.
     */
    public final void loadWishes(int pageCount) {
        request = dataSource.getImageCategories(AppUtils.getApiKey(getActivity()), categoryId, String.valueOf(pageCount));
        // If the service returns no call, nothing is shown or enqueued and request stays null.
        if (request != null) {
            if (pageCount == 1) {
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        WishesCatFragment.this.swipeRefresh.setRefreshing(true);
                    }
                });
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            request.enqueue(new ApiResponseHandler(this, pageCount, 9));
        }
    }

}
