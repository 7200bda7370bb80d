/*
 * Exercises the Birthday GIF drawer section and the GIF preview screen. openGifSection sets
 * AppUtils.isOnline to false, launches the home screen, discards the premium offer it starts and
 * opens the GIF fragment through the drawer menu. Grid tests read the fragment's recycler view and
 * items list directly; tapGif turns a cell tap into the intent main started and launches
 * GIFPreviewActivity with it. setOnline changes both the shadowed ConnectivityManager and the
 * app's static flag. Download tests run a local HttpServer to control the length of the answer and
 * to make it fail. Static state replaced inside a test, such as ApiClient.retrofit, is put back in
 * a finally block.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.telbetro.gif.model.CategoryItem;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import app.network.ApiClient;
import app.ui.WishesCategoryFragment;
import app.utils.AppUtils;

/**
 * The Birthday GIF drawer section and the GIF preview (jobs J52-J61).
 */
public class GifJobsTest extends AppTestBase {

    /**
     * Kept so tapGif can pop the intent the grid tap started from this activity.
     */
    private MainActivity main;

    private WishesCategoryFragment openGifSection() {
        // A static flag outlives each test, so it is set here before every launch so each test
        // starts from the same value.
        AppUtils.isOnline = false;
        main = launch(MainActivity.class);
        // The home screen opens the premium offer after half a second; it is taken off the started list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Popping the offer means later nextStarted calls on main see the preview intent.
        nextStarted(main);
        // Runs the drawer item's handler as a tap on the GIF entry would.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_gif, 0);
        settle();
        return (WishesCategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String image(Object item) {
        return ((CategoryItem) item).image;
    }

    /**
     * Tab labels carry a plain ColorDrawable background; any other drawable makes this cast fail.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Taps the grid cell at the position and starts the activity the tap asked for. */
    private GIFPreviewActivity tapGif(WishesCategoryFragment fragment, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the grid
        // scrolls there and settles first.
        fragment.recyclerView.scrollToPosition(position);
        settle();
        fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageRawBg).performClick();
        Intent intent = nextStarted(main);
        assertEquals(GIFPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return launch(GIFPreviewActivity.class, intent);
    }

    @Test
    public void gifSectionShowsBirthdayGifsInStaggeredGrid() {
        WishesCategoryFragment fragment = openGifSection();
        assertEquals("Birthday GIF", main.titleText.getText().toString());
        assertTrue(fragment.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // The first page of the default category holds 20 GIFs.
        assertEquals(20, fragment.recyclerView.getAdapter().getItemCount());
        assertTrue(image(fragment.items.get(0)).endsWith("/1_circle-purple.gif"));
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        View cell = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) cell.findViewById(R.id.imageRawBg)).getDrawable());
        // Once the cell's image is set, its progress view is gone.
        assertEquals(View.GONE, cell.findViewById(R.id.progressRawBg).getVisibility());
    }

    @Test
    public void tabsReloadWithTheirCategoryAndSwapColours() {
        WishesCategoryFragment fragment = openGifSection();
        int dark = main.getResources().getColor(R.color.colorTextDark);
        int gray = main.getResources().getColor(R.color.colorLightGray);

        fragment.cakeGifLabel.performClick();
        settle();
        // The cake tab switches mediaType to "4" and reloads a fresh first page of 20.
        assertEquals("4", fragment.mediaType);
        assertEquals(20, fragment.recyclerView.getAdapter().getItemCount());
        assertTrue(image(fragment.items.get(0)).endsWith("/26_circle-purple.gif"));
        assertEquals(dark, colour(fragment.cakeGifLabel));
        assertEquals(gray, colour(fragment.birthdayGifLabel));

        fragment.birthdayGifLabel.performClick();
        settle();
        assertTrue(image(fragment.items.get(0)).endsWith("/1_circle-purple.gif"));
        assertEquals(dark, colour(fragment.birthdayGifLabel));
        assertEquals(gray, colour(fragment.cakeGifLabel));
    }

    @Test
    public void gridPagesRefreshesAndRetries() throws Exception {
        WishesCategoryFragment fragment = openGifSection();
        // Scrolling to the end loads page 2: category 3 has 25 GIFs.
        fragment.recyclerView.scrollToPosition(19);
        settle();
        // With position 19 laid out, a downward scroll reaches the end and loads page 2: 20 + 5 =
        // 25 items.
        fragment.recyclerView.scrollBy(0, 2000);
        settle();
        assertEquals(25, fragment.recyclerView.getAdapter().getItemCount());

        // Offline, a tab shows the error; back online, a pull loads the emptied list.
        setOnline(false);
        fragment.cakeGifLabel.performClick();
        settle();
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        assertEquals("Can't Connect to server. Please check your internet connection", fragment.errorText.getText().toString());
        assertTrue(fragment.retryButton.isEnabled());
        setOnline(true);
        // With the list emptied by the failed tab load, the pull reloads the cake category.
        pull(fragment);
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());
        assertTrue(image(fragment.items.get(0)).endsWith("/26_circle-purple.gif"));
        // A pull with the list shown only stops the spinner.
        pull(fragment);
        // The listener must also clear the spinner that pull turned on.
        assertFalse(fragment.swipeRefresh.isRefreshing());
        assertEquals(20, fragment.recyclerView.getAdapter().getItemCount());

        // Retry after an offline error loads the list.
        setOnline(false);
        fragment.birthdayGifLabel.performClick();
        // No settle here: offline, the error layout shows at once on the tab click.
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        setOnline(true);
        fragment.retryButton.performClick();
        settle();
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());
        assertTrue(image(fragment.items.get(0)).endsWith("/1_circle-purple.gif"));
    }

    /** What the swipe-refresh view does at the end of a pull: it shows its spinner and calls its listener. */
    private static void pull(WishesCategoryFragment fragment) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private field is read by
        // reflection; a renamed field fails with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turned on first so the state matches a real pull and the later isRefreshing check shows
        // the listener reset it.
        fragment.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
        settle();
    }

    @Test
    public void tappedGifOpensPreviewAtItWithCategoryTitle() {
        WishesCategoryFragment fragment = openGifSection();
        GIFPreviewActivity preview = tapGif(fragment, 3);
        assertEquals("Birthday GIF", preview.toolbarTitle.getText().toString());
        // The pager opens on the tapped position, not on the first GIF.
        assertEquals(3, preview.pager.getCurrentItem());
        assertEquals(20, preview.pager.getAdapter().getCount());
        assertEquals("3", preview.categoryId);
        settle();
        // The pager holds children only for the pages it has created, and each of them must have
        // its image set.
        for (int i = 0; i < preview.pager.getChildCount(); i++) {
            SimpleDraweeView gif = preview.pager.getChildAt(i).findViewById(R.id.imgRawWishesPreview);
            assertTrue(gif.getHierarchy().hasImage());
        }

        // The fragment stays live behind the preview, so its tab can still be switched and tapped.
        fragment.cakeGifLabel.performClick();
        settle();
        preview = tapGif(fragment, 0);
        assertEquals("Cake GIF", preview.toolbarTitle.getText().toString());
        assertTrue(image(preview.items.get(0)).endsWith("/26_circle-purple.gif"));
    }

    @Test
    public void lastGifLoadsNextPage() {
        GIFPreviewActivity preview = tapGif(openGifSection(), 0);
        preview.pager.setCurrentItem(19);
        // Reaching the last of 20 items shows the progress dialog before settle, so the next-page
        // request starts on the page change.
        assertTrue(preview.progressDialog.isShowing());
        settle();
        assertFalse(preview.progressDialog.isShowing());
        assertEquals(25, preview.pager.getAdapter().getCount());
        // A short page ends the paging.
        assertFalse(preview.initialLoad);
        // Moving to the last of 25 must not add items, as no further page is requested.
        preview.pager.setCurrentItem(24);
        settle();
        assertEquals(25, preview.items.size());

        // Opened with no GIFs, the preview loads page 1; stopped while it loads, it asks again on return.
        Retrofit client = ApiClient.retrofit;
        // The interceptor blocks the request on OkHttp's thread until countDown, so the answer can
        // only arrive after the screen is stopped.
        CountDownLatch answer = new CountDownLatch(1);
        // newBuilder keeps the existing base URL and converters and swaps only the HTTP client.
        ApiClient.retrofit = client.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // An interceptor may only throw IOException, so an interruption is wrapped.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build()).build();
        try {
            // An empty listItems with current_pos 0 and cat_id "3" makes the screen load page 1
            // itself.
            ActivityController<GIFPreviewActivity> empty = Robolectric.buildActivity(GIFPreviewActivity.class,
                    new Intent(context, GIFPreviewActivity.class).putExtra("listItems", new ArrayList<>())
                            .putExtra("current_pos", 0).putExtra("cat_id", "3")).setup();
            // Stopped before the answer is released, so the result arrives while the screen is not
            // started.
            empty.pause().stop();
            answer.countDown();
            settle();
            // On return the screen asks again and now gets the 20 GIFs of page 1.
            empty.restart().start().resume();
            settle();
            assertEquals(20, empty.get().pager.getAdapter().getCount());
        } finally {
            // The static client is shared by all tests, so the original is restored even if an
            // assertion fails.
            ApiClient.retrofit = client;
        }
    }

    @Test
    public void downloadStoresGifOnceWithProgressAndSavedDialog() throws Exception {
        GIFPreviewActivity preview = tapGif(openGifSection(), 1);
        // Item 1 is 2_square-teal.gif, stored under the app's "gif" folder.
        File stored = new File(AppUtils.getStorageDir(preview, "gif", ""), "2_square-teal.gif");
        assertFalse(stored.exists());
        preview.downloadLabel.performClick();
        // Right after the click the newest dialog is the download progress one.
        Dialog progress = ShadowDialog.getLatestDialog();
        DonutProgress donut = progress.findViewById(R.id.donut_progress);
        assertTrue(progress.isShowing());
        settle();
        assertTrue(stored.length() > 0);
        assertEquals(100, donut.getProgress());
        assertFalse(progress.isShowing());
        // A media-scan broadcast for the stored file must have been sent.
        assertTrue(shadowOf(preview).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());

        // The saved dialog's View opens the stored file in the image preview.
        saved.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent view = nextStarted(preview);
        assertEquals(ImagePreviewActivity.class.getName(), view.getComponent().getClassName());
        // The stored File itself travels as the serializable "outputfile" extra.
        assertEquals(stored, view.getSerializableExtra("outputfile"));

        // Already downloaded: the stored file is shown again without a new download.
        stored.setLastModified(1000L);
        preview.downloadLabel.performClick();
        settle();
        assertEquals(1000L, stored.lastModified());
        // A fresh saved dialog is shown even without a new download.
        assertNotSame(saved, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An answer of unknown length still ends at full progress.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // For this server a length of 0 means a chunked answer of unknown length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[]{'G', 'I', 'F'});
            if (exchange.getRequestURI().getPath().equals("/broken.gif")) {
                // The connection drops before the end of the answer.
                exchange.getResponseBody().flush();
                throw new IOException("dropped");
            }
            exchange.close();
        });
        chunked.start();
        try {
            // Page 4 is made current so the download acts on item 4, whose image is then pointed
            // at the local server.
            preview.pager.setCurrentItem(4);
            ((CategoryItem) preview.items.get(4)).image = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/chunked.gif";
            preview.downloadLabel.performClick();
            donut = ShadowDialog.getLatestDialog().findViewById(R.id.donut_progress);
            settle();
            assertEquals(100, donut.getProgress());
            // The stored file holds exactly the three bytes sent.
            assertEquals(3, new File(stored.getParentFile(), "chunked.gif").length());

            // A download cut short keeps no file and says it failed, with no saved dialog.
            ((CategoryItem) preview.items.get(4)).image = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/broken.gif";
            preview.downloadLabel.performClick();
            Dialog progressDialog = ShadowDialog.getLatestDialog();
            settle();
            assertEquals("Download failed. Please try again", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(stored.getParentFile(), "broken.gif").exists());
            // No saved dialog opens after the failure, so the progress dialog is still the newest.
            assertSame(progressDialog, ShadowDialog.getLatestDialog());
        } finally {
            // Stops at once, with no delay for open exchanges.
            chunked.stop(0);
        }
    }

    @Test
    public void shareSendsGifThroughFileProvider() {
        GIFPreviewActivity preview = tapGif(openGifSection(), 2);
        preview.shareLabel.performClick();
        settle();
        Intent chooser = nextStarted(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared file goes through the app's FileProvider authority, not as a file Uri.
        assertEquals("com.telbetro.gif.provider", uri.getAuthority());
        // Position 2 is 3_circle-purple.gif.
        assertTrue(uri.getPath().endsWith("/3_circle-purple.gif"));
    }

    @Test
    public void deniedPermissionAsksForSettingsAndUpCloses() {
        GIFPreviewActivity preview = tapGif(openGifSection(), 0);
        // The result of a denied request on the request code the preview handles; -1 is
        // PERMISSION_DENIED.
        preview.onRequestPermissionsResult(145, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = nextStarted(preview);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Settings open on this app's own details page.
        assertEquals("package:com.telbetro.gif", settings.getDataString());

        // The home menu item is the toolbar's Up, which closes the preview.
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }

    /** The connection as the system reports it, and the app's flag that its screens keep. */
    static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing first means offline leaves no network at all, not a stale entry.
        shadowOf(cm).clearAllNetworks();
        if (online) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        // The app's screens read this static flag as well as the system state, so both are kept in
        // step.
        AppUtils.isOnline = online;
    }
}
