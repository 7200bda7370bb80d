/*
 * Robolectric tests that drive the launcher splash, the home grid of quote categories and the
 * navigation drawer through real activities on a fixed 411×891 dp screen. They share global state
 * that each test sets up itself: the static AppUtils.isOnline flag with the connectivity shadow,
 * the "myPref" and "ratePref" shared preferences, and the purchase handed to
 * BillingClient.setTestPurchase. Most tests start from home(), which waits out the premium offer
 * MainActivity schedules half a second after start and then clears the queue of started
 * activities, so a later nextStarted call sees only the intent the action under test produced.
 * Drawer actions go through tapDrawerItem, which opens the drawer, lets it animate, finds the row
 * by its menu id and taps it.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.gson.Gson;
import com.telbetro.gif.model.AppConfig;
import com.telbetro.gif.model.AppConfigResponse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AboutFragment;
import app.ui.HelpFragment;
import app.ui.PrivacyPolicyFragment;
import app.ui.SavedImagesFragment;
import app.ui.WishesCatFragment;
import app.ui.WishesCategoryFragment;
import app.ui.QuotesCategoryFragment;
import app.utils.AppUtils;
import retrofit2.Response;

/** Splash, home screen and drawer: jobs J1-J13 and J18-J30. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HomeJobsTest extends AppTestBase {

    /**
     * Title the toolbar shows for the home section, tab 1, both at launch and after Back returns
     * home from another section.
     */
    private static final String HOME_TITLE = "Birthday Wishes & Editor";
    /**
     * Compared verbatim with the grid's error text, so any change in wording makes the offline
     * test fail.
     */
    private static final String OFFLINE = "Can't Connect to server. Please check your internet connection";

    /**
     * Runs before every test because the flag is static and goOffline clears it, so one test left
     * offline must not carry into the next.
     */
    @Before
    public void online() {
        AppUtils.isOnline = true;
    }

    // J1: the launcher fetches the config, stores its privacy text and ads flag, then opens the home screen.
    @Test
    public void launcherStoresConfigAndOpensHome() {
        // The launcher intent is resolved to a concrete activity and that class is set on it, so
        // the assertion below checks which activity the launcher entry really opens.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launcher.setClassName(context, context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        // The splash writes the fetched config into this file; the privacy text and the ads flag
        // are read back to show both were stored.
        SharedPreferences prefs = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        assertTrue(prefs.getString("privacy", "").contains("Birthday wishes, quotes, GIFs"));
        assertTrue(prefs.getBoolean("isShowAds", false));
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The config the splash received does not force an update, so no dialog may appear before
        // it moves on.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity home = launch(MainActivity.class, next);
        assertEquals(HOME_TITLE, home.titleText.getText().toString());
        assertEquals(List.of("Best Wishes", "Funny", "For Kids", "Romantic"), texts(homeGrid(home).recyclerView));
    }

    // J1 rule: the update dialog only when the config forces a version above this build; Update opens the store
    // page, Close only closes.
    @Test
    public void updateDialogCondition() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // The build's versionCode is the threshold; only a forced version strictly above it
        // counts.
        int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // The cases: force "1" with current+1 asks for an update; force "0", an equal version or a
        // version that is not a number ("new") each give false.
        assertTrue(splash.isUpdateRequired(config("1", String.valueOf(current + 1))));
        assertFalse(splash.isUpdateRequired(config("0", String.valueOf(current + 1))));
        assertFalse(splash.isUpdateRequired(config("1", String.valueOf(current))));
        assertFalse(splash.isUpdateRequired(config("1", "new")));

        // The same flow runs once for Update and once for Close, each on the splash already
        // launched.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // The splash has moved on with the stand-in's config (no forced update); it now receives a forcing one.
            shadowOf(splash).resetIsFinishing();
            shadowOf(splash).clearNextStartedActivities();
            // The network callback is invoked directly with a successful response and a null call,
            // which the splash is expected to tolerate.
            splash.onResponse(null, Response.success(configResponse("1", String.valueOf(current + 1))));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // While the dialog is up the splash must not start anything.
            assertNull(nextStarted(splash));
            dialog.getButton(button).performClick();
            // Idling the main looper runs whatever the click posted before the outcome is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            Intent started = nextStarted(splash);
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals("market://details?id=com.telbetro.gif", started.getDataString());
            } else {
                assertNull(started);
            }
        }
    }

    // J2 (and J6 with no ad loaded): title, home item checked, "New!" badge, two-column grid of quote categories.
    @Test
    public void homeScreenShowsQuoteCategories() {
        MainActivity home = launch(MainActivity.class);
        assertEquals(HOME_TITLE, home.titleText.getText().toString());
        assertEquals(R.id.nav_quotes, home.navigationView.getCheckedItem().getItemId());
        assertEquals("New!", home.newBadgeText.getText().toString());
        QuotesCategoryFragment grid = homeGrid(home);
        // Two columns at this screen width.
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Best Wishes", "Funny", "For Kids", "Romantic"), texts(grid.recyclerView));
        assertEquals(View.GONE, grid.errorLayout.getVisibility());
        // With no ad loaded, nothing is added to the banner container.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.appodealBannerView)).getChildCount());
    }

    // J3: once the end of the grid is on screen the next page is asked for; the stand-in has one page of four
    // categories, so nothing is appended.
    @Test
    public void gridEndLoadsNextPage() throws Exception {
        MainActivity home = launch(MainActivity.class);
        QuotesCategoryFragment grid = homeGrid(home);
        // The last request the grid built is written out to read its body; "page=2" in it shows
        // the grid asked for the next page after page 1 was on screen.
        okio.Buffer body = new okio.Buffer();
        grid.categoryCall.request().body().writeTo(body);
        assertTrue(body.readUtf8().contains("page=2"));
        // Still four rows, so the empty next page appended nothing.
        assertEquals(4, grid.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.progressBar.getVisibility());
    }

    // J4: a pull on an empty grid reloads page 1; on a filled grid it only stops the spinner.
    @Test
    public void pullToRefresh() throws Exception {
        // Going offline before launch makes the first load fail, leaving the category list empty
        // for the pull to fill.
        goOffline();
        MainActivity home = launch(MainActivity.class);
        QuotesCategoryFragment grid = homeGrid(home);
        assertEquals(0, grid.categories.size());
        goOnline();
        pull(grid.refreshLayout);
        settle();
        assertEquals(List.of("Best Wishes", "Funny", "For Kids", "Romantic"), texts(grid.recyclerView));
        // The call is kept so the second pull can be shown to start no new request: assertSame
        // below fails if categoryCall was replaced.
        Object call = grid.categoryCall;
        pull(grid.refreshLayout);
        settle();
        assertFalse(grid.refreshLayout.isRefreshing());
        assertSame(call, grid.categoryCall);
    }

    // J5: offline, the home grid shows the error and Retry; a pull or Retry while offline keeps it; online, Retry
    // loads the categories.
    @Test
    public void offlineErrorAndRetry() throws Exception {
        goOffline();
        MainActivity home = launch(MainActivity.class);
        QuotesCategoryFragment grid = homeGrid(home);
        assertEquals(OFFLINE, grid.errorText.getText().toString());
        assertEquals(View.VISIBLE, grid.errorLayout.getVisibility());
        assertTrue(grid.retryButton.isEnabled());
        // Offline, no request is ever built, so the call stays null.
        assertNull(grid.categoryCall);
        // Both a pull and Retry are tried while offline; neither may hide the error, and the
        // spinner must stop.
        pull(grid.refreshLayout);
        grid.retryButton.performClick();
        settle();
        assertFalse(grid.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, grid.errorLayout.getVisibility());
        assertTrue(grid.retryButton.isEnabled());

        goOnline();
        grid.retryButton.performClick();
        settle();
        assertEquals(View.GONE, grid.errorLayout.getVisibility());
        assertEquals(List.of("Best Wishes", "Funny", "For Kids", "Romantic"), texts(grid.recyclerView));
    }

    // J7: the hamburger opens and closes the drawer.
    @Test
    public void hamburgerTogglesDrawer() {
        MainActivity home = launch(MainActivity.class);
        hamburger(home).performClick();
        // The drawer slides over several frames, so its open state is only final after the frames
        // are drawn.
        animate(home);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        hamburger(home).performClick();
        animate(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    // J8: the purchase items show only while not owned; the whole group hides when both are owned.
    @Test
    public void purchaseItemsFollowOwnership() throws Exception {
        MainActivity home = launch(MainActivity.class);
        // Arguments are group, Remove ads and Remove watermark visibility; with no purchase all
        // three show.
        assertPurchaseItems(home, true, true, true);
        // A purchase of "remove_ads" alone hides only that item in a freshly launched home screen.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t1\"}", ""));
        assertPurchaseItems(launch(MainActivity.class), true, false, true);
        // Owning both products hides the whole purchase group, and the item checks are then
        // skipped.
        BillingClient.setTestPurchase(new Purchase(
                "{\"productIds\":[\"remove_ads\",\"remove_watermark\"],\"purchaseToken\":\"t2\"}", ""));
        assertPurchaseItems(launch(MainActivity.class), false, false, false);
    }

    // J9: Back closes the drawer, then returns home from another section, then asks for a rating.
    @Test
    public void backOnHome() {
        // Started from home() so the premium offer is already out of the way.
        MainActivity home = home();
        hamburger(home).performClick();
        animate(home);
        back(home);
        animate(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Leaving the home section first, so the second Back has a non-home tab to return from.
        tapDrawerItem(home, R.id.nav_gif);
        assertEquals(2, home.selectedTab);
        back(home);
        settle();
        assertEquals(1, home.selectedTab);
        assertEquals(HOME_TITLE, home.titleText.getText().toString());
        assertTrue(shownFragment(home) instanceof QuotesCategoryFragment);
        assertEquals(R.id.nav_quotes, home.navigationView.getCheckedItem().getItemId());

        // With the rating flag not yet set to false, Back on the home section shows the rate
        // dialog instead of leaving.
        back(home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    // J10: Rate Now stores the rating and opens the store page; No Thanks stores it; Later stores nothing; each
    // closes the app.
    @Test
    public void rateDialogOutcomes() {
        SharedPreferences rate = context.getSharedPreferences("ratePref", Context.MODE_PRIVATE);
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        // Expected "isRate" after each button: Rate Now and No Thanks store false, Later leaves it
        // true.
        boolean[] rateAfter = {false, false, true};
        for (int i = 0; i < buttons.length; i++) {
            // Reset before every round because the previous button may have cleared it, and the
            // dialog only appears while it is true.
            rate.edit().putBoolean("isRate", true).commit();
            MainActivity home = home();
            back(home);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
            // The default of true means an absent key would also read as "not rated yet".
            assertEquals(rateAfter[i], rate.getBoolean("isRate", true));
            Intent started = nextStarted(home);
            if (i == 0) {
                assertEquals("market://details?id=com.telbetro.gif", started.getDataString());
                // The store intent carries FLAG_ACTIVITY_NEW_TASK.
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            } else {
                assertNull(started);
            }
        }
    }

    // J9 rule: once rated, Back twice within 2 s exits; a second press after 2 s only warns again.
    @Test
    public void backTwiceToExit() throws Exception {
        // False marks the app as rated, so Back takes the toast path instead of the rate dialog.
        context.getSharedPreferences("ratePref", Context.MODE_PRIVATE).edit().putBoolean("isRate", false).commit();
        MainActivity home = home();
        back(home);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Cleared so the next assertion sees a new toast, not the first one again.
        ShadowToast.reset();
        // A real sleep of 2.1 s, past the 2 s window, rather than advancing the looper clock; the
        // test therefore takes over two seconds.
        Thread.sleep(2100);
        back(home);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // This press comes right after the second one, inside its window, so it exits without a
        // dialog.
        back(home);
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // J11: the notification permission is asked for at start.
    @Test
    public void notificationPermissionRequested() {
        MainActivity home = launch(MainActivity.class);
        // The request is made with request code 105.
        assertEquals(105, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    // J12 and J13: half a second after start the premium offer opens (not when both purchases are owned); it lists
    // the premium features and its close button closes it.
    @Test
    public void premiumOfferAfterStart() throws Exception {
        MainActivity home = launch(MainActivity.class);
        // Advances the main looper by the 500 ms delay after which the offer opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Drawing frames while the screen settles may already have moved the clock past the delay.
        Intent offer = startedPremiumOffer(home);
        assertEquals(TryPremiumActivity.class.getName(), offer.getComponent().getClassName());

        TryPremiumActivity premium = launch(TryPremiumActivity.class, offer);
        assertEquals(List.of("No ads on any screen", "No watermark on your cards, cakes and frames",
                "Save and share your creations as they are"), texts(premium.recyclerView));
        premium.findViewById(R.id.btnPremiumClose).performClick();
        assertTrue(premium.isFinishing());

        BillingClient.setTestPurchase(new Purchase(
                "{\"productIds\":[\"remove_ads\",\"remove_watermark\"],\"purchaseToken\":\"t2\"}", ""));
        MainActivity owner = launch(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Owning both products suppresses the offer after the same 500 ms.
        assertNull(startedPremiumOffer(owner));
    }

    private static Intent startedPremiumOffer(MainActivity home) {
        // Drains the started-activity queue until it finds the premium screen, skipping other
        // intents; the queue is consumed either way, and null means none was started.
        for (Intent started = nextStarted(home); started != null; started = nextStarted(home)) {
            if (started.getComponent() != null
                    && TryPremiumActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    // J18-J24: the drawer's sections replace the home fragment with their own, title and checked item.
    @Test
    public void drawerSections() {
        MainActivity home = home();
        // Each row holds the drawer item id, the expected selectedTab, the title and the fragment
        // class; the home row comes last so the test ends back on home.
        Object[][] sections = {
                {R.id.nav_gif, 2, "Birthday GIF", WishesCategoryFragment.class},
                {R.id.nav_wishes, 3, context.getString(R.string.app_name), WishesCatFragment.class},
                {R.id.nav_fav, 4, "Downloads", SavedImagesFragment.class},
                {R.id.nav_about, 5, "About", AboutFragment.class},
                {R.id.nav_privacy, 6, "Privacy policy", PrivacyPolicyFragment.class},
                {R.id.nav_help, 7, "Help", HelpFragment.class},
                {R.id.nav_quotes, 1, HOME_TITLE, QuotesCategoryFragment.class},
        };
        for (Object[] section : sections) {
            tapDrawerItem(home, (Integer) section[0]);
            assertEquals(section[1], home.selectedTab);
            assertEquals(section[2], home.titleText.getText().toString());
            Fragment shown = shownFragment(home);
            assertEquals(section[3], shown.getClass());
            assertEquals(section[0], home.navigationView.getCheckedItem().getItemId());
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            // The GIF section is opened with category id "3" as its argument.
            if (shown instanceof WishesCategoryFragment) {
                assertEquals("3", shown.getArguments().getString("cat_id"));
            }
        }
        // Returning to home rebuilds the grid with the same four categories.
        assertEquals(List.of("Best Wishes", "Funny", "For Kids", "Romantic"), texts(homeGrid(home).recyclerView));
    }

    // J25-J27: Create card, Frames and Photo on cake open their editors.
    @Test
    public void drawerEditors() {
        MainActivity home = home();
        tapDrawerItem(home, R.id.nav_crate_card);
        Intent card = nextStarted(home);
        assertEquals(CreateCardActivity.class.getName(), card.getComponent().getClassName());
        // Create card starts its editor with no extras at all.
        assertNull(card.getExtras());
        tapDrawerItem(home, R.id.nav_frames);
        assertEquals(PhotoFrameActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tapDrawerItem(home, R.id.nav_photo_on_cake);
        Intent cake = nextStarted(home);
        assertEquals(CakeImagesActivity.class.getName(), cake.getComponent().getClassName());
        // Photo on cake tells its screen it was opened from "card".
        assertEquals("card", cake.getStringExtra("openfrom"));
        // Opening an editor leaves the home title and tab unchanged.
        assertEquals(HOME_TITLE, home.titleText.getText().toString());
        assertEquals(1, home.selectedTab);
    }

    // J28-J30: More apps and Rate open the store (a toast without it); Share app offers the store link.
    @Test
    public void drawerStoreAndShare() {
        MainActivity home = home();
        // With no store package installed, both store items show a toast and start nothing.
        tapDrawerItem(home, R.id.nav_apps);
        assertEquals("Please install Play Store app to continue.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
        ShadowToast.reset();
        tapDrawerItem(home, R.id.nav_rate);
        assertEquals("Please install Play Store app to continue.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        // Installing a package named com.android.vending in the shadow package manager is enough
        // for the same taps to start store intents.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(store);
        tapDrawerItem(home, R.id.nav_apps);
        assertEquals("market://search?q=pub:ExampleStudio", nextStarted(home).getDataString());
        tapDrawerItem(home, R.id.nav_rate);
        assertEquals("market://details?id=com.telbetro.gif", nextStarted(home).getDataString());

        tapDrawerItem(home, R.id.nav_share);
        // Share app wraps a plain-text intent in a chooser titled "Share App".
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Wish Happy Birthday"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.telbetro.gif"));
    }

    /**
     * A config built in memory for isUpdateRequired; both values are strings, as the server sends
     * them.
     */
    private static AppConfig config(String forceUpdate, String latest) {
        AppConfig config = new AppConfig(null);
        config.force_update = forceUpdate;
        config.latest_version_code = latest;
        return config;
    }

    /**
     * Parsed with Gson from the same JSON shape the server returns (status plus a result array),
     * so it passes through the app's own model mapping.
     */
    private static AppConfigResponse configResponse(String forceUpdate, String latest) {
        return new Gson().fromJson("{\"status\":\"1\",\"result\":[{\"force_update\":\"" + forceUpdate
                + "\",\"latest_version_code\":\"" + latest + "\",\"is_ads\":\"1\",\"privacy\":\"p\"}]}", AppConfigResponse.class);
    }

    /**
     * Throws ClassCastException if a section other than home is shown.
     */
    private static QuotesCategoryFragment homeGrid(MainActivity home) {
        return (QuotesCategoryFragment) shownFragment(home);
    }

    private static Fragment shownFragment(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Reads only rows currently attached to the list, not every adapter item, so it checks what is
     * on screen.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Depth-first, in child order: a TextView with text contributes that text, empty TextViews are
     * skipped, and groups are searched recursively.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Both the connectivity shadow and the static flag are switched, so code consulting either one
     * sees the same state.
     */
    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(false);
        AppUtils.isOnline = false;
    }

    private void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(true);
        AppUtils.isOnline = true;
    }

    /** Calls the refresh listener the way the layout does when the user pulls it down. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in a private field read by reflection, as the layout offers no public
        // way to fire a pull; a renamed field would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is switched on first, as a real pull would, so tests can check the code
        // stops it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void back(MainActivity home) {
        // Goes through the dispatcher so registered back callbacks run as on a real Back press.
        home.getOnBackPressedDispatcher().onBackPressed();
    }

    /** Lets the screen draw its frames for a second, as the display does while the drawer slides. */
    private static void animate(MainActivity home) {
        View screen = home.getWindow().getDecorView();
        // 60 frames of 17 ms advance the clock about 1020 ms, drawing the whole window into a
        // Picture each frame so draw-driven animations progress.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            Picture picture = new Picture();
            screen.draw(picture.beginRecording(screen.getWidth(), screen.getHeight()));
            picture.endRecording();
        }
    }

    /** The home screen after the premium offer that opens half a second after start has been closed. */
    private MainActivity home() {
        MainActivity home = launch(MainActivity.class);
        // Waits out the 500 ms offer delay, then clears what was started so nextStarted sees only
        // later intents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static View hamburger(MainActivity home) {
        // The toolbar's navigation button is taken to be its first ImageButton child; an
        // AssertionError is thrown if there is none.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                return home.toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Opens the drawer with the hamburger and taps the item's row. */
    private static void tapDrawerItem(MainActivity home, int id) {
        hamburger(home).performClick();
        animate(home);
        // The drawer's menu is the NavigationView's first child, a RecyclerView of rows.
        RecyclerView menu = (RecyclerView) home.navigationView.getChildAt(0);
        for (int p = 0; p < menu.getAdapter().getItemCount(); p++) {
            // Only attached rows can be searched, so each position is scrolled into view and the
            // list is measured and laid out again at its current size to bind those rows before
            // looking.
            menu.scrollToPosition(p);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            for (int i = 0; i < menu.getChildCount(); i++) {
                View row = menu.getChildAt(i);
                // Rows are matched by their menu item id, not by their text.
                if (row instanceof NavigationMenuItemView && ((NavigationMenuItemView) row).getItemData().getItemId() == id) {
                    row.performClick();
                    // The tap closes the drawer, so its animation runs before the pending work
                    // settles.
                    animate(home);
                    settle();
                    return;
                }
            }
        }
        // Reached when no row carries the id at any position.
        throw new AssertionError("no drawer row " + id);
    }

    private static void assertPurchaseItems(MainActivity home, boolean group, boolean ads, boolean watermark) {
        // Item visibility is only checked while the group is shown.
        assertEquals(group, home.navigationView.getMenu().findItem(R.id.nav_group_purchase).isVisible());
        if (group) {
            assertEquals(ads, home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
            assertEquals(watermark, home.navigationView.getMenu().findItem(R.id.nav_remove_watermark).isVisible());
        }
    }
}
