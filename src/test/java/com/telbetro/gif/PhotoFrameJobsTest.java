/*
 * Drives the photo-frame editor through its real views under Robolectric. Each test launches
 * PhotoFrameActivity, clicks tabs and grid cells, sends touch events to the canvas, and then
 * checks visibility, toolbar titles, stored files, stickers and dialogs. Static fields of
 * PhotoFrameActivity and AppUtils.isOnline carry state from one launch to the next, so
 * resetStatics runs first in every test. The helpers settle the main looper so that list loads and
 * downloads finish before any assertion. ShadowDecodingMedia makes MediaStore decode the real
 * picture, which lets the colour checks on stickers read real pixels.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbetro.gif.cropimage.CropImageActivity;
import com.telbetro.gif.model.GifItem;
import com.telbetro.gif.sticker.DrawableSticker;
import com.telbetro.gif.sticker.Sticker;
import com.telbetro.gif.sticker.StickerView;

import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.FrameAdapter;
import app.wishes.ui.MultiMediaAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.appodeal.ads.segments.f_2;

/** The photo-frame editor (J115-J123, J125, J126), used through its views against the content-server stand-in. */
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {CropJobsTest.ShadowCropBitmapUtils.class,
        PhotoFrameJobsTest.ShadowDecodingMedia.class}, instrumentedPackages = "com.canhub.cropper")
public class PhotoFrameJobsTest extends AppTestBase {

    /**
     * Robolectric answers MediaStore's getBitmap with a blank 100x100 picture; a device decodes the picture the URI
     * names, and so does this shadow. Other editors that read pictures this way may use it too.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowDecodingMedia {
        /**
         * Replaces MediaStore's getBitmap with a real decode of the bytes behind the URI. The crop
         * and gallery flows then produce stickers whose colours match the source picture.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream comes from the given resolver, so file and content URIs go through the
            // same path. Try-with-resources closes the stream whether decoding returns or throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, and that null goes straight
                // to the caller.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // These statics outlive both the activity and the test. Without this reset, a path saved by an
    // earlier test would break assertions such as the photoSaved equality check, and a stale
    // online flag would skip the offline branches.
    @Before
    public void resetStatics() {
        // Tests start offline. Tests that need the server either keep the emulated network from
        // AppTestBase or set this flag themselves.
        AppUtils.isOnline = false;
        PhotoFrameActivity.photoSaved = "";
        PhotoFrameActivity.bannerVariant = 1;
    }

    // Going offline needs two steps. The shadow ConnectivityManager must report no network, which
    // the system-service check reads, and the static flag must be cleared as well. Both are set so
    // that either check sees no connection.
    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setActiveNetworkInfo(null);
        AppUtils.isOnline = false;
    }

    // Reads the static toolbarTitle, so the value always belongs to the most recently created
    // PhotoFrameActivity.
    private static String title() {
        return PhotoFrameActivity.toolbarTitle.getText().toString();
    }

    // Returns the item view at an adapter position. The grid scrolls there first because
    // findViewHolderForAdapterPosition only finds bound holders, and the settle lets the layout
    // bind it.
    private static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        settle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a grid cell and waits until the picked item is in use and the picker has closed. */
    private static void pick(View cell) {
        // The click goes to the cell's imageRawBg child, because that child carries the handler,
        // not the cell root.
        cell.findViewById(R.id.imageRawBg).performClick();
        // After a download, the picker hides frameContainer only once the item has been applied.
        // Waiting on that visibility covers downloads that span several looper turns.
        CropJobsTest.settleUntil(() -> PhotoFrameActivity.frameContainer.getVisibility() == View.GONE);
    }

    // Sends the full down/up pair, because Activity acts on the back key when it is released, not
    // when it is pressed.
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // The xy argument holds x,y pairs, one pair per pointer. For example, four floats give count
    // 2, with pointer ids 0 and 1 at (xy[0],xy[1]) and (xy[2],xy[3]). A trailing odd value is
    // ignored.
    private static void touch(View view, int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event gets the same down time and event time, no meta or button state, a precision
        // of 1, and device, edge flags, source and flags all 0. It is dispatched to the view
        // directly, not injected through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The colour at the given fractions of the sticker's picture, as RED, BLUE or another (JPEG is near). */
    private static int pixel(Sticker sticker, float fx, float fy) {
        // Assumes the sticker is a DrawableSticker backed by a BitmapDrawable, as stickers made
        // from pictures are here.
        Bitmap bitmap = ((BitmapDrawable) ((DrawableSticker) sticker).drawable).getBitmap();
        // The fractions become pixel indices by truncation. For example, fx 0.9 on a 400-wide
        // bitmap samples x 360.
        int color = bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
        // Loose thresholds absorb JPEG drift. For example, (240, 12, 30) counts as RED. Any colour
        // outside both bands comes back unchanged, so it never equals RED or BLUE.
        return Color.red(color) > 200 && Color.blue(color) < 60 ? Color.RED
                : Color.blue(color) > 200 && Color.red(color) < 60 ? Color.BLUE : color;
    }

    // Starts the editor the way a caller passing a picture would, through the "uri" extra. The
    // picture comes from CropJobsTest.pictureFile under the name given.png.
    private PhotoFrameActivity launchWithPicture() throws Exception {
        Intent intent = new Intent(context, PhotoFrameActivity.class);
        intent.putExtra("uri", CropJobsTest.pictureFile(context, "given.png"));
        return launch(PhotoFrameActivity.class, intent);
    }

    // Checks that the drawer entry starts the editor, which then opens with the watermark, its
    // removal offer and the picker closed.
    @Test
    public void opensFromTheDrawerWithWatermarkAndPrice() {
        MainActivity main = launch(MainActivity.class);
        // performIdentifierAction calls the menu handler directly, so the drawer does not have to
        // be opened or laid out.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_frames, 0);
        Intent intent = nextStarted(main);
        // The started intent is only inspected. Launching from that same intent on the next line
        // keeps its extras.
        assertEquals(PhotoFrameActivity.class.getName(), intent.getComponent().getClassName());

        PhotoFrameActivity frame = launch(PhotoFrameActivity.class, intent);
        assertEquals("Create Birthday Frame", title());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.imgWatermark).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.txtRemoveWatermark).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        // Product details are loaded at start, and the first one is the watermark offer.
        assertEquals("remove_watermark", frame.productList.get(0).getProductId());

        // Once the watermark is removed, a later opening shows neither the watermark nor its offer.
        new f_2(context).setWatermarkEnabled(false);
        // A fresh launch reads the watermark setting again when the activity is created, so the
        // change above shows up.
        PhotoFrameActivity paid = launch(PhotoFrameActivity.class);
        assertEquals(View.GONE, paid.findViewById(R.id.imgWatermark).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.txtRemoveWatermark).getVisibility());
    }

    // Checks the frame picker: its tab, its three-column grid and paging as the user scrolls.
    @Test
    public void framesTabShowsTheServerFramesInThreeColumnsAndPagesOn() {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        frame.findViewById(R.id.txtPhotoFrame).performClick();
        settle();

        assertEquals(View.VISIBLE, frame.findViewById(R.id.layoutFrame).getVisibility());
        // Tag chips appear only for stickers, never in the frames tab.
        assertEquals(View.GONE, frame.findViewById(R.id.recyclerViewTags).getVisibility());
        assertEquals("Select Frame", title());
        RecyclerView grid = frame.findViewById(R.id.recyclerViewFrame);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getAdapter() instanceof FrameAdapter);
        // The first page holds 20 items.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertTrue(((GifItem) frame.frameList.get(0)).image.endsWith("/frames/1_frame-pink.png"));

        // Scrolling to the end asks for page 2, which brings the last two of the 22 frames.
        grid.scrollBy(0, 5000);
        // The settle lets the scroll listener fetch page 2 and append it: 20 + 2 = 22.
        settle();
        assertEquals(22, grid.getAdapter().getItemCount());
        // The page spinner is hidden again once the next page has arrived.
        assertEquals(View.GONE, frame.findViewById(R.id.progressBarFrame).getVisibility());
    }

    // Checks picking a frame: the first pick downloads it behind a progress dialog and stores it,
    // while a later pick of the stored frame applies at once.
    @Test
    public void pickedFrameIsDownloadedWithProgressThenShownAndAStoredOneAtOnce() {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        frame.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        RecyclerView grid = frame.findViewById(R.id.recyclerViewFrame);
        // The download badge shows because nothing is stored yet for position 0.
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.imgiconSticker).getVisibility());

        pick(cell(grid, 0));

        // The latest dialog is the download progress. It has already closed because pick waits
        // until the frame is applied.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) progress.findViewById(R.id.txtDownload)).getText().toString().startsWith("Downloading.."));
        assertFalse(progress.isShowing());
        // Frames are stored under the sub/frames storage folder, with the file name taken from the
        // server path checked above.
        File stored = new File(AppUtils.getStorageDir(context, "sub", "frames"), "1_frame-pink.png");
        assertTrue(stored.isFile());
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        assertEquals("Create Birthday Frame", title());
        // photoSaved holds the absolute path of the frame in use, which is what the offline test
        // later relies on.
        assertEquals(stored.getAbsolutePath(), PhotoFrameActivity.photoSaved);
        assertEquals(View.VISIBLE, PhotoFrameActivity.photoFrameImage.getVisibility());
        assertNotNull(PhotoFrameActivity.photoFrameImage.getDrawable());

        // The stored frame shows no download badge and is used at once, without a new download.
        frame.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        // Once stored, the same cell loses its badge.
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.imgiconSticker).getVisibility());
        // The dialog count is taken before the pick, so the assertion below proves no progress
        // dialog was shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The drawable is cleared so that the non-null check below can only pass if this pick set
        // it again.
        PhotoFrameActivity.photoFrameImage.setImageDrawable(null);
        // Clicks directly, without pick or settle: a stored frame is applied inside the click
        // itself.
        cell(grid, 0).findViewById(R.id.imageRawBg).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        assertNotNull(PhotoFrameActivity.photoFrameImage.getDrawable());
    }

    // Checks the sticker picker: tag chips with "All" first, filtering by tag, and adding a picked
    // sticker to the canvas.
    @Test
    public void stickersTabFiltersByTagAndAPickedStickerIsAdded() {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        frame.findViewById(R.id.txtSticker).performClick();
        settle();

        assertEquals("Select Sticker", title());
        RecyclerView tags = frame.findViewById(R.id.recyclerViewTags);
        assertEquals(View.VISIBLE, tags.getVisibility());
        String[] labels = {"All", "Balloons", "Birthday", "Cake", "Party"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) cell(tags, i)).getText().toString());
        }
        RecyclerView grid = frame.findViewById(R.id.recyclerViewFrame);
        assertTrue(grid.getAdapter() instanceof MultiMediaAdapter);
        // Before any filter, the grid holds the full first page of 20.
        assertEquals(20, grid.getAdapter().getItemCount());

        // Position 3 is "Cake". The filter keeps only the 6 items whose tags equal the lowercase
        // "cake".
        cell(tags, 3).performClick();
        settle();
        // The cell is fetched again after the settle, because rebinding may have replaced the
        // earlier view.
        assertTrue(cell(tags, 3).isSelected());
        assertEquals(6, grid.getAdapter().getItemCount());
        for (Object item : frame.stickerList) {
            assertEquals("cake", ((GifItem) item).tags);
        }
        // "All" drops the filter and brings back the 20 unfiltered items.
        cell(tags, 0).performClick();
        settle();
        assertEquals(20, grid.getAdapter().getItemCount());

        StickerView stickers = frame.findViewById(R.id.stickerPhoto);
        pick(cell(grid, 0));
        // 13 is the length of "Downloading..", so any progress suffix is cut off.
        assertEquals("Downloading..", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDownload)).getText().toString().substring(0, 13));
        // Stickers are stored under sub/stickers, separate from frames, which keeps the two
        // offline lists apart.
        assertTrue(new File(AppUtils.getStorageDir(context, "sub", "stickers"), "1_circle-red.png").isFile());
        // The picked sticker is added to the StickerView and becomes its current sticker.
        assertEquals(1, stickers.getStickerCount());
        assertEquals(64, ((BitmapDrawable) ((DrawableSticker) stickers.getCurrentSticker()).drawable).getBitmap().getWidth());
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        assertEquals("Create Birthday Frame", title());
    }

    // Covers offline use. Stored frames and stickers are listed and can be applied. With nothing
    // stored, an error asks for a connection, and either a pull or Retry loads the list once
    // online.
    @Test
    public void offlineListsShowStoredFilesAndPullOrRetryLoadOnceOnline() throws Exception {
        // A frame and a sticker stored while online.
        PhotoFrameActivity online = launch(PhotoFrameActivity.class);
        online.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        // Stores frame 0 and then sticker 1 while online, so that offline launches have exactly
        // one file of each kind.
        pick(cell((RecyclerView) online.findViewById(R.id.recyclerViewFrame), 0));
        online.findViewById(R.id.txtSticker).performClick();
        settle();
        pick(cell((RecyclerView) online.findViewById(R.id.recyclerViewFrame), 1));
        // Clearing the path lets the offline pick below prove that it set the path again.
        PhotoFrameActivity.photoSaved = "";

        goOffline();
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        RecyclerView grid = frame.findViewById(R.id.recyclerViewFrame);
        frame.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        // Offline, the frames grid switches to CardsAdapter and lists only stored files, one here.
        assertTrue(grid.getAdapter() instanceof CardsAdapter);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A stored file is applied inside the click, with no download.
        cell(grid, 0).findViewById(R.id.imageRawBg).performClick();
        assertTrue(PhotoFrameActivity.photoSaved.endsWith("1_frame-pink.png"));
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());

        frame.findViewById(R.id.txtSticker).performClick();
        settle();
        // Offline sticker lists show no tag chips.
        assertEquals(View.GONE, frame.findViewById(R.id.recyclerViewTags).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        cell(grid, 0).findViewById(R.id.imageRawBg).performClick();
        // The sticker is added through the static stickerView, the same view that stickerPhoto
        // resolves to.
        assertEquals(1, PhotoFrameActivity.stickerView.getStickerCount());
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());

        // With nothing stored, offline asks for a connection; once online, a pull or Retry loads the list.
        goOffline();
        PhotoFrameActivity empty = launch(PhotoFrameActivity.class);
        // The files are deleted after launch but before the tab opens, so the offline list is
        // built from an empty folder.
        for (File file : AppUtils.getStorageDir(context, "sub", "frames").listFiles()) {
            file.delete();
        }
        for (File file : AppUtils.getStorageDir(context, "sub", "stickers").listFiles()) {
            file.delete();
        }
        empty.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        // An empty offline list shows the error layout instead of an empty grid.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layoutError).getVisibility());
        assertEquals("Please connect to internet to load images", ((TextView) empty.findViewById(R.id.txtError)).getText().toString());
        // Only the static flag is flipped. The reload path reads that flag.
        AppUtils.isOnline = true;
        // setRefreshing does not call the listener, so the private mListener is read by reflection
        // and invoked, just as a user's pull would invoke it.
        empty.swipeRefresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(empty.swipeRefresh)).onRefresh();
        settle();
        assertEquals(View.GONE, empty.findViewById(R.id.layoutError).getVisibility());
        assertEquals(20, ((RecyclerView) empty.findViewById(R.id.recyclerViewFrame)).getAdapter().getItemCount());
        // The spinner stops once the first page has loaded.
        assertFalse(empty.swipeRefresh.isRefreshing());

        // The sticker tab is checked offline with nothing stored, then Retry is pressed once the
        // flag says online.
        AppUtils.isOnline = false;
        empty.findViewById(R.id.txtSticker).performClick();
        settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layoutError).getVisibility());
        AppUtils.isOnline = true;
        empty.findViewById(R.id.btnError).performClick();
        settle();
        assertEquals(View.GONE, empty.findViewById(R.id.layoutError).getVisibility());
        // Retry reloads the list of the tab that is open, which is the sticker list here, not
        // frames.
        assertTrue(((RecyclerView) empty.findViewById(R.id.recyclerViewFrame)).getAdapter() instanceof MultiMediaAdapter);
        assertEquals(20, ((RecyclerView) empty.findViewById(R.id.recyclerViewFrame)).getAdapter().getItemCount());
    }

    // Checks that a gallery photo goes through the square crop and becomes a screen-wide sticker,
    // and that a second crop replaces the first sticker instead of adding one.
    @Test
    public void galleryPhotoIsCroppedSquareAndAddedThenALaterOneReplacesIt() throws Exception {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        StickerView stickers = frame.findViewById(R.id.stickerPhoto);

        // pickInGallery answers the gallery request with picked.png and returns the crop intent
        // that the editor starts.
        Intent cropIntent = CropJobsTest.pickInGallery(frame, CropJobsTest.pictureFile(context, "picked.png"));
        CropImageActivity crop = CropJobsTest.launchCrop(cropIntent);
        CropJobsTest.tapDone(crop);
        // Hands the crop result back to the editor as if the crop activity had returned it.
        shadowOf(frame).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(1, stickers.getStickerCount());
        Sticker first = stickers.getCurrentSticker();
        // The cropped sticker is square and as wide as the screen, at both dimensions.
        assertEquals(frame.screenWidth, first.getWidth());
        assertEquals(frame.screenWidth, first.getHeight());
        // The crop keeps orientation: the left tenth is red and the right tenth is blue.
        assertEquals(Color.RED, pixel(first, 0.1f, 0.5f));
        assertEquals(Color.BLUE, pixel(first, 0.9f, 0.5f));

        cropIntent = CropJobsTest.pickInGallery(frame, CropJobsTest.pictureFile(context, "picked2.png"));
        crop = CropJobsTest.launchCrop(cropIntent);
        // A horizontal flip before Done changes which colour ends up on the left.
        crop.findViewById(R.id.txtCropHFlip).performClick();
        CropJobsTest.tapDone(crop);
        shadowOf(frame).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The count stays at 1 and the sticker is a new object, so a later photo replaces the
        // earlier one.
        assertEquals(1, stickers.getStickerCount());
        assertNotSame(first, stickers.getCurrentSticker());
        assertEquals(Color.BLUE, pixel(stickers.getCurrentSticker(), 0.1f, 0.5f));
    }

    @Test
    public void givenPhotoBecomesTheFirstSticker() throws Exception {
        PhotoFrameActivity frame = launchWithPicture();
        StickerView stickers = frame.findViewById(R.id.stickerPhoto);
        assertEquals(1, stickers.getStickerCount());
        // The given picture keeps its own width of 400 as a sticker, without the screen-width
        // scaling of a cropped photo.
        assertEquals(400, stickers.getCurrentSticker().getWidth());
        assertEquals(Color.RED, pixel(stickers.getCurrentSticker(), 0.25f, 0.5f));
    }

    // Checks sticker gestures on the canvas: dragging, pinching, the lock after a save, unlocking
    // by a tap, and deleting with the corner icon.
    @Test
    public void stickersAreMovedZoomedAndDeletedAndACanvasTapUnlocksAfterASave() throws Exception {
        PhotoFrameActivity frame = launchWithPicture();
        View canvas = frame.findViewById(R.id.layoutPhotoFrame);
        StickerView stickers = frame.findViewById(R.id.stickerPhoto);
        Sticker sticker = stickers.getCurrentSticker();
        // Mapped values are in view coordinates, which are also the coordinates of the touches
        // sent to the canvas.
        float[] c = sticker.getMappedCenter();

        touch(canvas, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // One finger dragged by (30, 20) moves the centre by the same amount, within half a pixel.
        touch(canvas, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(canvas, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        float[] moved = sticker.getMappedCenter();
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);

        // Indices 0 and 2 of the mapped corners are the x of the left and right corners, so the
        // difference is the on-screen width.
        float width = sticker.getMappedCorners()[2] - sticker.getMappedCorners()[0];
        touch(canvas, MotionEvent.ACTION_DOWN, moved[0] - 10, moved[1]);
        // The second finger's index, 1, is shifted into the action. The fingers start 20 px apart.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved[0] - 10, moved[1], moved[0] + 10, moved[1]);
        // Spreading the fingers from 20 to 30 px apart gives a scale of 30/20 = 1.5, which the
        // assertion checks within 1 px.
        touch(canvas, MotionEvent.ACTION_MOVE, moved[0] - 15, moved[1], moved[0] + 15, moved[1]);
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved[0] - 15, moved[1], moved[0] + 15, moved[1]);
        touch(canvas, MotionEvent.ACTION_UP, moved[0] - 15, moved[1]);
        assertEquals(1.5f * width, sticker.getMappedCorners()[2] - sticker.getMappedCorners()[0], 1f);

        // Saving locks the StickerView against edits. locked is private, so it is read by
        // reflection.
        frame.findViewById(R.id.txtPhotoSaved).performClick();
        Field locked = StickerView.class.getDeclaredField("locked");
        locked.setAccessible(true);
        assertTrue(locked.getBoolean(stickers));
        // A tap at (1, 1) on the canvas, away from the sticker, clears the lock.
        touch(canvas, MotionEvent.ACTION_DOWN, 1, 1);
        touch(canvas, MotionEvent.ACTION_UP, 1, 1);
        settle();
        assertFalse(locked.getBoolean(stickers));

        // A tap on the sticker selects it, which is what makes its corner icons active.
        touch(canvas, MotionEvent.ACTION_DOWN, moved[0], moved[1]);
        touch(canvas, MotionEvent.ACTION_UP, moved[0], moved[1]);
        float[] corners = sticker.getMappedCorners();
        // The top-left mapped corner holds the delete icon, and tapping it removes the only
        // sticker.
        touch(canvas, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(canvas, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(0, stickers.getStickerCount());
    }

    // Checks saving: the canvas is written as a timestamp-named JPEG of the canvas size and the
    // saved dialog shows it. When the folder cannot be written, the editor shows a toast instead.
    @Test
    public void saveWritesTheFrameAsJpegAndShowsTheSavedDialogOrFails() throws Exception {
        PhotoFrameActivity frame = launchWithPicture();
        View canvas = frame.findViewById(R.id.layoutPhotoFrame);
        frame.findViewById(R.id.txtPhotoSaved).performClick();
        settle();

        // The filter keeps files only, so the GIF subfolder is never counted.
        File[] saved = AppUtils.getStorageDir(context, "main", "").listFiles(file -> file.isFile());
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, six digits and then .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        // The pixel 60 px left of centre lies over the red half of the given picture, sampled from
        // the saved file.
        int middle = image.getPixel(canvas.getWidth() / 2 - 60, canvas.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 60);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows a preview of the saved picture.
        assertNotNull(dialog.findViewById(R.id.imgSavedImage));

        // The main folder cannot be written: the editor says so.
        for (File file : saved) {
            file.delete();
        }
        File main = AppUtils.getStorageDir(context, "main", "");
        // The GIF subfolder goes first, because a folder that still has files in it cannot be
        // deleted.
        new File(main, "GIF").delete();
        main.delete();
        // A plain file now sits where the folder was, so writing the image fails.
        assertTrue(main.createNewFile());
        frame.findViewById(R.id.txtPhotoSaved).performClick();
        assertEquals("Failed to Save image", ShadowToast.getTextOfLatestToast());
    }

    // Checks that a denied storage permission leads to an explanation dialog whose positive button
    // opens this app's settings page.
    @Test
    public void deniedStoragePermissionOffersTheSettings() {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        frame.findViewById(R.id.txtPhotoSaved).performClick();
        // The result is delivered directly with request code 145 and -1, which is
        // PERMISSION_DENIED.
        frame.onRequestPermissionsResult(145, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Accept Permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = nextStarted(frame);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package through a package: URI.
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());
    }

    // Checks that back and Up close an open picker and restore the title, and that only a back
    // press with no picker open finishes the activity.
    @Test
    public void backAndUpCloseAnOpenPickerElseLeave() {
        PhotoFrameActivity frame = launch(PhotoFrameActivity.class);
        frame.findViewById(R.id.txtSticker).performClick();
        settle();
        pressBack(frame);
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        assertEquals("Create Birthday Frame", title());
        assertFalse(frame.isFinishing());

        frame.findViewById(R.id.txtPhotoFrame).performClick();
        settle();
        View up = null;
        // Up is the toolbar's navigation ImageButton. The loop keeps the last ImageButton child it
        // finds.
        for (int i = 0; i < frame.toolbar.getChildCount(); i++) {
            if (frame.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                up = frame.toolbar.getChildAt(i);
            }
        }
        up.performClick();
        assertEquals(View.GONE, frame.findViewById(R.id.layoutFrame).getVisibility());
        assertFalse(frame.isFinishing());

        // With the picker closed, back finishes the activity.
        pressBack(frame);
        assertTrue(frame.isFinishing());
    }
}
