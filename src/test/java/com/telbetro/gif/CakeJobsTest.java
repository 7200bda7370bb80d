/*
 * Drives the cake picker (CakeImagesActivity) and the cake editor (CakeActivity) through taps,
 * dialogs, activity results and looper settling. Each test then checks the lists, stickers, files
 * and dialogs that result. The editor keeps much of its state in static fields, so a @Before
 * resets them, and screens are opened through AppTestBase.launch. Helpers fake what a user or the
 * system does: pull-to-refresh through the private listener, raw touch events, the connectivity
 * state, a purchased ad removal, and gallery and crop results returned through the activity's
 * shadow.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;
import com.android.billingclient.api.ProductDetails;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.telbetro.gif.cropimage.CropImageActivity;
import com.telbetro.gif.model.GifItem;
import com.telbetro.gif.sticker.DrawableSticker;
import com.telbetro.gif.sticker.StickerView;
import com.telbetro.gif.sticker.TextStickerEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import org.junit.Before;
import org.junit.Test;

/** The cake picker and the cake editor, run the way a user runs them. */
public class CakeJobsTest extends AppTestBase {

    /**
     * CakeActivity's static fields outlive both the activity and the test, so they are set back to
     * their start values here; without this, a test would inherit the mode, image or text sticker
     * of the test before it.
     */
    @Before
    public void resetCakeState() {
        CakeActivity.cakeImageUri = "";
        CakeActivity.editMode = "name";
        CakeActivity.textSticker = null;
        CakeActivity.selectedTypeface = null;
        CakeActivity.bannerPosition = 1;
        // AppUtils.isOnline is a static flag kept apart from ConnectivityManager, so both are set.
        AppUtils.isOnline = true;
        setOnline(true);
    }

    /** Lets the views lay out and draw, as the next frames would. */
    private static void frame() {
        // idleFor moves the looper clock 50 ms forward, running delayed layout and draw work,
        // before the usual settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    private static View row(RecyclerView list, int position) {
        frame();
        // The holder is null until the list has laid out that position, which is why frame runs
        // first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    private static void tapImage(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.imageRawBg).performClick();
        settle();
    }

    /** The pull-to-refresh gesture: the view shows its spinner and calls its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is private and has no getter; reading it by reflection lets the test call
        // it the way a drag would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so the test can check that the refresh handler turns it
        // off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Once dispatched, the event goes back to the pool.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, time);
        // An UP 40 ms after the DOWN, at the same point, makes a single tap.
        touch(view, MotionEvent.ACTION_UP, x, y, time + 40);
        SystemClock.sleep(100);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setDefaultNetworkActive(online);
        // Online reports a connected Wi-Fi network; offline clears the active network, so
        // getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Only going offline touches AppUtils.isOnline. Going online leaves the flag for the app
        // to set, which the retry test checks.
        if (!online) {
            AppUtils.isOnline = false;
        }
    }

    /** The state a remove-ads purchase leaves. */
    private void removeAds() {
        // commit writes synchronously, so the screens opened next read isShowAds as false; mode 0
        // is MODE_PRIVATE.
        context.getSharedPreferences("myPref", 0).edit().putBoolean("isShowAds", false).commit();
    }

    private File png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid-colour bitmap is enough for the app to decode and show.
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private CakeImagesActivity openPicker(String openFrom) {
        // The picker reads openfrom; in the tests that pass an empty string, the picker finishes
        // back to the editor instead of starting one.
        return launch(CakeImagesActivity.class, new Intent(context, CakeImagesActivity.class).putExtra("openfrom", openFrom));
    }

    private CakeActivity openEditor() {
        return launch(CakeActivity.class);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String alertTitle(Dialog dialog) {
        // The appcompat alertTitle view holds the title of an AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Types into the cake text dialog and taps its OK. */
    private static void enterText(CakeActivity cake, String text) {
        cake.edtTextDialog.setText(text);
        cake.btnTextDialog.performClick();
        settle();
    }

    /** Picks an image in the gallery and crops it, returning both results the way the two screens return them. */
    private void pickAndCrop(CakeActivity cake, int color) throws Exception {
        cake.txtGallery.performClick();
        ShadowActivity shadow = shadowOf(cake);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(121, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.fromFile(png("picked.png", 400, 300, color));
        // receiveResult delivers the answer to onActivityResult under the chooser's request code.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        android.os.Bundle bundle = crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        assertEquals(picked, bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        CropImageOptions options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertTrue(options.fixAspectRatio);
        assertEquals(1, options.aspectRatioX);
        assertEquals(1, options.aspectRatioY);

        Uri cropped = Uri.fromFile(png("cropped.png", 300, 300, color));
        // Only the picked and cropped URIs matter here; the float array is eight zeros and the
        // other fields are empty.
        CropImage.ActivityResult result = new CropImage.ActivityResult(picked, cropped, null, new float[8], null, 0, null, 1);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        // frame lets the sticker view lay out the new sticker before callers read its corners.
        frame();
    }

    /** The colour drawn at a point of a view. */
    private static int pixel(View view, float x, float y) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw; the point is truncated to whole pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void drawerOpensPickerWithPagedNameAndPhotoCakesAndAPickOpensTheEditor() {
        MainActivity main = launch(MainActivity.class);
        // Runs the drawer item as if it were tapped; the main screen answers by starting the
        // picker.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_photo_on_cake, 0);
        Intent started = nextStarted(main);
        assertEquals(CakeImagesActivity.class.getName(), started.getComponent().getClassName());

        CakeImagesActivity picker = launch(CakeImagesActivity.class, started);
        assertEquals("Select Cake", picker.toolbarTitle.getText().toString());
        RecyclerView list = picker.imageRecycler;
        // 20 name cakes, two to a row, and no ad row, since no ad loads.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("name", ((GifItem) picker.items.get(0)).tags);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // Position 19 takes one of the two spans, so cakes sit two to a row.
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(19));

        // The first row is laid out before scrolling, so the list has a size and scrollBy can
        // reach the end.
        row(list, 0);
        // Scrolling far past the end makes the picker load more, which takes the count from 20 to
        // 21.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(21, list.getAdapter().getItemCount());

        // The photo tab swaps in 20 photo cakes and shows its label in white.
        picker.photoLabel.performClick();
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("photo", ((GifItem) picker.items.get(0)).tags);
        assertEquals(Color.WHITE, picker.photoLabel.getCurrentTextColor());

        // The tap stores the image under photocakes, sets the static cakeImageUri and editMode,
        // starts the editor and finishes the picker.
        tapImage(list, 0);
        Intent editor = nextStarted(picker);
        assertEquals(CakeActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        File cake = new File(CakeActivity.cakeImageUri);
        assertTrue(cake.length() > 0);
        assertEquals("photocakes", cake.getParentFile().getName());
        assertEquals("photo", CakeActivity.editMode);

        CakeActivity cakeActivity = launch(CakeActivity.class, editor);
        // The toolbar title is a static field of CakeActivity, so it is read through the class.
        assertEquals("Name & Photo on Cake", CakeActivity.toolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, cakeActivity.imageCake.getVisibility());
        assertNotNull(cakeActivity.imageCake.getDrawable());
        // The editor's billing setup asked for the watermark product by id and kept its details.
        assertEquals("remove_watermark", ((ProductDetails) cakeActivity.productDetailsList.get(0)).getProductId());
    }

    @Test
    public void offlinePickerShowsStoredCakesAndAPickReturnsToTheEditor() throws Exception {
        removeAds();
        // With ads off and the network off, the picker opens on its error view.
        setOnline(false);
        CakeImagesActivity picker = openPicker("");
        assertEquals(View.VISIBLE, picker.errorLayout.getVisibility());
        assertEquals("Please connect to internet to load images", picker.errorText.getText().toString());

        // A cake downloaded earlier is in the name folder; pulling shows it.
        File stored = new File(AppUtils.getStorageDir(context, "sub", "namecakes"), "cake-brown.png");
        // renameTo moves the generated file into the name-cake folder, where a download would have
        // stored it.
        png("cake.png", 200, 200, Color.YELLOW).renameTo(stored);
        pull(picker.swipeRefresh);
        assertFalse(picker.swipeRefresh.isRefreshing());
        // Offline, the list is shown through CardsAdapter and holds the one stored cake.
        CardsAdapter local = (CardsAdapter) picker.imageRecycler.getAdapter();
        assertEquals(1, local.getItemCount());
        assertEquals(View.GONE, picker.errorLayout.getVisibility());

        tapImage(picker.imageRecycler, 0);
        assertEquals(stored.getAbsolutePath(), CakeActivity.cakeImageUri);
        assertEquals("name", CakeActivity.editMode);
        assertTrue(picker.isFinishing());
        // Opened with an empty openfrom, the pick finishes the picker and starts nothing; the
        // editor picks the cake up from the static fields.
        assertNull(nextStarted(picker));
    }

    @Test
    public void failedPickerRetriesOnceOnlineAndARefreshKeepsTheList() throws Exception {
        removeAds();
        setOnline(false);
        CakeImagesActivity picker = openPicker("");
        // The photo tab fails offline as well.
        picker.photoLabel.performClick();
        assertEquals(View.VISIBLE, picker.errorLayout.getVisibility());

        setOnline(true);
        picker.retryButton.performClick();
        settle();
        // setOnline(true) left AppUtils.isOnline false, so this shows that Retry set the flag
        // itself.
        assertTrue(AppUtils.isOnline);
        assertEquals(View.GONE, picker.errorLayout.getVisibility());
        assertEquals(20, picker.imageRecycler.getAdapter().getItemCount());
        assertEquals("photo", ((GifItem) picker.items.get(19)).tags);

        pull(picker.swipeRefresh);
        assertFalse(picker.swipeRefresh.isRefreshing());
        // A refresh replaces the page instead of adding to it, so the list holds 20 items, not 40.
        assertEquals(20, picker.items.size());
    }

    @Test
    public void galleryPhotoIsCroppedSquareOntoTheTextLayerInNameModeAndUnderTheCakeInPhotoMode() throws Exception {
        CakeActivity cake = openEditor();
        // In name mode the cake image listens for taps, which deselect stickers; in photo mode it
        // does not, as checked below.
        assertTrue(cake.imageCake.hasOnClickListeners());
        pickAndCrop(cake, Color.RED);
        // Name mode puts the photo on the text layer, cakeStickerView, and leaves photoStickerView
        // empty.
        assertEquals(1, CakeActivity.cakeStickerView.getStickerCount());
        assertEquals(0, CakeActivity.photoStickerView.getStickerCount());
        assertTrue(CakeActivity.cakeStickerView.getCurrentSticker() instanceof DrawableSticker);

        // The selected photo shows its remove icon until a tap on the cake deselects it.
        StickerView layer = CakeActivity.cakeStickerView;
        float[] corner = layer.getCurrentSticker().getMappedCorners();
        // A point 8 dp right of the first mapped corner, at the same height, lies inside the
        // remove icon of the selected sticker, and that icon is drawn dark grey.
        float iconX = corner[0] + 8 * context.getResources().getDisplayMetrics().density;
        assertEquals(Color.DKGRAY, pixel(layer, iconX, corner[1]));
        cake.imageCake.performClick();
        assertTrue(Color.DKGRAY != pixel(layer, iconX, corner[1]));

        // The mode is set before a second editor is opened, the way the picker sets it.
        CakeActivity.editMode = "photo";
        CakeActivity photo = openEditor();
        assertFalse(photo.imageCake.hasOnClickListeners());
        pickAndCrop(photo, Color.RED);
        DrawableSticker first = (DrawableSticker) CakeActivity.photoStickerView.getCurrentSticker();
        // A second pick replaces the first photo: the count stays at 1, and the sticker is a new
        // object.
        pickAndCrop(photo, Color.BLUE);
        assertEquals(1, CakeActivity.photoStickerView.getStickerCount());
        assertTrue(first != CakeActivity.photoStickerView.getCurrentSticker());
        assertEquals(0, CakeActivity.cakeStickerView.getStickerCount());
    }

    @Test
    public void textIsAddedCancelledAndEditedByDoubleTap() {
        CakeActivity cake = openEditor();
        cake.txtText.performClick();
        assertEquals(View.VISIBLE, cake.layoutTextCake.getVisibility());

        cake.txtAddText.performClick();
        Dialog dialog = latestDialog();
        // Empty text shows a toast and keeps the dialog open.
        enterText(cake, "");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterText(cake, "Happy Birthday Anna");
        assertFalse(dialog.isShowing());
        assertEquals(1, CakeActivity.cakeStickerView.getStickerCount());
        TextStickerEditor text = (TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker();
        assertEquals("Happy Birthday Anna", text.text.toString());
        // The activity mirrors the sticker's text in textContent.
        assertEquals("Happy Birthday Anna", cake.textContent);

        cake.txtAddText.performClick();
        // Cancel closes the dialog and adds nothing.
        latestDialog().findViewById(R.id.btnTextDialogCancel).performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals(1, CakeActivity.cakeStickerView.getStickerCount());

        frame();
        float[] center = CakeActivity.cakeStickerView.getCurrentSticker().getMappedCenter();
        long time = SystemClock.uptimeMillis();
        // Two DOWN/UP pairs at the sticker's centre, 100 ms apart with 40 ms presses, make a
        // double tap. The double tap opens a new edit dialog filled with the current text.
        for (int i = 0; i < 2; i++) {
            touch(CakeActivity.cakeStickerView, MotionEvent.ACTION_DOWN, center[0], center[1], time + 100 * i);
            touch(CakeActivity.cakeStickerView, MotionEvent.ACTION_UP, center[0], center[1], time + 100 * i + 40);
        }
        Dialog edit = latestDialog();
        assertTrue(edit != dialog && edit.isShowing());
        assertEquals("Happy Birthday Anna", cake.edtTextDialog.getText().toString());
        enterText(cake, "Dear Anna");
        // Editing changes the sticker in place, so no second sticker is added.
        assertEquals(1, CakeActivity.cakeStickerView.getStickerCount());
        assertEquals("Dear Anna", ((TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker()).text.toString());
    }

    @Test
    public void textColourAndShadowComeFromThePicker() {
        CakeActivity cake = openEditor();
        cake.txtText.performClick();
        cake.txtTextColor.performClick();
        // With no text sticker yet, the colour button only shows a toast.
        assertEquals("please enter text first", ShadowToast.getTextOfLatestToast());

        cake.txtAddText.performClick();
        enterText(cake, "Anna");
        cake.txtTextColor.performClick();
        AlertDialog picker = (AlertDialog) latestDialog();
        assertEquals("Choose Color", alertTitle(picker));
        int red = chooseRed(picker);
        // The chosen colour is a strong red: its red channel is above 200, and its green and blue
        // channels are below 50.
        assertTrue(Color.red(red) > 200 && Color.green(red) < 50 && Color.blue(red) < 50);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        TextStickerEditor text = (TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker();
        assertEquals(red, text.paint.getColor());
        assertEquals("Anna", text.text.toString());

        cake.txtTextShadow.performClick();
        AlertDialog shadow = (AlertDialog) latestDialog();
        assertEquals("Choose Text Shadow Color", alertTitle(shadow));
        chooseRed(shadow);
        // Cancelling leaves the shadow at its start colour, black.
        shadow.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(Color.BLACK, ((TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker()).shadowColor);
        cake.txtTextShadow.performClick();
        shadow = (AlertDialog) latestDialog();
        chooseRed(shadow);
        shadow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        text = (TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker();
        assertEquals(red, text.shadowColor);
        // Setting the shadow leaves the text colour as it was.
        assertEquals(red, text.paint.getColor());
    }

    /** Touches the right edge of the colour wheel (red) and the bright end of the lightness slider. */
    private static int chooseRed(AlertDialog dialog) {
        // frame runs first so that the wheel and the slider have sizes.
        frame();
        colorview.ColorPickerView wheel = findView(dialog.getWindow().getDecorView(), colorview.ColorPickerView.class);
        sliders.LightnessSlider slider = findView(dialog.getWindow().getDecorView(), sliders.LightnessSlider.class);
        long time = SystemClock.uptimeMillis();
        float cy = wheel.getHeight() / 2f;
        // The touch lands 0.44 of the shorter side right of centre, at mid height; for example, a
        // 200×200 wheel is touched at (188, 100).
        float x = wheel.getWidth() / 2f + Math.min(wheel.getWidth(), wheel.getHeight()) * 0.44f;
        touch(wheel, MotionEvent.ACTION_DOWN, x, cy, time);
        touch(wheel, MotionEvent.ACTION_UP, x, cy, time);
        // width − 1 is the last pixel inside the slider, at its bright end.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, time);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - 1, slider.getHeight() / 2f, time);
        return wheel.getSelectedColor();
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, the root
     * included, or null if there is none.
     */
    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fontPanelRestylesTheText() {
        CakeActivity cake = openEditor();
        cake.txtText.performClick();
        cake.txtAddText.performClick();
        enterText(cake, "Anna");
        cake.txtTextStyle.performClick();
        assertEquals(View.VISIBLE, cake.layoutTypeface.getVisibility());
        RecyclerView fonts = cake.recyclerViewTypeFace;
        // The font panel lists 25 typefaces.
        assertEquals(25, fonts.getAdapter().getItemCount());

        row(fonts, 1).findViewById(R.id.txtTextTypeface).performClick();
        settle();
        Typeface chosen = CakeActivity.selectedTypeface;
        TextStickerEditor text = (TextStickerEditor) CakeActivity.cakeStickerView.getCurrentSticker();
        // The check is identity, not equality: the sticker holds the very Typeface kept in the
        // static selectedTypeface.
        assertTrue(chosen == text.typeface);
        assertEquals("Anna", text.text.toString());

        cake.imageTypefaceClose.performClick();
        assertEquals(View.GONE, cake.layoutTypeface.getVisibility());
    }

    @Test
    public void stickersWithTagsPagingRefreshRetryAndOfflineGoOnTheCake() throws Exception {
        CakeActivity cake = openEditor();
        cake.txtSticker.performClick();
        settle();
        assertEquals(View.VISIBLE, CakeActivity.layoutSticker.getVisibility());
        assertEquals("Select Sticker", CakeActivity.toolbarTitle.getText().toString());
        RecyclerView tags = cake.categoryRecyclerView;
        // Five tags sit above a first page of 20 stickers.
        assertEquals(5, tags.getAdapter().getItemCount());
        RecyclerView grid = cake.recyclerViewBgSticker;
        assertEquals(20, grid.getAdapter().getItemCount());
        row(grid, 0);
        // Scrolling past the end loads the next page and takes the count from 20 to 24.
        grid.scrollBy(0, 100000);
        settle();
        assertEquals(24, grid.getAdapter().getItemCount());

        // Offline with nothing stored, a tag shows the error; once online, Retry loads the tag's stickers.
        AppUtils.isOnline = false;
        row(tags, 4).findViewById(R.id.txtTag).performClick();
        settle();
        assertEquals(View.VISIBLE, cake.layoutError.getVisibility());
        assertEquals("Please connect to internet to load images", cake.txtError.getText().toString());
        AppUtils.isOnline = true;
        cake.btnError.performClick();
        settle();
        assertEquals(View.GONE, cake.layoutError.getVisibility());
        // Retry loads the fifth tag: 6 stickers tagged party.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("party", ((GifItem) cake.stickerList.get(0)).tags);
        pull(cake.swipeRefreshLayout);
        assertFalse(cake.swipeRefreshLayout.isRefreshing());
        // A refresh keeps the tag's 6 stickers.
        assertEquals(6, grid.getAdapter().getItemCount());

        // Tapping a sticker puts a DrawableSticker on the text layer, closes the panel and brings
        // back the editor's title.
        tapImage(grid, 0);
        assertEquals(1, CakeActivity.cakeStickerView.getStickerCount());
        assertTrue(CakeActivity.cakeStickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, CakeActivity.layoutSticker.getVisibility());
        assertEquals("Name & Photo on Cake", CakeActivity.toolbarTitle.getText().toString());

        // Offline, the stored sticker is offered and goes on the cake the same way.
        AppUtils.isOnline = false;
        cake.txtSticker.performClick();
        row(tags, 0).findViewById(R.id.txtTag).performClick();
        settle();
        // Offline, the first tag shows one stored sticker through CardsAdapter.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(grid.getAdapter() instanceof CardsAdapter);
        // Offline, scrolling the stored list asks the server for no further page.
        assertEquals(0, cake.stickerList.size());
        tapImage(grid, 0);
        // The stored sticker goes on the cake as a second sticker.
        assertEquals(2, CakeActivity.cakeStickerView.getStickerCount());
        assertEquals(View.GONE, CakeActivity.layoutSticker.getVisibility());
    }

    @Test
    public void changedCakeIsSavedAsAJpegWithTheSavedDialog() throws Exception {
        // The activity is built by hand to keep its controller, because its pause and resume are
        // needed later.
        ActivityController<CakeActivity> controller = Robolectric.buildActivity(CakeActivity.class).setup();
        CakeActivity cake = controller.get();
        File folder = AppUtils.getStorageDir(context, "main", "");
        cake.txtSave.performClick();
        assertEquals("background is empty", ShadowToast.getTextOfLatestToast());
        // Without a cake image, Save only shows a toast and writes no JPEG.
        assertFalse(folder.exists() && folder.listFiles((dir, name) -> name.endsWith(".jpg")).length > 0);

        // The sticker panel is opened first to show that choosing a cake closes it.
        cake.txtSticker.performClick();
        settle();
        cake.txtCakeImage.performClick();
        Intent started = nextStarted(cake);
        assertEquals(CakeImagesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("openfrom"));
        assertEquals(View.GONE, CakeActivity.layoutSticker.getVisibility());

        CakeImagesActivity picker = launch(CakeImagesActivity.class, started);
        // The second cake is picked; with an empty openfrom, the picker finishes without starting
        // an editor.
        tapImage(picker.imageRecycler, 1);
        assertTrue(picker.isFinishing());
        assertNull(nextStarted(picker));
        // A pause and a resume, as the return from the picker brings, let the editor show the
        // picked cake.
        controller.pause().resume();
        frame();
        assertEquals(View.VISIBLE, cake.imageCake.getVisibility());
        assertEquals("name", CakeActivity.editMode);

        cake.txtSave.performClick();
        settle();
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(2, in.read(head));
        }
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // After the save, the Image saved dialog is showing.
        assertEquals("Image saved", alertTitle(latestDialog()));
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void deniedStoragePermissionLeadsToSettings() {
        CakeActivity cake = openEditor();
        // Sends a denied result (-1) for the storage permission under request code 145.
        cake.onRequestPermissionsResult(145, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("Accept Permission", alertTitle(dialog));
        // The positive button opens the app's details page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = nextStarted(cake);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getData().toString());
    }

    @Test
    public void removingThePhotoStickerResetsTheTextState() throws Exception {
        // Photo mode puts the cropped photo on photoStickerView, apart from the text.
        CakeActivity.editMode = "photo";
        CakeActivity cake = openEditor();
        cake.txtText.performClick();
        cake.txtAddText.performClick();
        enterText(cake, "Anna");
        pickAndCrop(cake, Color.GREEN);
        assertEquals("Anna", cake.textContent);

        StickerView photo = CakeActivity.photoStickerView;
        float[] corner = photo.getCurrentSticker().getMappedCorners();
        // A tap 2 px inside the first mapped corner hits the photo's remove icon.
        tap(photo, corner[0] + 2, corner[1] + 2);
        assertEquals(0, photo.getStickerCount());
        // Removing the photo clears textContent and resets textStyle to 0 and textColor to black,
        // even though the text was entered earlier.
        assertNull(cake.textContent);
        assertEquals(0, cake.textStyle);
        assertEquals(Color.BLACK, cake.textColor);
    }

    @Test
    public void backAndUpCloseTheOpenPanelElseLeave() {
        CakeActivity cake = openEditor();
        cake.txtText.performClick();
        cake.txtAddText.performClick();
        enterText(cake, "Anna");
        cake.txtTextStyle.performClick();
        // Back closes only the innermost panel: the font panel goes and the text panel stays.
        cake.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, cake.layoutTypeface.getVisibility());
        assertEquals(View.VISIBLE, cake.layoutTextCake.getVisibility());
        // Up (android.R.id.home) then closes the text panel too.
        shadowOf(cake).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, cake.layoutTextCake.getVisibility());

        cake.txtSticker.performClick();
        settle();
        cake.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, CakeActivity.layoutSticker.getVisibility());
        assertEquals("Name & Photo on Cake", CakeActivity.toolbarTitle.getText().toString());
        // With the sticker panel open, Back closes the panel and does not leave the editor.
        assertFalse(cake.isFinishing());
        shadowOf(cake).clickMenuItem(android.R.id.home);
        // With no panel open, Up finishes the editor.
        assertTrue(cake.isFinishing());
    }
}
