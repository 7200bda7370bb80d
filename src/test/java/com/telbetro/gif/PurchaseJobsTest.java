/*
 * Checks purchases on the home screen and in the three editors. BillingClient.setTestPurchase
 * decides what a purchase or query returns. Tests then launch an activity, tap drawer items and
 * sheet buttons, and check the f_2 b() and d() values, drawer item visibility and the success
 * overlay. layout and tapDrawerItem make drawer items exist and be shown before they are tapped.
 * removeWatermarkOnEditor runs one scenario on each editor: it saves before and after paying and
 * compares brightness under the watermark. resetEditors clears editor statics that would otherwise
 * carry over between tests.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.view.GravityCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.segments.f_2;
import com.google.android.material.internal.NavigationMenuItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ui.DelegatingCallback;
import app.utils.AppUtils;

/** Purchases on the home screen and the editors: J14-J17, J96, J111, J124 and the acknowledge retries. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PurchaseJobsTest extends AppTestBase {

    /**
     * Builds an owned purchase from JSON with state 1, token "token-<productId>" and the given
     * acknowledged flag. The signature is left empty.
     */
    static Purchase purchase(String productId, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "");
    }

    /**
     * Measures and lays out the decor view at its current size. Views created lazily, such as
     * drawer rows, get bounds, which findItem and getLocationInWindow need.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    static void tap(View view) {
        // The assertion fails if the view is hidden, so a click can never pass on a view the user
        // could not see.
        assertTrue(view.isShown());
        view.performClick();
        settle();
    }

    /** Opens the drawer and taps the item with the given id. */
    static void tapDrawerItem(MainActivity activity, int id) {
        // Opening without animation makes the drawer fully open after one settle.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        settle();
        layout(activity);
        NavigationMenuItemView item = findItem(activity.navigationView, id);
        assertNotNull("drawer item shown", item);
        tap(item);
    }

    /**
     * Depth-first search in child order. It returns the first row whose menu item id matches, or
     * null when none does.
     */
    private static NavigationMenuItemView findItem(View view, int id) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == id) {
            return (NavigationMenuItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationMenuItemView found = findItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog shownSheet() {
        // The latest dialog must exist and still be showing. This is how a bottom sheet is
        // recognised as open.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        return sheet;
    }

    static f_2 flags() {
        return new f_2(RuntimeEnvironment.getApplication());
    }

    // J14
    @Test
    public void everyStartLoadsPricesAndRestoresOwnedPurchases() throws Exception {
        // Flags left over from an earlier run are reset by the query: nothing is owned.
        flags().setWatermarkEnabled(false);
        // Each launch loads product details and queries owned purchases. Two products come back.
        MainActivity home = launch(MainActivity.class);
        assertEquals(2, home.productDetailsList.size());
        // Both values are true even though setWatermarkEnabled(false) ran before launch, which
        // shows the query result overriding the stored setting.
        assertTrue(flags().b());
        assertTrue(flags().d());
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_remove_watermark).isVisible());

        // An owned, acknowledged purchase is applied again at the next start, without the overlay.
        BillingClient.setTestPurchase(purchase("remove_ads", true));
        // An owned remove_ads purchase now changes b() and hides only its own drawer item.
        home = launch(MainActivity.class);
        assertFalse(flags().b());
        assertTrue(flags().d());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_remove_watermark).isVisible());
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_group_purchase).isVisible());
        // Restoring an owned purchase never shows the success overlay.
        assertEquals(View.GONE, home.successLayout.getVisibility());

        // Both owned: the whole purchase group is hidden.
        BillingClient.setTestPurchase(new Purchase(
                "{\"productIds\":[\"remove_ads\",\"remove_watermark\"],\"purchaseToken\":\"t\",\"acknowledged\":true}", ""));
        // A single purchase that lists both product ids hides the whole purchase group.
        home = launch(MainActivity.class);
        assertFalse(flags().d());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_group_purchase).isVisible());
    }

    // J15, J17
    @Test
    public void removeAdsSheetPaysAndContinueHidesTheOverlay() throws Exception {
        // Checks the remove-ads sheet: its price, both close controls, a cancelled payment and a
        // paid one, and the overlay that Continue dismisses.
        MainActivity home = launch(MainActivity.class);
        tapDrawerItem(home, R.id.nav_remove_ads);
        Dialog sheet = shownSheet();
        TextView pay = sheet.findViewById(R.id.btnPay);
        TextView closeText = sheet.findViewById(R.id.txtClose);
        assertEquals("Pay $0.99", pay.getText().toString());
        // The close text must be drawn underlined.
        assertTrue((closeText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        tap(sheet.findViewById(R.id.btnClose));
        assertFalse(sheet.isShowing());
        tapDrawerItem(home, R.id.nav_remove_ads);
        sheet = shownSheet();
        tap(sheet.findViewById(R.id.txtClose));
        assertFalse(sheet.isShowing());

        // Unpaid: the flow ends cancelled and nothing changes.
        tapDrawerItem(home, R.id.nav_remove_ads);
        sheet = shownSheet();
        // With no test purchase the flow ends cancelled: the sheet stays open and b() keeps its
        // value.
        tap(sheet.findViewById(R.id.btnPay));
        assertTrue(sheet.isShowing());
        assertTrue(flags().b());
        assertEquals(View.GONE, home.successLayout.getVisibility());
        // The cancel is only visible in the "Billing" log tag.
        assertTrue(ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.equals("USER_CANCELED")));

        // Paid: acknowledged, then the overlay, ads off, the item hidden and the sheet closed.
        BillingClient.setTestPurchase(purchase("remove_ads", false));
        // With a purchase set, Pay closes the sheet, shows the overlay and hides the drawer item.
        tap(sheet.findViewById(R.id.btnPay));
        assertFalse(sheet.isShowing());
        assertEquals(View.VISIBLE, home.successLayout.getVisibility());
        assertTrue(home.purchaseSuccessText.getText().toString().startsWith("Hurrah! You have successfully removed ads"));
        assertFalse(flags().b());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());

        tap(home.continueButton);
        assertEquals(View.GONE, home.successLayout.getVisibility());
    }

    // J16
    @Test
    public void removeWatermarkSheetReconnectsWhenNotReadyAndTurnsTheWatermarkOff() throws Exception {
        // Checks the remove-watermark sheet, including a Pay press after the billing connection
        // has ended.
        MainActivity home = launch(MainActivity.class);
        tapDrawerItem(home, R.id.nav_remove_watermark);
        Dialog sheet = shownSheet();
        assertEquals("Pay $0.99", ((TextView) sheet.findViewById(R.id.btnPay)).getText().toString());
        tap(sheet.findViewById(R.id.btnClose));
        assertFalse(sheet.isShowing());

        tapDrawerItem(home, R.id.nav_remove_watermark);
        sheet = shownSheet();
        BillingClient.setTestPurchase(purchase("remove_watermark", false));
        // A lost connection: Pay connects first, then buys.
        home.billingClient.endConnection();
        // Pay reconnects first and then buys, which leaves the client ready.
        tap(sheet.findViewById(R.id.btnPay));
        assertTrue(home.billingClient.isReady());
        assertFalse(sheet.isShowing());
        // Buying the watermark removal changes only d(). b() and the remove-ads item stay as they
        // were.
        assertTrue(flags().b());
        assertFalse(flags().d());
        assertTrue(home.purchaseSuccessText.getText().toString().contains("removed watermark"));
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_remove_watermark).isVisible());
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        // The editors open without the watermark from now on.
        CakeActivity cake = launch(CakeActivity.class);
        // Editors opened afterwards read the new state and hide both the watermark and its offer.
        assertEquals(View.GONE, cake.imgWatermark.getVisibility());
        assertEquals(View.GONE, cake.txtRemoveWatermark.getVisibility());
    }

    // A finished purchase is acknowledged; a failed acknowledgement is retried
    @Test
    public void failedAcknowledgementIsRetriedTwoSecondsLaterThenUnlocks() throws Exception {
        // Calls the acknowledgement callback directly with response code 6 to walk through the
        // retry path.
        MainActivity home = launch(MainActivity.class);
        Purchase bought = purchase("remove_ads", false);
        // The billing client answers the first acknowledgement with an error.
        new DelegatingCallback(home, bought, 0, 2).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(6).setDebugMessage("error").build());
        settle();
        // Nothing is unlocked until an acknowledgement succeeds.
        assertTrue(flags().b());
        assertTrue(ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.equals("Retrying acknowledgment. Attempt 1")));
        // The retry is posted 2000 ms later, and this advances the looper by exactly that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        settle();
        // The retried acknowledgement succeeds, so the purchase is applied and the overlay shows.
        assertFalse(flags().b());
        assertEquals(View.VISIBLE, home.successLayout.getVisibility());

        // After the third retry fails, the purchases are queried again (and restored from what is owned).
        home.successLayout.setVisibility(View.GONE);
        // This sets what the query returns once the retries run out.
        BillingClient.setTestPurchase(purchase("remove_watermark", true));
        // With 3 as the third argument, the callback logs the maximum-retries message instead of
        // scheduling another attempt.
        new DelegatingCallback(home, bought, 3, 2).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(6).setDebugMessage("error").build());
        settle();
        assertTrue(ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.startsWith("Maximum retry attempts")));
        // After the 2000 ms wait the purchases are queried again. Only remove_watermark is owned,
        // so d() turns false, b() stays true and no overlay appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        settle();
        assertTrue(flags().b());
        assertFalse(flags().d());
        assertEquals(View.GONE, home.successLayout.getVisibility());
    }

    /**
     * These editor statics survive from one test to the next. Without the reset, a typeface, text
     * or image from one test would leak into the next editor launch.
     */
    @Before
    public void resetEditors() {
        AppUtils.isOnline = false;
        CreateCardActivity.adMode = 1;
        CreateCardActivity.textTypeface = null;
        CreateCardActivity.activeText = null;
        CreateCardActivity.bgImageUri = "";
        CreateCardActivity.useColorBg = true;
        CreateCardActivity.bgColorSet = false;
        CakeActivity.cakeImageUri = "";
        CakeActivity.editMode = "name";
        CakeActivity.textSticker = null;
        CakeActivity.selectedTypeface = null;
        PhotoFrameActivity.photoSaved = "";
        PhotoFrameActivity.bannerVariant = 1;
    }

    /** Brightness, in the image the editor saved last, at the watermark's centre. */
    private static int brightnessUnderWatermark(Activity editor, View saved, View watermark) {
        // Only .jpg files in the main folder are considered.
        File[] files = AppUtils.getStorageDir(editor, "main", "").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(files);
        File newest = files[0];
        for (File file : files) {
            // With >=, a file whose time ties with the current newest replaces it, so among equal
            // times the one listed last wins.
            if (file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        Bitmap image = BitmapFactory.decodeFile(newest.getPath());
        int[] at = new int[2];
        int[] origin = new int[2];
        // The watermark's centre is converted into the saved view's coordinates, on the assumption
        // that the saved image starts at that view's origin. For example, a watermark at (300,
        // 800) of size 100x40 over a view at (0, 100) samples (350, 720).
        watermark.getLocationInWindow(at);
        saved.getLocationInWindow(origin);
        int pixel = image.getPixel(at[0] - origin[0] + watermark.getWidth() / 2, at[1] - origin[1] + watermark.getHeight() / 2);
        // Brightness is the plain average of red, green and blue, from 0 to 255.
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
    }

    /**
     * An editor's Remove watermark sheet: price and close, an unpaid Pay, a paid Pay with its overlay, Continue,
     * and a save before and after, compared under the watermark.
     */
    private void removeWatermarkOnEditor(Activity editor, View link, View watermark, View overlay, TextView successText,
                                         View continueButton, View saved, BillingClient billing, Runnable save) throws Exception {
        // Layout gives the watermark a position, which brightnessUnderWatermark uses later.
        layout(editor);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        tap(link);
        Dialog sheet = shownSheet();
        assertEquals("Pay $0.99", ((TextView) sheet.findViewById(R.id.btnPay)).getText().toString());
        assertTrue((((TextView) sheet.findViewById(R.id.txtClose)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        tap(sheet.findViewById(R.id.btnClose));
        assertFalse(sheet.isShowing());
        tap(link);
        sheet = shownSheet();
        tap(sheet.findViewById(R.id.txtClose));
        assertFalse(sheet.isShowing());

        // The first save runs while the watermark is still shown, giving the baseline brightness.
        save.run();
        settle();
        int withWatermark = brightnessUnderWatermark(editor, saved, watermark);

        tap(link);
        sheet = shownSheet();
        tap(sheet.findViewById(R.id.btnPay));
        // An unpaid Pay leaves the sheet open, the watermark visible and no overlay.
        assertTrue(sheet.isShowing());
        assertTrue(flags().d());
        assertEquals(View.VISIBLE, watermark.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());

        // Paid, after the connection was lost: Pay connects first, then buys.
        BillingClient.setTestPurchase(purchase("remove_watermark", false));
        // Ending the connection makes Pay take its reconnect path on this editor too.
        billing.endConnection();
        tap(sheet.findViewById(R.id.btnPay));
        assertTrue(billing.isReady());
        assertFalse(sheet.isShowing());
        assertFalse(flags().d());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(successText.getText().toString().startsWith("Hurrah! You have successfully removed watermark"));
        // Once paid, both the offer link and the watermark are gone.
        assertEquals(View.GONE, link.getVisibility());
        assertEquals(View.GONE, watermark.getVisibility());
        tap(continueButton);
        assertEquals(View.GONE, overlay.getVisibility());

        layout(editor);
        save.run();
        settle();
        // The same spot must be more than 30 levels brighter once the watermark is no longer drawn
        // into the saved picture.
        assertTrue(brightnessUnderWatermark(editor, saved, watermark) > withWatermark + 30);
    }

    // J96
    @Test
    public void cardEditorRemovesTheWatermark() throws Exception {
        CreateCardActivity card = launch(CreateCardActivity.class);
        removeWatermarkOnEditor(card, card.removeWatermarkText, card.watermarkImage, card.successLayout, card.successText,
                card.continueButton, card.bgLayout, card.billingClient, () -> {
                    layout(card);
                    findView(card.toolbar, ActionMenuItemView.class).performClick();
                });
        // A card opened later starts without the watermark.
        CreateCardActivity.textTypeface = null;
        // The earlier purchase carries over to a new launch.
        CreateCardActivity next = launch(CreateCardActivity.class);
        assertEquals(View.GONE, next.watermarkImage.getVisibility());
        assertEquals(View.GONE, next.removeWatermarkText.getVisibility());
    }

    // J111
    @Test
    public void cakeEditorRemovesTheWatermark() throws Exception {
        File cake = new File(context.getCacheDir(), "cake.png");
        // A plain, light 200x200 cake picture makes the brightness difference under the watermark
        // easy to measure.
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(250, 240, 200));
        try (FileOutputStream out = new FileOutputStream(cake)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor reads this static when it is created, so it has to be set before the launch.
        CakeActivity.cakeImageUri = Uri.fromFile(cake).toString();
        CakeActivity editor = launch(CakeActivity.class);
        removeWatermarkOnEditor(editor, editor.txtRemoveWatermark, editor.imgWatermark, editor.layoutSuccess,
                editor.txtPurchaseSuccess, editor.btnContinueToApp, editor.layoutCake, editor.billingClient, () -> editor.txtSave.performClick());
    }

    // J124
    @Test
    public void photoFrameEditorRemovesTheWatermark() throws Exception {
        // The photo-frame editor saves through savedText and captures photoFrameLayout, which is
        // the view the brightness check measures.
        PhotoFrameActivity editor = launch(PhotoFrameActivity.class);
        removeWatermarkOnEditor(editor, editor.removeWatermarkText, editor.watermarkImage, editor.successLayout,
                editor.purchaseSuccessText, editor.continueButton, editor.photoFrameLayout, editor.billingClient, () -> editor.savedText.performClick());
    }

    /**
     * Depth-first search that returns the first view of the given type, which may be the starting
     * view itself, or null when there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
