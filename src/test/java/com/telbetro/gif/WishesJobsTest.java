/*
 * Robolectric tests drive the wishes flow the way a user would: the drawer's Wishes item shows a
 * category list, a tapped category starts the image grid, and a tapped image starts a swipeable
 * preview with download and share. The private helpers chain these taps, so each helper reads the
 * Intent the previous screen started and launches the next activity from it. The next screen
 * therefore gets the same extras a real tap would give. Network state is switched with
 * QuotesJobsTest's helpers and, in one test, with the static AppUtils.isOnline flag. The
 * assertions fix the data the tests expect: 4 categories, a first page of 20 images and a second
 * page holding 1.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ui.WishesCatFragment;
import app.utils.AppUtils;

import retrofit2.Call;

public class WishesJobsTest extends AppTestBase {

    /**
     * AppUtils.isOnline is static, so it outlives a test in the same JVM; setting it to false
     * before every test keeps one test's value from leaking into the next.
     */
    @Before
    public void resetStatics() {
        AppUtils.isOnline = false;
    }

    /** Home screen, drawer item Wishes: the fragment it shows. */
    private WishesCatFragment openWishes(MainActivity main) {
        // performIdentifierAction runs the Wishes menu item's action directly, without opening the
        // drawer; settle() comes before the lookup so the fragment placed in frame_container can
        // be found.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_wishes, 0);
        settle();
        // If the action put any other fragment in frame_container, this cast throws
        // ClassCastException and the test fails here.
        return (WishesCatFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would make .itemView throw; scrolling to it first and settling gets the row bound.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The wish categories, the first one tapped: what it starts. */
    private Intent tapWishCategory() {
        MainActivity main = launch(MainActivity.class);
        WishesCatFragment wishes = openWishes(main);
        // The click goes to the cardviewWishesCat view inside the first row, and nextStarted then
        // reads the Intent that tap started.
        item(wishes.recyclerView, 0).findViewById(R.id.cardviewWishesCat).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WishesImagesActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private WishesImagesActivity openImages() {
        // Launching from the tap's own Intent gives the images screen the extras the category list
        // set; tapWishCategoryShowsItsImages relies on them for the title "For a Friend" and
        // category id "11".
        return launch(WishesImagesActivity.class, tapWishCategory());
    }

    /** A pull on the list: the call the SwipeRefreshLayout makes to its listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Gestures are not simulated here, so the private mListener field is read by reflection to
        // reach the listener; if the library renames it, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first mimics what the gesture shows, so a test can check
        // afterwards that the screen's handler turned it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** The wish images, the one at position tapped: the preview it starts. */
    private WishesPreviewActivity openPreview(int position) {
        WishesImagesActivity images = openImages();
        // The tap goes to the imageRawBg view of the row at the given position, and the Intent it
        // starts must name WishesPreviewActivity.
        item(images.recyclerView, position).findViewById(R.id.imageRawBg).performClick();
        Intent intent = nextStarted(images);
        assertEquals(WishesPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return launch(WishesPreviewActivity.class, intent);
    }

    @Test
    public void drawerWishesListsTheWishCategories() {
        WishesCatFragment wishes = openWishes(launch(MainActivity.class));
        // Four categories are expected; the checks below read the first row (position 0) and the
        // last one (position 3).
        assertEquals(4, wishes.recyclerView.getAdapter().getItemCount());
        assertEquals("For a Friend", ((TextView) item(wishes.recyclerView, 0).findViewById(R.id.rawtxtWishesCat)).getText().toString());
        assertEquals("For a Sister", ((TextView) item(wishes.recyclerView, 3).findViewById(R.id.rawtxtWishesCat)).getText().toString());
    }

    @Test
    public void wishCategoriesPullToRefreshRetryAndPaging() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // MainActivity starts while online and only the fragment's own first load runs offline, so
        // the error layout must come from the fragment.
        QuotesJobsTest.goOffline(context);
        WishesCatFragment wishes = openWishes(main);
        assertEquals(View.VISIBLE, wishes.errorLayout.getVisibility());
        assertEquals("Can't Connect to server. Please check your internet connection", wishes.errorText.getText().toString());
        // A pull while still offline must stop the spinner and leave items empty.
        pull(wishes.swipeRefresh);
        assertFalse(wishes.swipeRefresh.isRefreshing());
        assertEquals(0, wishes.items.size());

        // Back online, Retry loads the list; a pull on a full list only stops the spinner.
        QuotesJobsTest.setNetwork(context, NetworkInfo.State.CONNECTED);
        // After the network is set to connected, Retry must hide the error layout and fill the
        // list with the 4 categories.
        wishes.retryButton.performClick();
        settle();
        assertEquals(View.GONE, wishes.errorLayout.getVisibility());
        assertEquals(4, wishes.recyclerView.getAdapter().getItemCount());
        // The list's end is on screen, so page 2 was asked for; it adds nothing.
        assertEquals("2", field(wishes.request, "page"));
        assertEquals(View.GONE, wishes.progressBar.getVisibility());
        // The Call is saved so the next check can show that a pull on a list that already has
        // items starts no new request, because the same object is still in wishes.request.
        Object call = wishes.request;
        pull(wishes.swipeRefresh);
        assertFalse(wishes.swipeRefresh.isRefreshing());
        assertSame(call, wishes.request);
        assertEquals(4, wishes.recyclerView.getAdapter().getItemCount());
    }

    /** A form field of a request the screen sent. */
    private static String field(Call call, String name) {
        FormBody body = (FormBody) call.request().body();
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) {
                return body.value(i);
            }
        }
        return null;
    }

    @Test
    public void wishCategoriesPullWhenEmptyLoads() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // The first load fails offline, so the pull below starts from an empty list.
        QuotesJobsTest.goOffline(context);
        WishesCatFragment wishes = openWishes(main);
        QuotesJobsTest.setNetwork(context, NetworkInfo.State.CONNECTED);
        // Both the network state and the static flag are set before the pull; with the list empty,
        // the pull must load the 4 categories and then stop the spinner.
        AppUtils.isOnline = true;
        pull(wishes.swipeRefresh);
        assertEquals(4, wishes.recyclerView.getAdapter().getItemCount());
        assertFalse(wishes.swipeRefresh.isRefreshing());
    }

    @Test
    public void tapWishCategoryShowsItsImages() {
        WishesImagesActivity images = openImages();
        assertEquals("For a Friend", images.toolbarTitle.getText().toString());
        // The id "11" and the title come through the Intent extras from the first category, and
        // the first page holds 20 images.
        assertEquals("11", images.categoryId);
        assertEquals(20, images.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void wishImagesRetryWhenOfflineAndPageOnScroll() {
        Intent intent = tapWishCategory();
        // The category tap happens while online; only the images activity's first load runs
        // offline, so its error layout shows.
        QuotesJobsTest.goOffline(context);
        WishesImagesActivity images = launch(WishesImagesActivity.class, intent);
        assertEquals(View.VISIBLE, images.errorLayout.getVisibility());
        assertEquals("Can't Connect to server. Please check your internet connection", images.errorText.getText().toString());

        QuotesJobsTest.setNetwork(context, NetworkInfo.State.CONNECTED);
        images.retryButton.performClick();
        settle();
        assertEquals(View.GONE, images.errorLayout.getVisibility());
        assertEquals(20, images.recyclerView.getAdapter().getItemCount());

        // Scrolling by 100000 px reaches the end of the 20 rows, which loads the next page; it
        // adds 1 item (21 in all) and leaves hasMorePages false.
        images.recyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(21, images.recyclerView.getAdapter().getItemCount());
        assertFalse(images.hasMorePages);
        // A second scroll to the end must start no request, because pendingCall is still the same
        // object once hasMorePages is false.
        Object call = images.pendingCall;
        images.recyclerView.scrollBy(0, 100000);
        settle();
        assertSame(call, images.pendingCall);
    }

    @Test
    public void createCardOpensTheCardEditor() {
        WishesImagesActivity images = openImages();
        images.createCardButton.performClick();
        assertEquals(CreateCardActivity.class.getName(), nextStarted(images).getComponent().getClassName());
    }

    @Test
    public void tappedImageOpensThePreviewAndTheLastLoadsMore() {
        // The preview opens at the tapped position 3, and its pager holds the 20 images already
        // loaded.
        WishesPreviewActivity preview = openPreview(3);
        assertEquals(3, preview.pager.getCurrentItem());
        assertEquals(20, preview.pager.getAdapter().getCount());
        // Moving to index 19, the last loaded page, loads the next page: the count becomes 21 and
        // hasMorePages turns false.
        preview.pager.setCurrentItem(19);
        settle();
        assertEquals(21, preview.pager.getAdapter().getCount());
        assertFalse(preview.hasMorePages);
    }

    @Test
    public void downloadSavesTheImageAndReusesASavedOne() throws Exception {
        WishesPreviewActivity preview = openPreview(0);
        preview.downloadLabel.performClick();
        settle();
        File saved = preview.localFile;
        // The saved name is a prefix, then '_', then the served file's name; for example
        // "p_card.jpg" gives "card.jpg". If there is no '_', indexOf gives -1 and substring(0)
        // keeps the whole name.
        String served = saved.getName().substring(saved.getName().indexOf('_') + 1);
        // The saved bytes must equal the served file under stubs/server/images, and the file must
        // sit in the "main" storage directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images", served)), Files.readAllBytes(saved.toPath()));
        assertEquals(AppUtils.getStorageDir(context, "main", ""), saved.getParentFile());
        // After saving, the latest dialog must be showing and contain the imgSavedImage view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.imgSavedImage));

        // Overwriting the saved file with "kept" makes a second download detectable: if the screen
        // fetched the image again, the content would no longer be "kept".
        Files.write(saved.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        dialog.dismiss();
        // The second tap must show the dialog again while keeping the file already on disk.
        preview.downloadLabel.performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("kept", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() {
        WishesPreviewActivity preview = openPreview(1);
        preview.shareLabel.performClick();
        settle();
        // Share must start a chooser that wraps an ACTION_SEND Intent whose stream Uri comes from
        // the "com.telbetro.gif.provider" authority. The image must also be saved to localFile,
        // which is checked below.
        Intent chooser = nextStarted(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telbetro.gif.provider", uri.getAuthority());
        assertTrue(preview.localFile.exists());
    }

    @Test
    public void deniedStorageShowsThePermissionDialog() {
        WishesPreviewActivity preview = openPreview(0);
        // The permission callback is called directly with a denial, as if the user had refused; no
        // system prompt runs in the test.
        preview.onRequestPermissionsResult(145, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
        // After the denial, the latest AlertDialog must be the "Accept Permission" dialog, and the
        // "main" storage directory must not have been created.
        assertFalse(AppUtils.getStorageDir(context, "main", "").exists());
    }
}
