/*
 * Robolectric tests that launch screens with ads on and then off. They check, by reflection on
 * static fields of the Appodeal class, whether a banner view id was handed over. resetAds runs
 * before each test and between launches. It zeroes those fields and the static activity fields
 * that persist between launches, so each check sees only what the last launch or click did. adsOff
 * turns ads off through the "isShowAds" preference and a "remove_ads" test purchase, then resets
 * again.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;
import com.telbetro.gif.model.CategoryItem;
import com.telbetro.gif.model.ImageItem;
import com.telbetro.gif.model.QuoteItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.utils.AppUtils;

/** The ad gates: the home banner (J6), the previews' banner and native prefetch (J60) and every other screen's. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AdsJobsTest extends AppTestBase {

    @Before
    public void resetAds() throws Exception {
        // Screens that branch on AppUtils.isOnline take the offline path throughout.
        AppUtils.isOnline = false;
        // The banner slot and the initialized-types field go back to 0, and the interstitial
        // callbacks to null. A later read therefore reflects only the next launch or click.
        adsField("bannerViewId").setInt(null, 0);
        adsField("initializedTypes").setInt(null, 0);
        adsField("interstitialCallbacks").set(null, null);
        // Static activity fields outlive a single launch in the same run, so they are set back to
        // fixed values. Without this, test order would change the results.
        CreateCardActivity.textTypeface = null;
        CreateCardActivity.adMode = 1;
        CakeActivity.cakeImageUri = "";
        CakeActivity.bannerPosition = 1;
        PhotoFrameActivity.bannerVariant = 1;
    }

    private static Field adsField(String name) throws Exception {
        Field field = Appodeal.class.getDeclaredField(name);
        // setAccessible allows reading and writing fields that are not public. The null receivers
        // used with this field only work because the fields are static.
        field.setAccessible(true);
        return field;
    }

    /** The banner slot the ads stand-in was last given, 0 for none. */
    private static int bannerSlot() throws Exception {
        return adsField("bannerViewId").getInt(null);
    }

    private void adsOff() throws Exception {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the next launch reads false.
        context.getSharedPreferences("myPref", 0).edit().putBoolean("isShowAds", false).commit();
        BillingClient.setTestPurchase(PurchaseJobsTest.purchase("remove_ads", true));
        // Clears the slot set while ads were on, so the checks that follow see only launches made
        // with ads off.
        resetAds();
    }

    // J6
    @Test
    public void homeBannerOnlyWhileAdsAreOn() throws Exception {
        MainActivity home = launch(MainActivity.class);
        // Launching home with ads on must initialize the banner type and hand over its view id.
        assertTrue(Appodeal.isInitialized(Appodeal.BANNER_VIEW));
        assertEquals(R.id.appodealBannerView, bannerSlot());
        // No ad loads; the home list shows all the same.
        assertEquals("Birthday Wishes & Editor", home.titleText.getText().toString());
        assertNotNull(home.findViewById(R.id.frame_container));

        adsOff();
        home = launch(MainActivity.class);
        // With ads off the banner type is never initialized and no slot is handed over.
        assertFalse(Appodeal.isInitialized(Appodeal.BANNER_VIEW));
        assertEquals(0, bannerSlot());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
    }

    private String image(String endpoint, String file) {
        // Replaces "api/" in the base URL. A base ending /gif_app/api/ turns into
        // /gif_app/images/images/1_circle-purple.gif for the GIF preview.
        return System.getProperty("api.base.url").replace("api/", "images/" + endpoint + "/1_" + file);
    }

    private Intent gifPreview() {
        ArrayList<Object> items = new ArrayList<>();
        // Gson builds the item from JSON, so only the JSON field names matter here.
        items.add(new Gson().fromJson("{\"id\":\"1\",\"name\":\"GIF\",\"image\":\"" + image("images", "circle-purple.gif") + "\"}",
                CategoryItem.class));
        return new Intent(context, GIFPreviewActivity.class).putExtra("listItems", items).putExtra("current_pos", 0)
                .putExtra("cat_id", "3");
    }

    private Intent imagePreview() throws Exception {
        // Writes a real 40×40 JPEG to the storage dir's "main" folder, so the preview receives a
        // file that decodes.
        File file = new File(AppUtils.getStorageDir(context, "main", ""), "saved.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent(context, ImagePreviewActivity.class).putExtra("outputfile", file);
    }

    // J60
    @Test
    public void previewsShowTheBannerOnlyWhileAdsAreOn() throws Exception {
        GIFPreviewActivity gif = launch(GIFPreviewActivity.class, gifPreview());
        assertEquals(R.id.appodealBannerView, bannerSlot());
        // No native ad is ever served: saving hands the saved dialog none.
        assertTrue(gif.nativeAds.isEmpty());
        // Resetting between the two launches proves that ImagePreviewActivity set the slot itself.
        resetAds();
        launch(ImagePreviewActivity.class, imagePreview());
        assertEquals(R.id.appodealBannerView, bannerSlot());

        adsOff();
        launch(GIFPreviewActivity.class, gifPreview());
        assertEquals(0, bannerSlot());
        launch(ImagePreviewActivity.class, imagePreview());
        assertEquals(0, bannerSlot());
    }

    private Intent[] otherScreens() {
        ArrayList<Object> quotes = new ArrayList<>();
        quotes.add(new Gson().fromJson("{\"id\":\"1\",\"cat_id\":\"1\",\"quote\":\"Happy birthday!\"}", QuoteItem.class));
        ArrayList<Object> wishes = new ArrayList<>();
        wishes.add(new Gson().fromJson("{\"id\":\"1\",\"cat_id\":\"11\",\"image\":\"" + image("images", "circle-red.png") + "\"}",
                ImageItem.class));
        // One intent per screen, each carrying the extras that screen is given.
        return new Intent[]{
                new Intent(context, QuotesActivity.class).putExtra("cat_id", "1").putExtra("title", "Best Wishes"),
                new Intent(context, QuotesPreviewActivity.class).putExtra("listItems", quotes).putExtra("current_pos", 0)
                        .putExtra("cat_id", "1"),
                new Intent(context, WishesImagesActivity.class).putExtra("cat_id", "11").putExtra("title", "For a Friend"),
                new Intent(context, WishesPreviewActivity.class).putExtra("listItems", wishes).putExtra("current_pos", 0)
                        .putExtra("cat_id", "11"),
                new Intent(context, GradientColorActivity.class),
                new Intent(context, BgImageActivity.class).putExtra("openfrom", ""),
                new Intent(context, CakeImagesActivity.class).putExtra("openfrom", ""),
                new Intent(context, CakeActivity.class),
                new Intent(context, CreateCardActivity.class),
                new Intent(context, PhotoFrameActivity.class),
        };
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) throws Exception {
        // Turns the intent's component name back into the class to launch.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Items the background and cake grids show (no native ad ever joins them), -1 for other screens. */
    private static int gridItems(Activity screen) {
        if (screen instanceof BgImageActivity) {
            return ((BgImageActivity) screen).items.size();
        }
        // Screens without a grid return -1, which passes the "!= 0" checks below.
        return screen instanceof CakeImagesActivity ? ((CakeImagesActivity) screen).items.size() : -1;
    }

    @Test
    public void everyOtherScreenShowsItsBannerOnlyWhileAdsAreOn() throws Exception {
        for (Intent intent : otherScreens()) {
            resetAds();
            Activity screen = launch(type(intent), intent);
            // The screen's short class name is the failure message, so a failing screen names
            // itself.
            assertTrue(intent.getComponent().getShortClassName(), bannerSlot() != 0);
            // The handed-over id must exist in that screen's own layout.
            assertNotNull(screen.findViewById(bannerSlot()));
            assertFalse(screen.isFinishing());
            // The grids must hold items even offline and with ads on.
            assertTrue(gridItems(screen) != 0);
        }
        adsOff();
        for (Intent intent : otherScreens()) {
            resetAds();
            Activity screen = launch(type(intent), intent);
            assertEquals(intent.getComponent().getShortClassName(), 0, bannerSlot());
            // With ads off, the grids must still fill.
            assertTrue(gridItems(screen) != 0);
        }
    }

    @Test
    public void editorPanelsMoveTheBannerOnlyWhileAdsAreOn() throws Exception {
        // All three are launched before the reset, so the slots they set at launch are cleared.
        // Each click below must then set its own slot.
        CakeActivity cake = launch(CakeActivity.class);
        CreateCardActivity card = launch(CreateCardActivity.class);
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        resetAds();
        cake.txtSticker.performClick();
        assertEquals(R.id.appodealBannerView, bannerSlot());
        resetAds();
        card.stickerButton.performClick();
        assertEquals(R.id.appodealBannerView, bannerSlot());
        resetAds();
        frame.stickerTab.performClick();
        assertEquals(R.id.appodealBannerView, bannerSlot());

        // The three screens were created while ads were on, so a 0 afterwards shows that the gate
        // is read at click time.
        adsOff();
        cake.txtSticker.performClick();
        card.stickerButton.performClick();
        frame.stickerTab.performClick();
        // A single check after all three clicks: none of them may hand over a slot.
        assertEquals(0, bannerSlot());
    }

    @Test
    public void interstitialGatesGoStraightOnWhenNoAdIsLoaded() throws Exception {
        ArrayList<Object> quotes = new ArrayList<>();
        quotes.add(new Gson().fromJson("{\"id\":\"1\",\"cat_id\":\"1\",\"quote\":\"Happy birthday!\"}", QuoteItem.class));
        QuotesPreviewActivity preview = launch(QuotesPreviewActivity.class, new Intent(context, QuotesPreviewActivity.class)
                .putExtra("listItems", quotes).putExtra("current_pos", 0).putExtra("cat_id", "1"));
        // No interstitial is loaded, so the click must lead straight to the card editor, carrying
        // the quote.
        preview.editButton.performClick();
        Intent next = nextStarted(preview);
        assertEquals(CreateCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Happy birthday!", next.getStringExtra("quote"));

        CreateCardActivity card = launch(CreateCardActivity.class);
        card.bgImageButton.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // Choosing the store option in the background dialog must open BgImageActivity right away.
        choose.findViewById(R.id.frameDialogStore).performClick();
        next = nextStarted(card);
        assertEquals(BgImageActivity.class.getName(), next.getComponent().getClassName());
        // Going on dismisses the choice dialog.
        assertFalse(choose.isShowing());
        // No interstitial callback was registered, so neither click waited on an ad.
        assertNull(adsField("interstitialCallbacks").get(null));
    }
}
