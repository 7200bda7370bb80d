/*
 * Drives the crop screen under Robolectric the way the photo-frame editor reaches it. Each test
 * writes a two-colour PNG to the cache, opens the editor, feeds the picture back as the gallery
 * result and launches the crop activity from the intent the editor then started. The static
 * helpers for picking, launching, waiting and tapping are package-visible so other tests can reuse
 * them, and settleUntil covers decoding and writing that happen off the main thread. The
 * class-level Config instruments the cropper package so the BitmapUtils shadow takes effect. Tests
 * assert on the CropImageView state or on the result the activity sets before finishing.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.telbetro.gif.cropimage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The crop screen (J127-J131), opened the way the photo-frame editor opens it. */
@Config(shadows = CropJobsTest.ShadowCropBitmapUtils.class, instrumentedPackages = "com.canhub.cropper")
public class CropJobsTest extends AppTestBase {

    /**
     * The cropper asks EGL for the largest texture on its worker thread, which Robolectric cannot answer; a device
     * answers at least 2048. Other tests that load or crop images may use it the same way.
     */
    @Implements(className = "com.canhub.cropper.BitmapUtils")
    public static class ShadowCropBitmapUtils {
        /**
         * Stands in for the cropper's EGL query. The only need is a limit above the 400x300 test
         * picture, which the tests expect to load whole (whole-image rect 0,0,400,300).
         */
        @Implementation
        protected int getMaxTextureSize() {
            return 2048;
        }
    }

    /** A 400x300 picture, left half red and right half blue, as the gallery would hand it over. */
    static Uri pictureFile(android.content.Context context, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The first fill paints the whole canvas red; the clip below then confines the blue fill
        // to x 200..400, so the left half stays red.
        canvas.drawColor(Color.RED);
        canvas.clipRect(200, 0, 400, 300);
        canvas.drawColor(Color.BLUE);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the two colours are stored
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, the form the gallery result carries in its data field.
        return Uri.fromFile(file);
    }

    /** Taps Photo on the editor and picks the picture in the gallery; returns what the editor starts. */
    static Intent pickInGallery(PhotoFrameActivity frame, Uri picture) {
        frame.findViewById(R.id.txtPhotoGallary).performClick();
        // Pops the earliest pending start, which must be the gallery chooser; the crop start only
        // appears after the result is delivered below.
        ShadowActivity.IntentForResult started = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(121, started.requestCode);
        Intent chooser = started.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_PICK intent in EXTRA_INTENT, so the type check runs on
        // the inner intent.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers RESULT_OK with the picture as data to the editor's result handler, which must
        // then start the crop screen for the next pop to find.
        shadowOf(frame).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        started = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** Settles until done holds (pictures are decoded and written on worker threads), at most about 30 s. */
    static void settleUntil(BooleanSupplier done) {
        // done is checked before every round, so an already-true condition costs no settle; after
        // 50 rounds it returns quietly and the caller's assertions report the failure.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Starts the crop screen with what the editor sent and waits for the picture to load. */
    static CropImageActivity launchCrop(Intent intent) {
        CropImageActivity crop = launch(CropImageActivity.class, intent);
        // The whole-image rect stays null until the picture has been decoded and set on the view.
        settleUntil(() -> crop.cropImageView.getWholeImageRect() != null);
        return crop;
    }

    /** Taps DONE in the toolbar and waits for the crop to be written. */
    static void tapDone(CropImageActivity crop) {
        List<View> items = new ArrayList<>();
        collect(crop.toolbar, ActionMenuItemView.class, items);
        // Exactly one menu item is expected in the toolbar, and it must be titled DONE.
        assertEquals(1, items.size());
        assertEquals("DONE", ((ActionMenuItemView) items.get(0)).getItemData().getTitle().toString());
        items.get(0).performClick();
        // The screen finishes only after the crop has been written, so isFinishing marks the end
        // of the work.
        settleUntil(crop::isFinishing);
    }

    /**
     * Depth-first, parent before children, so out is in layout order and index 0 is the first
     * match in the tree.
     */
    static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Every call launches a fresh editor, so each test or reopen starts from a clean pick.
     */
    private CropImageActivity openCrop(Uri picture) {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        return launchCrop(pickInGallery(frame, picture));
    }

    @Test
    public void cropScreenOpensOnThePickedPictureSquareWithGuidelinesOnTouch() throws Exception {
        Uri picture = pictureFile(context, "picked.png");
        CropImageActivity crop = openCrop(picture);

        assertEquals("Crop", crop.toolbarTitle.getText().toString());
        assertEquals(picture, crop.cropImageView.getImageUri());
        // The 400x300 rect matches the file exactly, so the picture was not scaled down on load.
        assertEquals(new Rect(0, 0, 400, 300), crop.cropImageView.getWholeImageRect());
        assertEquals(CropImageView.Guidelines.ON_TOUCH, crop.cropImageView.getGuidelines());
        assertTrue(crop.cropImageView.isFixAspectRatio());
        Rect rect = crop.cropImageView.getCropRect();
        // Width and height may differ by 1 px from rounding, e.g. 299 by 300.
        assertEquals(rect.width(), rect.height(), 1);
    }

    @Test
    public void ratioChipsChangeTheCropWindowAndFreeUnlocksIt() throws Exception {
        CropImageActivity crop = openCrop(pictureFile(context, "picked.png"));
        RecyclerView chips = crop.findViewById(R.id.recyclerViewSize);
        // Adapter order: "16:9" sits at position 11 and "FREE" at 0.
        String[] labels = {"FREE", "1:1", "4:3", "3:4", "5:7", "7:5", "2:3", "3:2", "3:5", "5:3", "9:16", "16:9"};
        assertEquals(labels.length, chips.getAdapter().getItemCount());

        // Only laid-out positions have views, and chipLabelled searches only existing child views,
        // so the chip must be scrolled into view first.
        chips.scrollToPosition(11);
        settle();
        TextView wide = chipLabelled(chips, "16:9");
        wide.performClick();
        settle();
        assertEquals(16, (int) crop.cropImageView.getAspectRatio().first);
        assertEquals(9, (int) crop.cropImageView.getAspectRatio().second);
        assertTrue(crop.cropImageView.isFixAspectRatio());
        Rect rect = crop.cropImageView.getCropRect();
        // On the 400x300 picture a 16:9 window is at most 400 wide by 225 high, a ratio of about
        // 1.78; 0.05 allows for pixel rounding.
        assertEquals(16f / 9f, (float) rect.width() / rect.height(), 0.05f);

        chips.scrollToPosition(0);
        settle();
        chipLabelled(chips, "FREE").performClick();
        settle();
        assertFalse(crop.cropImageView.isFixAspectRatio());
    }

    /**
     * Looks only among the bound chip views and throws AssertionError if none carries the label.
     */
    private static TextView chipLabelled(RecyclerView chips, String label) {
        List<View> texts = new ArrayList<>();
        collect(chips, TextView.class, texts);
        for (View view : texts) {
            if (((TextView) view).getText().toString().equals(label)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    @Test
    public void flipsAndRotateTurnThePicture() throws Exception {
        CropImageActivity crop = openCrop(pictureFile(context, "picked.png"));

        crop.findViewById(R.id.txtCropHFlip).performClick();
        assertTrue(crop.cropImageView.isFlippedHorizontally());
        crop.findViewById(R.id.txtCropVFlip).performClick();
        assertTrue(crop.cropImageView.isFlippedVertically());
        crop.findViewById(R.id.txtCropRotate).performClick();
        settle();
        // One tap on rotate adds 90 degrees.
        assertEquals(90, crop.cropImageView.getRotatedDegrees());
    }

    @Test
    public void doneReturnsTheCroppedFileWithItsRectAndRotation() throws Exception {
        CropImageActivity crop = openCrop(pictureFile(context, "picked.png"));
        crop.findViewById(R.id.txtCropRotate).performClick();
        settle();
        // Taken after the rotation, in the picture's own coordinates, for comparison with the
        // result.
        Rect cropRect = crop.cropImageView.getCropRect();

        tapDone(crop);

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropper's result travels as a parcelable under this extra key.
        CropImage.ActivityResult result = shadowOf(crop).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertNull(result.getError());
        assertEquals(90, result.getRotation());
        assertEquals(cropRect, result.getCropRect());
        assertEquals(new Rect(0, 0, 400, 300), result.getWholeImageRect());
        Bitmap cropped = BitmapFactory.decodeFile(result.getUriContent().getPath());
        assertNotNull(cropped);
        // Turned a quarter, the crop's width is the height of its rect on the picture.
        assertEquals(cropRect.height(), cropped.getWidth(), 2);
        // The 2 px tolerance covers rounding when the crop is drawn.
        assertEquals(cropRect.width(), cropped.getHeight(), 2);
    }

    @Test
    public void aPictureThatCannotBeCroppedAnswersTheErrorCode() throws Exception {
        Uri picture = pictureFile(context, "gone.png");
        CropImageActivity crop = openCrop(picture);
        // The file is removed only after the screen has loaded it, so opening succeeds and only
        // the work started by DONE meets the missing file.
        new File(picture.getPath()).delete();

        tapDone(crop);

        // Neither RESULT_OK nor RESULT_CANCELED: the screen answers 204 and puts the error in the
        // result.
        assertEquals(204, shadowOf(crop).getResultCode());
        CropImage.ActivityResult result = shadowOf(crop).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertNotNull(result.getError());
        assertNull(result.getUriContent());
    }

    @Test
    public void backAndUpCancel() throws Exception {
        Uri picture = pictureFile(context, "picked.png");
        CropImageActivity crop = openCrop(picture);
        // Back needs both key events; the down alone does not finish the screen.
        crop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        crop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        // The first screen has finished, so a fresh pick opens a new one.
        CropImageActivity again = openCrop(picture);
        List<View> buttons = new ArrayList<>();
        collect(again.toolbar, ImageButton.class, buttons);
        // The navigation (Up) button is taken to be the first ImageButton in the toolbar's tree.
        buttons.get(0).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
