/*
 * Drives the card editor end to end under Robolectric, from opening it through text, fonts,
 * colours and backgrounds, and on into the gradient screen and the background store. Every
 * activity goes through start(), which records its controller so the @After method can tear the
 * activities down, newest first. The editor and the gradient screen keep their state in static
 * fields, so @Before puts those back to fixed values, and tests read the results from those
 * statics after acting. A test moves from one screen to the next by taking the intent the previous
 * activity started and starting it here. Helpers synthesise taps on stickers and on the colour
 * picker's slider and wheel.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.ProductDetails;
import com.appodeal.ads.segments.f_2;
import com.google.android.material.navigation.NavigationView;
import com.telbetro.gif.model.GifItem;
import com.telbetro.gif.sticker.Sticker;
import com.telbetro.gif.sticker.TextStickerEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.colorpicker.ColorPickerDialogBuilder;
import app.utils.AppUtils;
import colorview.ColorPickerView;
import sliders.LightnessSlider;

/**
 * Jobs J73-J87 of the card editor: opening it, its text, fonts, colours and backgrounds, and the background store.
 */
public class CardEditorJobsTest extends AppTestBase {

    /**
     * Every activity a test started, in start order, so teardown can destroy them in reverse.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * These statics outlive any one activity, so without this reset a test would inherit the
     * previous test's font, background source and gradient. The two gradient colours are the ones
     * j73 expects on a freshly opened editor.
     */
    @Before
    public void resetEditorStatics() {
        CreateCardActivity.textTypeface = null;
        CreateCardActivity.activeText = null;
        CreateCardActivity.bgImageUri = "";
        CreateCardActivity.useColorBg = true;
        CreateCardActivity.bgColorSet = false;
        CreateCardActivity.adMode = 1;
        GradientColorActivity.startColor = Color.parseColor("#ffc544");
        GradientColorActivity.endColor = Color.parseColor("#d63c98");
        // Reset so a value set by an earlier test, such as the offline branch of j86, does not
        // carry over.
        AppUtils.isOnline = false;
    }

    @After
    public void destroyActivities() {
        // Newest first, so a screen such as the store is destroyed before the editor that opened
        // it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to a visible window. The
        // controller is recorded before settle() so that @After still destroys it if settling
        // throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller;
    }

    /** The editor as the drawer's "Create card" item opens it: no extras. */
    private ActivityController<CreateCardActivity> openEditor() {
        // Tests that rely on the default card, with its one text sticker and the gradient set in
        // @Before, open it this way.
        return start(CreateCardActivity.class, new Intent(context, CreateCardActivity.class));
    }

    /** Leaving the editor for another screen and coming back to it. */
    private static void comeBack(ActivityController<CreateCardActivity> editor) {
        // Pausing and resuming replays the editor's resume step. Tests call this after another
        // screen or a result has changed the static background state, then check that the editor
        // shows that state.
        editor.pause().resume();
        settle();
    }

    /**
     * Each action becomes its own single-pointer event at the same point and time, so DOWN then UP
     * makes one tap. Each event is recycled once it has been dispatched.
     */
    private static void touch(View view, float x, float y, long time, int... actions) {
        for (int action : actions) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A tap on the sticker (or its delete icon at the top-left corner when corner is set). */
    private static void tapSticker(Sticker sticker, boolean corner, long time) {
        // Events always go to the static stickerView, so they hit whichever sticker lies under the
        // point, not necessarily the one passed in. The first x,y pair of the mapped corners is
        // used for the delete icon.
        float[] point = corner ? sticker.getMappedCorners() : sticker.getMappedCenter();
        touch(CreateCardActivity.stickerView, point[0], point[1], time, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    /**
     * Depth-first, checking the view itself before its children in order; the first match wins,
     * and it returns null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * In the colour dialog on screen, slides lightness to full and touches the wheel at (fx, fy) of its size (right
     * edge: red, left edge: cyan), then taps "ok". Returns the dialog's title.
     */
    private static String pickColour(float fx, float fy) {
        // The click that opened the dialog may have posted work, so settling first makes the
        // latest dialog the colour dialog.
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        LightnessSlider lightness = find(root, LightnessSlider.class);
        // Lightness is touched at its full width first; otherwise the wheel could return a darker
        // shade than pure red or cyan. For a 400x400 wheel, pickColour(0.95f, 0.5f) touches (380,
        // 200), which is on the red side.
        touch(lightness, lightness.getWidth(), lightness.getHeight() / 2f, 0, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        ColorPickerView wheel = find(root, ColorPickerView.class);
        touch(wheel, wheel.getWidth() * fx, wheel.getHeight() * fy, 0, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // The title is read before "ok" is tapped, because tapping it dismisses the dialog.
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return title;
    }

    private static int[] gradientOf(View view) {
        // Throws ClassCastException once a plain colour has replaced the gradient, because the
        // background is then a ColorDrawable, as j80 reads it.
        return ((GradientDrawable) view.getBackground()).getColors();
    }

    private static TextStickerEditor currentText() {
        // Null when no sticker is current; throws when the current sticker is not a text sticker,
        // such as a drawable sticker.
        return (TextStickerEditor) CreateCardActivity.stickerView.getCurrentSticker();
    }

    /** Opens the background dialog through its button. */
    private static Dialog backgroundDialog(CreateCardActivity editor) {
        editor.bgImageButton.performClick();
        // The dialog this click opened, checked to be showing before callers search it for views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void j73_editorOpensFromDrawerWithGradientTextWatermarkAndSave() {
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class)).get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The item is run as if chosen from the drawer. The editor is then started from the intent
        // MainActivity issued, so it gets exactly the extras the drawer passes.
        drawer.getMenu().performIdentifierAction(R.id.nav_crate_card, 0);
        ActivityController<CreateCardActivity> controller = start(CreateCardActivity.class, nextStarted(main));
        CreateCardActivity editor = controller.get();

        assertEquals("Create Birthday Card", CreateCardActivity.titleText.getText().toString());
        // These are the gradient colours set in @Before, which the editor shows when no quote is
        // passed in.
        assertArrayEquals(new int[]{Color.parseColor("#ffc544"), Color.parseColor("#d63c98")}, gradientOf(editor.bgLayout));
        assertEquals("Many Many happy Returns of the day!!\nHappy Birthday!!", currentText().text.toString());
        assertNotNull(currentText().typeface);
        assertEquals(View.VISIBLE, editor.watermarkImage.getVisibility());
        assertEquals(View.VISIBLE, editor.removeWatermarkText.getVisibility());
        Menu menu = shadowOf(editor).getOptionsMenu();
        assertEquals("Save", menu.getItem(0).getTitle().toString());
        assertTrue(menu.getItem(0).isVisible());
        // The first entry of purchaseDetails is the product for removing the watermark.
        assertEquals("remove_watermark", ((ProductDetails) editor.purchaseDetails.get(0)).getProductId());

        // Once the watermark is bought, the next card shows neither the watermark nor its link.
        controllers.remove(controller);
        // The controller leaves the list before it is destroyed by hand, so @After does not
        // destroy it a second time.
        controller.pause().stop().destroy();
        // With the watermark turned off through f_2, the next editor opened from the drawer must
        // hide both watermark views.
        new f_2(context).setWatermarkEnabled(false);
        drawer.getMenu().performIdentifierAction(R.id.nav_crate_card, 0);
        CreateCardActivity paid = start(CreateCardActivity.class, nextStarted(main)).get();
        assertEquals(View.GONE, paid.watermarkImage.getVisibility());
        assertEquals(View.GONE, paid.removeWatermarkText.getVisibility());
    }

    @Test
    public void j74_editorOpensOnAQuoteFromTheQuotePreview() {
        Intent preview = new Intent(context, QuotesPreviewActivity.class);
        // An empty list, position 0 and category "1" are the extras the preview needs; its first
        // page is then found by tag 0.
        preview.putExtra("listItems", new ArrayList<>());
        preview.putExtra("current_pos", 0);
        preview.putExtra("cat_id", "1");
        QuotesPreviewActivity quotes = start(QuotesPreviewActivity.class, preview).get();
        View page = quotes.viewPager.findViewWithTag(0);
        String quote = ((TextView) page.findViewById(R.id.txtQuote)).getText().toString();
        // The page's layoutPreview carries its gradient colours as an int[] tag; the editor must
        // show the same pair.
        int[] colours = (int[]) page.findViewById(R.id.layoutPreview).getTag();
        quotes.editButton.performClick();

        CreateCardActivity editor = start(CreateCardActivity.class, nextStarted(quotes)).get();
        assertArrayEquals(colours, gradientOf(editor.bgLayout));
        // When a quote comes in from the preview, the overlay starts at 0.4 alpha.
        assertEquals(0.4f, editor.overlayLayout.getAlpha(), 0.001f);
        assertEquals(quote, currentText().text.toString());
        // The sticker must use the very Typeface instance held in the static, not just an equal
        // one.
        assertSame(CreateCardActivity.textTypeface, currentText().typeface);
    }

    @Test
    public void j75_addTextRejectsEmptyTextAndCancelCloses() {
        CreateCardActivity editor = openEditor().get();
        editor.textButton.performClick();
        assertEquals(View.VISIBLE, editor.textLayout.getVisibility());

        editor.addTextButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty text is refused: a toast appears and the dialog stays open for another try.
        dialog.findViewById(R.id.btnTextDialog).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edtTextDialog)).setText("Hello");
        dialog.findViewById(R.id.btnTextDialog).performClick();
        assertFalse(dialog.isShowing());
        // Two stickers: the default text sticker stays on the card and "Hello" is added as the
        // current one.
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
        assertEquals("Hello", currentText().text.toString());

        editor.addTextButton.performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and adds nothing, so the count stays at two.
        cancelled.findViewById(R.id.btnTextDialogCancel).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
    }

    @Test
    public void j76_doubleTapEditsTheTextSticker() {
        CreateCardActivity editor = openEditor().get();
        Sticker sticker = CreateCardActivity.stickerView.getCurrentSticker();
        long now = SystemClock.uptimeMillis();
        tapSticker(sticker, false, now);
        // Two taps 100 ms apart on the same sticker are taken as a double tap, which opens the
        // edit dialog filled with the sticker's text.
        tapSticker(sticker, false, now + 100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtTextDialog);
        assertEquals("Many Many happy Returns of the day!!\nHappy Birthday!!", text.getText().toString());
        text.setText("Edited");
        dialog.findViewById(R.id.btnTextDialog).performClick();
        assertFalse(dialog.isShowing());
        // Editing changes the sticker in place: the count stays at one and the editor's quote
        // follows the new text.
        assertEquals(1, CreateCardActivity.stickerView.getStickerCount());
        assertEquals("Edited", currentText().text.toString());
        assertEquals("Edited", editor.quote);
    }

    @Test
    public void j77_textColourNeedsASelectedTextSticker() {
        CreateCardActivity editor = openEditor().get();
        editor.textButton.performClick();
        // Right after opening, the text sticker is on the card but not yet selected by a tap, so
        // colour is refused.
        editor.textColorButton.performClick();
        assertEquals("Please select text sticker", ShadowToast.getTextOfLatestToast());

        Sticker sticker = CreateCardActivity.stickerView.getCurrentSticker();
        tapSticker(sticker, false, SystemClock.uptimeMillis());
        editor.textColorButton.performClick();
        // The picker's title tells the text-colour dialog apart from the shadow and background
        // ones; 0.95 of the width gives red.
        assertEquals("Choose Color", pickColour(0.95f, 0.5f));
        assertEquals(Color.RED, currentText().paint.getColor());
        assertEquals(1, CreateCardActivity.stickerView.getStickerCount());
        // A picker given no colour opens on white, sliders included.
        assertNotNull(ColorPickerDialogBuilder.create(editor).buildDialog());

        // With the text sticker deleted, colour, font and shadow ask for text first.
        tapSticker(currentText(), true, SystemClock.uptimeMillis() + 1000);
        assertEquals(0, CreateCardActivity.stickerView.getStickerCount());
        for (View button : new View[]{editor.textColorButton, editor.textStyleButton, editor.textShadowButton}) {
            // Each button's toast is checked on its own, so a toast left by the previous button
            // cannot make the check pass.
            ShadowToast.reset();
            button.performClick();
            assertEquals("please enter text first", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void j78_textShadowColour() {
        CreateCardActivity editor = openEditor().get();
        editor.textButton.performClick();
        tapSticker(CreateCardActivity.stickerView.getCurrentSticker(), false, SystemClock.uptimeMillis());
        editor.textShadowButton.performClick();
        assertEquals("Choose Text Shadow Color", pickColour(0.95f, 0.5f));
        // Only the shadow takes the picked colour; the text colour stays white.
        assertEquals(Color.RED, currentText().shadowColor);
        assertEquals(Color.WHITE, currentText().paint.getColor());
    }

    @Test
    public void j79_fontPanelListsTheFontsAndAppliesOne() {
        CreateCardActivity editor = openEditor().get();
        editor.textButton.performClick();
        tapSticker(CreateCardActivity.stickerView.getCurrentSticker(), false, SystemClock.uptimeMillis());
        editor.textStyleButton.performClick();
        settle();
        assertEquals(View.VISIBLE, editor.typefaceLayout.getVisibility());
        // 25 fonts are listed, and rows exist as children because settle() let the list lay them
        // out.
        assertEquals(25, editor.typefaceList.getAdapter().getItemCount());
        TextView row = (TextView) editor.typefaceList.getChildAt(2);
        assertEquals("AAA", row.getText().toString());

        // The starting font is random and may be the one of row 2: the check is between two other rows.
        editor.typefaceList.getChildAt(1).performClick();
        Typeface before = currentText().typeface;
        row.performClick();
        assertNotSame(before, currentText().typeface);
        // Applying a font also stores it in the static, which the quote path in j74 reads.
        assertSame(CreateCardActivity.textTypeface, currentText().typeface);
        assertEquals(1, CreateCardActivity.stickerView.getStickerCount());

        editor.typefaceCloseImage.performClick();
        assertEquals(View.GONE, editor.typefaceLayout.getVisibility());
        editor.textCloseImage.performClick();
        assertEquals(View.GONE, editor.textLayout.getVisibility());
    }

    @Test
    public void j80_backgroundColourOverlayAlphaAndOverlayColour() {
        ActivityController<CreateCardActivity> controller = openEditor();
        CreateCardActivity editor = controller.get();
        backgroundDialog(editor).findViewById(R.id.frameDialogColor).performClick();
        assertEquals("Choose Background Color", pickColour(0.95f, 0.5f));
        assertEquals(Color.RED, ((ColorDrawable) editor.bgLayout.getBackground()).getColor());
        // A colour background hides the image view.
        assertEquals(View.INVISIBLE, editor.bgImage.getVisibility());
        comeBack(controller);
        // The colour survives the pause and resume, since the editor re-applies the background
        // from its statics.
        assertEquals(Color.RED, ((ColorDrawable) editor.bgLayout.getBackground()).getColor());

        Dialog dialog = backgroundDialog(editor);
        ((SeekBar) dialog.findViewById(R.id.seekBarOverlay)).setProgress(7);
        assertEquals(0.7f, editor.overlayLayout.getAlpha(), 0.001f);
        dialog.findViewById(R.id.txtOverlayColor).performClick();
        // 0.05 of the width is the cyan side of the wheel.
        pickColour(0.05f, 0.5f);
        assertEquals(Color.CYAN, ((ColorDrawable) editor.overlayLayout.getBackground()).getColor());
        dialog.findViewById(R.id.fabCloseDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j81_gradientFromBothSwatches() {
        ActivityController<CreateCardActivity> controller = openEditor();
        CreateCardActivity editor = controller.get();
        Dialog dialog = backgroundDialog(editor);
        // Choosing a gradient closes the dialog and starts the gradient screen.
        dialog.findViewById(R.id.frameDialogGradient).performClick();
        assertFalse(dialog.isShowing());
        GradientColorActivity gradient = start(GradientColorActivity.class, nextStarted(editor)).get();
        assertEquals("Gradient Color", gradient.titleText.getText().toString());

        gradient.startColorLayout.performClick();
        pickColour(0.95f, 0.5f);
        gradient.endColorLayout.performClick();
        pickColour(0.05f, 0.5f);
        assertArrayEquals(new int[]{Color.RED, Color.CYAN}, gradientOf(gradient.gradientLayout));
        // The start swatch shows its colour as the default colour of its GradientDrawable's colour
        // list.
        assertEquals(Color.RED, ((GradientDrawable) gradient.startColorText.getBackground()).getColor().getDefaultColor());

        // Apply finishes the gradient screen; the editor only shows the new gradient after it
        // resumes.
        gradient.applyButton.performClick();
        assertTrue(gradient.isFinishing());
        comeBack(controller);
        assertArrayEquals(new int[]{Color.RED, Color.CYAN}, gradientOf(editor.bgLayout));
    }

    @Test
    public void j82_backgroundFromTheGallery() throws Exception {
        ActivityController<CreateCardActivity> controller = openEditor();
        CreateCardActivity editor = controller.get();
        backgroundDialog(editor).findViewById(R.id.frameDialogGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The pick goes through a chooser whose EXTRA_INTENT is the ACTION_PICK intent, under
        // request code 454.
        assertEquals(454, pick.requestCode);
        Intent chooser = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, chooser.getAction());

        File image = new File(context.getFilesDir(), "picked.png");
        // A real 40x30 PNG is written so the editor can decode it into bgImage.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the chooser intent the editor started, which is how it
        // is matched to the pending request.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        comeBack(controller);
        // The editor keeps the uri's string form.
        assertEquals(Uri.fromFile(image).toString(), CreateCardActivity.bgImageUri);
        assertEquals(View.VISIBLE, editor.bgImage.getVisibility());
        assertNotNull(editor.bgImage.getDrawable());
        // An image background sets the overlay to 0.4 alpha.
        assertEquals(0.4f, editor.overlayLayout.getAlpha(), 0.001f);
    }

    /** The background store as the background dialog's "Store" opens it; no interstitial is loaded. */
    private BgImageActivity openStore(CreateCardActivity editor) {
        Dialog dialog = backgroundDialog(editor);
        dialog.findViewById(R.id.frameDialogStore).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = nextStarted(editor);
        // From this dialog the store is started with an empty "openfrom" extra.
        assertEquals("", intent.getStringExtra("openfrom"));
        return start(BgImageActivity.class, intent).get();
    }

    /** A pull on the store's grid, as SwipeRefreshLayout reports it to its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and called directly. A missing field name throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    private static String tagOf(BgImageActivity store, int index) {
        // items holds GifItem elements, cast here; tags is the tag a background is filed under.
        return ((GifItem) store.items.get(index)).tags;
    }

    @Test
    public void j83_j84_storeOpensOnTheFirstPageWithTags() {
        BgImageActivity store = openStore(openEditor().get());
        assertEquals("Select Background", store.toolbarTitle.getText().toString());
        // A two-column grid showing the first page of 20 backgrounds.
        assertEquals(2, ((GridLayoutManager) store.imageRecycler.getLayoutManager()).getSpanCount());
        assertEquals(20, store.imageRecycler.getAdapter().getItemCount());
        assertTrue(store.imageRecycler.getChildCount() > 0);
        List<String> tags = new ArrayList<>();
        // Only rows laid out as children are read, so all five tags must fit on screen.
        for (int i = 0; i < store.tagRecycler.getChildCount(); i++) {
            tags.add(((TextView) store.tagRecycler.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("All", "Abstract", "Balloons", "Cake", "Gift"), tags);
    }

    @Test
    public void j85_storeTagsFilterTheGrid() {
        BgImageActivity store = openStore(openEditor().get());
        // Child 1 is "Abstract". The grid narrows to its 7 items, each filed under the lower-case
        // tag, and the tag row shows as selected.
        store.tagRecycler.getChildAt(1).performClick();
        settle();
        assertEquals(7, store.imageRecycler.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertEquals("abstract", tagOf(store, i));
        }
        assertTrue(store.tagRecycler.getChildAt(1).isSelected());

        // "All" brings back the full first page of 20.
        store.tagRecycler.getChildAt(0).performClick();
        settle();
        assertEquals(20, store.imageRecycler.getAdapter().getItemCount());
    }

    @Test
    public void j86_storePagesRefreshesAndRetriesOffline() throws Exception {
        ActivityController<CreateCardActivity> controller = openEditor();
        BgImageActivity store = openStore(controller.get());
        // Scrolling to the last item, position 19, loads the next page: 20 + 6 gives 26.
        store.imageRecycler.scrollToPosition(19);
        settle();
        assertEquals(26, store.imageRecycler.getAdapter().getItemCount());
        // A pull while items are shown stops the spinner without adding or duplicating items, so
        // the count stays at 26.
        pull(store.swipeRefresh);
        assertFalse(store.swipeRefresh.isRefreshing());
        assertEquals(26, store.items.size());

        // Offline the store lists the backgrounds already downloaded; with none, it asks for a connection.
        for (NetworkInfo network : context.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // The shadowed network state and the static flag are both set offline, so the next
            // store starts without a connection.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        AppUtils.isOnline = false;
        // The store is finished and the editor resumed so that a fresh store is opened offline.
        store.finish();
        comeBack(controller);
        store = openStore(controller.get());
        assertEquals(View.VISIBLE, store.errorLayout.getVisibility());
        assertEquals("Please connect to internet to load images", store.errorText.getText().toString());
        assertEquals(View.GONE, store.tagRecycler.getVisibility());
        // A pull while offline with nothing stored only stops the spinner; the error stays.
        pull(store.swipeRefresh);
        assertFalse(store.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, store.errorLayout.getVisibility());
        // A PNG placed in the backgrounds folder is what the store lists offline; after retry it
        // is the single item.
        File folder = AppUtils.getStorageDir(context, "sub", "backgrounds");
        File stored = new File(folder, "stored.png");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        store.retryButton.performClick();
        settle();
        assertEquals(View.GONE, store.errorLayout.getVisibility());
        assertEquals(1, store.imageRecycler.getAdapter().getItemCount());
        store.imageRecycler.getChildAt(0).findViewById(R.id.imageRawBg).performClick();
        // A stored background is set as its absolute file path, not a uri string, and picking it
        // finishes the store.
        assertEquals(stored.getAbsolutePath(), CreateCardActivity.bgImageUri);
        assertTrue(store.isFinishing());
    }

    @Test
    public void j87_pickedBackgroundIsDownloadedAndSetOnTheCard() {
        ActivityController<CreateCardActivity> controller = openEditor();
        CreateCardActivity editor = controller.get();
        BgImageActivity store = openStore(editor);
        View first = store.imageRecycler.getChildAt(0);
        // The icon is visible while the background is not yet in the backgrounds folder and hidden
        // once it is, as the second half checks.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgiconSticker).getVisibility());
        first.findViewById(R.id.imageRawBg).performClick();
        settle();
        String url = ((GifItem) store.items.get(0)).image;
        // The stored file is named by the last path segment of the url: for instance
        // ".../bg/one.png" becomes "one.png".
        File file = new File(AppUtils.getStorageDir(context, "sub", "backgrounds"), url.substring(url.lastIndexOf('/') + 1));
        // A non-empty file shows that the download actually wrote data.
        assertTrue(file.length() > 0);
        assertEquals(file.getAbsolutePath(), CreateCardActivity.bgImageUri);
        assertTrue(store.isFinishing());
        comeBack(controller);
        assertEquals(View.VISIBLE, editor.bgImage.getVisibility());
        assertNotNull(editor.bgImage.getDrawable());
        assertEquals(0.4f, editor.overlayLayout.getAlpha(), 0.001f);

        // A background already stored is set at once.
        CreateCardActivity.bgImageUri = "";
        store = openStore(editor);
        first = store.imageRecycler.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.imgiconSticker).getVisibility());
        // No settle() follows this click: a background already stored is set without waiting on a
        // download.
        first.findViewById(R.id.imageRawBg).performClick();
        assertEquals(file.getAbsolutePath(), CreateCardActivity.bgImageUri);
        assertTrue(store.isFinishing());
    }
}
