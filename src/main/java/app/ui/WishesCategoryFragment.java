/*
 * Shows a paged, two-column staggered grid of GIF wishes loaded through Retrofit, with
 * pull-to-refresh, a scroll listener and an error panel with a retry button. onViewCreated binds
 * the views, builds the shared Retrofit instance if none exists and creates the API service;
 * onResume then checks connectivity and loads the current page when the grid is empty. loadPage
 * enqueues the request with an ApiResponseHandler, and refreshView turns items into either the
 * grid or the error panel. onStop cancels the pending request and clears both loading indicators.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;
import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.delegate.DelegateAdapter;
import app.utils.AppUtils;
import app.wishes.ui.ActionRunnable;
import app.wishes.ui.ImageAdapter;

import com.telbetro.gif.R;

import java.util.ArrayList;

public class WishesCategoryFragment extends Fragment {
    /**
     * Always 0; passed as the last ImageAdapter argument.
     */
    public static final int NO_FLAGS;
    /**
     * Page asked for by onResume; starts at 1 and is not changed in this class.
     */
    public int page =1;
    /**
     * Set to "3" by the constructor; sent with every request and given to ImageAdapter.
     */
    public String mediaType;
    public boolean isFirstLoad;
    public final String searchQuery;
    public ImageAdapter adapter;
    /**
     * Rows behind the grid; refreshView shows the error panel whenever it is empty.
     */
    public ArrayList items =new ArrayList();
    public ArrayList cachedItems =new ArrayList();
    public RecyclerScrollListener scrollListener;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public Button retryButton;
    public TextView errorText;
    public View rootView;
    public GifApiService apiService;
    /**
     * Most recent request; each loadPage replaces it and cancelLoading cancels it.
     */
    public retrofit2.Call apiCall;
    public TextView birthdayGifLabel;
    public TextView cakeGifLabel;
    public LinearLayout errorLayout;

    static {
        NO_FLAGS = 0;
    }

    public WishesCategoryFragment() {
        this.searchQuery = "";
        this.mediaType="3";
        this.isFirstLoad=true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        prefs.edit();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_gif, container, false);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A scan that finds no connected network leaves AppUtils.isOnline as it was; this
        // method only ever sets it to true.
        boolean connected = false;
// check network connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        if(connected){
            AppUtils.isOnline=true;
        }
        // Loading only starts while the grid is empty, so coming back to the fragment keeps what
        // was already loaded.
        if(items.size()==0){
        if (AppUtils.isOnline) {
            loadPage(page);
        }else {
            // Uses views bound in onViewCreated, which runs before onResume.
            errorText.setText("Can't Connect to server. Please check your internet connection");
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setEnabled(true);
        }}

    }

    @Override
    public final void onStop() {
        super.onStop();
        //Cancel loading when the fragment stops
        cancelLoading();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBarWishesCat);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerViewWishesCat);
        birthdayGifLabel=view.findViewById(R.id.txtBirthdayGIF);
        cakeGifLabel=view.findViewById(R.id.txtCakeGIF);
        errorLayout = view.findViewById(R.id.layoutError);
        errorText = view.findViewById(R.id.txtError);
        retryButton = view.findViewById(R.id.btnError);
        // build the shared API client once
        if (ApiClient.retrofit == null) {
            retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
            // The api.base.url system property overrides the default base URL; Retrofit requires a
            // base URL that ends in a slash.
            builder.baseUrl(System.getProperty("api.base.url", "https://www.wishesapp.example/gif_app/api/"));
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new com.google.gson.Gson()));
            ApiClient.retrofit = builder.build();
        }
        apiService = (GifApiService) ApiClient.retrofit.create(GifApiService.class);
        // refreshView replaces this manager when page 1 arrives.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The index given to TabClickListener selects its action: 0 and 1 for the two labels, 2
        // for retry.
        birthdayGifLabel.setOnClickListener(new TabClickListener(this,0));
        cakeGifLabel.setOnClickListener(new TabClickListener(this,1));
        // Pull-to-refresh is handed to a DelegateAdapter built with id 16.
        swipeRefresh.setOnRefreshListener(new DelegateAdapter(this,16));
        retryButton.setOnClickListener(new TabClickListener(this,2));
    }
    /**
     * Requests page p with the key from AppUtils.getApiKey, the empty searchQuery and mediaType.
     * If the service returns no call, nothing is shown or sent. Page 1 posts an ActionRunnable
     * with id 17 to the refresh layout; any other page shows the progress bar instead.
     */
    public final void loadPage(int p) {
        apiCall =apiService.getImageList(AppUtils.getApiKey(getActivity()),searchQuery,String.valueOf(p),mediaType);
        if(apiCall ==null)
            return;
        if (p == 1) {
            swipeRefresh.post(new ActionRunnable(this,17));
        } else
            progressBar.setVisibility(View.VISIBLE);
        // enqueue runs the request in the background, and Retrofit on Android calls the handler
        // back on the main thread.
        apiCall.enqueue(new ApiResponseHandler(this,p,1));
    }
    /**
     * Works before any request: with apiCall null, only the indicators are reset.
     */
    public final void cancelLoading() {
        if(apiCall !=null)
            apiCall.cancel();
        if(progressBar.isShown())
            progressBar.setVisibility(View.GONE);
        if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
    }
    /**
     * Hides both indicators, then chooses from items: a non-empty list shows the grid, and an
     * empty one shows the error panel with retry enabled. For example, page 1 with 20 items builds
     * a new adapter, layout manager and scroll listener, while page 2 with 40 items only notifies
     * the existing adapter.
     */
    public static void refreshView(WishesCategoryFragment wishesCategoryFragment, int p) {
        if(wishesCategoryFragment.progressBar.isShown())
            wishesCategoryFragment.progressBar.setVisibility(View.GONE);
        if(wishesCategoryFragment.swipeRefresh.isRefreshing()) wishesCategoryFragment.swipeRefresh.setRefreshing(false);
        if(wishesCategoryFragment.items.size()>0) {
            if(p==1) {
                wishesCategoryFragment.adapter =new ImageAdapter(wishesCategoryFragment.getActivity(), wishesCategoryFragment.items, wishesCategoryFragment.mediaType,NO_FLAGS);
                wishesCategoryFragment.recyclerView.setAdapter(wishesCategoryFragment.adapter);
                wishesCategoryFragment.layoutManager =new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                wishesCategoryFragment.recyclerView.setLayoutManager(wishesCategoryFragment.layoutManager);

                // The scroll listener is built around the new layout manager, so it is rebuilt
                // each time the manager is.
                wishesCategoryFragment.scrollListener =new RecyclerScrollListener(wishesCategoryFragment, wishesCategoryFragment.layoutManager, 1);
                wishesCategoryFragment.recyclerView.setOnScrollListener(wishesCategoryFragment.scrollListener);
            }
            else
                wishesCategoryFragment.adapter.notifyDataSetChanged();
            wishesCategoryFragment.recyclerView.setVisibility(View.VISIBLE);
            wishesCategoryFragment.errorLayout.setVisibility(View.GONE);
        }
        else {
            // errorText is not set here, so the panel keeps whatever message it last showed.
            wishesCategoryFragment.errorLayout.setVisibility(View.VISIBLE);
            wishesCategoryFragment.retryButton.setEnabled(true);
            wishesCategoryFragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
