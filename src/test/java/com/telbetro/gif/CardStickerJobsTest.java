/*
 * Drives the card editor's sticker panel, emoji grid, photo stickers, sticker gestures, save,
 * permission handling and back navigation under Robolectric. Each test opens one editor with
 * open() and keeps its controller for teardown. Because lists and toolbar menus get child views
 * only after layout, open() and tap() force a layout pass on the window and settle pending work
 * around every click. Gestures are built as raw multi-pointer events by touch() and sent to the
 * static sticker view. Statics are reset both before and after each test.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MultiMediaAdapter;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.telbetro.gif.cropimage.CropImageActivity;
import com.telbetro.gif.sticker.DrawableSticker;
import com.telbetro.gif.sticker.Sticker;
import com.telbetro.gif.sticker.StickerView;
import com.telbetro.gif.sticker.TextStickerEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card editor's sticker, emoji, photo-sticker, save and back jobs (J88-J95, J97, J98). */
public class CardStickerJobsTest extends AppTestBase {

    private ActivityController<CreateCardActivity> controller;

    @Before
    public void resetStatics() {
        CreateCardActivity.adMode = 1;
        CreateCardActivity.textTypeface = null;
        CreateCardActivity.activeText = null;
        CreateCardActivity.bgImageUri = "";
        CreateCardActivity.useColorBg = true;
        CreateCardActivity.bgColorSet = false;
        AppUtils.isOnline = false;
    }

    @After
    public void closeEditor() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Reset again after teardown so the statics the editor changed during the test do not
        // reach any later test.
        resetStatics();
    }

    private CreateCardActivity open() {
        controller = Robolectric.buildActivity(CreateCardActivity.class, new Intent(context, CreateCardActivity.class)).setup();
        settle();
        // Layout is forced right after setup, so the first tap already finds list rows and the
        // Save item's view.
        layout(controller.get());
        return controller.get();
    }

    /** Lays the window out, as the next frame would, so lists have their rows and menus their views. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures exactly at the decor view's current size and lays it out at that size. Nothing
        // is resized; the pass only builds pending rows and menu views.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static void tap(View view, Activity activity) {
        // Settling and laying out before the click makes sure the target is attached and placed;
        // doing it again after lets callers see what the click caused.
        settle();
        layout(activity);
        view.performClick();
        settle();
        layout(activity);
    }

    private static boolean saveShown(CreateCardActivity activity) {
        Menu menu = activity.toolbar.getMenu();
        // The size check keeps an uninflated, empty menu from throwing; it then counts as Save not
        // shown.
        return menu.size() > 0 && menu.getItem(0).isVisible();
    }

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

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, one per pointer, so six values make three pointers and a trailing
        // odd value is ignored. Pointer ids equal their indices, so a POINTER_DOWN shifted to
        // index 1 refers to id 1.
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
        long now = SystemClock.uptimeMillis();
        // Built with zero meta and button state, precision 1 and zero device, edge flags, source
        // and flags. The event is not recycled after dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void noConnection() {
        // Every network the shadowed manager reports is marked disconnected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    // J88: the sticker panel
    @Test
    public void stickerPanelListsStickersFromTheServer() {
        CreateCardActivity activity = open();
        // Save shows while the card is edited and is hidden while the sticker panel is open.
        assertTrue(saveShown(activity));
        tap(activity.stickerButton, activity);
        assertEquals("Select Sticker", CreateCardActivity.titleText.getText().toString());
        assertFalse(saveShown(activity));
        assertEquals(View.VISIBLE, CreateCardActivity.stickerLayout.getVisibility());
        RecyclerView tags = activity.findViewById(R.id.recyclerViewTags);
        assertEquals("All", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(5, tags.getAdapter().getItemCount());
        // The server list uses MultiMediaAdapter; the offline list of stored stickers uses
        // CardsAdapter instead.
        assertTrue(activity.bgStickerList.getAdapter() instanceof MultiMediaAdapter);
        assertEquals(20, activity.bgStickerList.getAdapter().getItemCount());
        assertTrue(activity.bgStickerList.getChildCount() > 0);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
    }

    // J89: a tag reloads the grid with that tag's stickers
    @Test
    public void stickerTagReloadsWithTheTag() {
        CreateCardActivity activity = open();
        tap(activity.stickerButton, activity);
        RecyclerView tags = activity.findViewById(R.id.recyclerViewTags);
        // Child 3 is the "cake" tag: it becomes the editor's cardType and leaves 6 stickers. "All"
        // sets cardType to "" and restores 20.
        tap(tags.getChildAt(3), activity);
        assertEquals("cake", activity.cardType);
        assertTrue(tags.getChildAt(3).isSelected());
        assertEquals(6, activity.bgStickerList.getAdapter().getItemCount());
        tap(tags.getChildAt(0), activity);
        assertEquals("", activity.cardType);
        assertEquals(20, activity.bgStickerList.getAdapter().getItemCount());
    }

    // J90: the next page on scrolling, and a pull with stickers shown only stops the spinner
    @Test
    public void stickerPagingAndPull() throws Exception {
        CreateCardActivity activity = open();
        tap(activity.stickerButton, activity);
        // The scroll goes far past the end, reaching the last row, which loads the next page: 20
        // grow to 24 and the progress bar is hidden again.
        activity.bgStickerList.scrollBy(0, 100000);
        settle();
        layout(activity);
        assertEquals(24, activity.bgStickerList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // A pull while stickers are shown only stops the spinner and leaves the 24 stickers as
        // they are.
        pull(activity.swipeRefresh);
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(24, activity.bgStickerList.getAdapter().getItemCount());
    }

    // J90 offline branch: stored stickers, retry, then the server once the network is back
    @Test
    public void offlineStickersRetryAndPullWhenBackOnline() throws Exception {
        // Disconnected before opening, so the editor starts offline, as the static flag confirms.
        noConnection();
        CreateCardActivity activity = open();
        assertFalse(AppUtils.isOnline);
        tap(activity.stickerButton, activity);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals("Please connect to internet to load images", activity.errorText.getText().toString());
        // The retry button is enabled while the error shows and disabled once retry has loaded
        // stored stickers.
        assertTrue(activity.errorButton.isEnabled());

        // A PNG in the stickers folder stands for a sticker downloaded earlier; retry lists
        // exactly that one.
        File stored = new File(AppUtils.getStorageDir(activity, "sub", "stickers"), "star.png");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity.errorButton, activity);
        assertFalse(activity.errorButton.isEnabled());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertTrue(activity.bgStickerList.getAdapter() instanceof CardsAdapter);
        assertEquals(1, activity.bgStickerList.getAdapter().getItemCount());
        tap(activity.bgStickerList.getChildAt(0).findViewById(R.id.imageRawBg), activity);
        // Tapping a stored sticker adds it as a DrawableSticker, closes the panel and shows Save
        // again.
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
        assertTrue(CreateCardActivity.stickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, CreateCardActivity.stickerLayout.getVisibility());
        assertTrue(saveShown(activity));

        tap(activity.stickerButton, activity);
        assertEquals(1, activity.bgStickerList.getAdapter().getItemCount());
        // Only the static flag goes back online while the shadowed networks stay disconnected; the
        // pull then switches to the server list of 20.
        AppUtils.isOnline = true;
        pull(activity.swipeRefresh);
        layout(activity);
        assertTrue(activity.bgStickerList.getAdapter() instanceof MultiMediaAdapter);
        assertEquals(20, activity.bgStickerList.getAdapter().getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    // J91: a picked sticker is downloaded, stored and added to the card
    @Test
    public void pickedStickerIsDownloadedAndAdded() {
        CreateCardActivity activity = open();
        tap(activity.stickerButton, activity);
        View first = activity.bgStickerList.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgiconSticker).getVisibility());
        tap(first.findViewById(R.id.imageRawBg), activity);
        // The downloaded sticker is stored under this name in the stickers folder before it is
        // added to the card.
        assertTrue(new File(AppUtils.getStorageDir(activity, "sub", "stickers"), "1_circle-red.png").isFile());
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
        assertTrue(CreateCardActivity.stickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, CreateCardActivity.stickerLayout.getVisibility());
        assertEquals("Create birthday Card", CreateCardActivity.titleText.getText().toString());
        assertTrue(saveShown(activity));
    }

    // J92: the emoji grid adds the tapped emoji as a text sticker
    @Test
    public void tappedEmojiIsAddedAsText() {
        CreateCardActivity activity = open();
        tap(activity.emojiButton, activity);
        assertEquals(View.VISIBLE, activity.emojiLayout.getVisibility());
        // The grid has one row per entry of emojiStrings, in the same order, so row 2 shows entry
        // 2.
        assertEquals(activity.emojiStrings.size(), activity.emojiList.getAdapter().getItemCount());
        TextView emoji = activity.emojiList.getChildAt(2).findViewById(R.id.txtEmoji);
        assertEquals(activity.emojiStrings.get(2), emoji.getText().toString());
        tap(emoji, activity);
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
        Sticker added = CreateCardActivity.stickerView.getCurrentSticker();
        assertEquals(activity.emojiStrings.get(2), ((TextStickerEditor) added).text.toString());
        // The tapped emoji becomes a text sticker and the emoji panel closes.
        assertEquals(View.GONE, activity.emojiLayout.getVisibility());
    }

    // J93: a gallery photo goes through the 1:1 crop screen and comes back as a sticker
    @Test
    public void photoStickerIsCroppedAndAdded() throws Exception {
        CreateCardActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        tap(activity.photoButton, activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // After the pick, the editor starts the crop screen under request code 203, and its
        // options fix the aspect ratio at 1:1.
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageOptions options = crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        assertTrue(options.fixAspectRatio);
        assertEquals(1, options.aspectRatioX);
        assertEquals(1, options.aspectRatioY);

        File cropped = new File(activity.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The crop result is returned under the CROP_IMAGE_EXTRA_RESULT key with the original and
        // cropped file uris; the remaining arguments are empty values.
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(cropped), null, new float[8], new Rect(), 0, new Rect(), 1));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, result);
        settle();
        assertEquals(2, CreateCardActivity.stickerView.getStickerCount());
        DrawableSticker added = (DrawableSticker) CreateCardActivity.stickerView.getCurrentSticker();
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) added.drawable).getBitmap();
        // The cropped 200x200 image is scaled to a square of screenWidth on each side before it
        // becomes a sticker.
        assertEquals(activity.screenWidth, bitmap.getWidth());
        assertEquals(activity.screenWidth, bitmap.getHeight());
    }

    // J94: select, move, zoom and rotate, delete; a tap on the background deselects
    @Test
    public void stickersAreSelectedMovedZoomedRotatedAndDeleted() throws Exception {
        CreateCardActivity activity = open();
        StickerView view = CreateCardActivity.stickerView;
        Sticker text = view.getCurrentSticker();
        float[] c = text.getMappedCenter();
        // A tap at its centre selects the text sticker and sets typeKey to "text".
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(view, MotionEvent.ACTION_UP, c[0], c[1]);
        assertEquals("text", activity.typeKey);

        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Dragging by (60, 40) moves the centre by the same amount, within half a pixel.
        touch(view, MotionEvent.ACTION_MOVE, c[0] + 60, c[1] + 40);
        touch(view, MotionEvent.ACTION_UP, c[0] + 60, c[1] + 40);
        float[] moved = text.getMappedCenter();
        assertEquals(c[0] + 60, moved[0], 0.5f);
        assertEquals(c[1] + 40, moved[1], 0.5f);

        // Two fingers start 40 px apart horizontally and end 80 px apart vertically, so the
        // sticker scales by 80/40 = 2 and turns 90 degrees. Both show in the top edge: its length
        // doubles and its angle becomes 90.
        float w = distance(text);
        touch(view, MotionEvent.ACTION_DOWN, moved[0] - 20, moved[1]);
        // POINTER_DOWN carries the new pointer's index, 1, in its index bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved[0] - 20, moved[1], moved[0] + 20, moved[1]);
        touch(view, MotionEvent.ACTION_MOVE, moved[0], moved[1] - 40, moved[0], moved[1] + 40);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved[0], moved[1] - 40, moved[0], moved[1] + 40);
        touch(view, MotionEvent.ACTION_UP, moved[0], moved[1] - 40);
        assertEquals(2 * w, distance(text), 1f);
        float[] corners = text.getMappedCorners();
        assertEquals(90, Math.toDegrees(Math.atan2(corners[3] - corners[1], corners[2] - corners[0])), 0.5);

        tap(activity.bgLayout, activity);
        // A tap on the card background locks the sticker view, which is read through its private
        // field.
        assertTrue(locked(view));

        touch(view, MotionEvent.ACTION_DOWN, moved[0], moved[1]);
        touch(view, MotionEvent.ACTION_UP, moved[0], moved[1]);
        // Tapping the sticker unlocks the view; a tap on its top-left corner then deletes it, and
        // with no text left the quote becomes null.
        assertFalse(locked(view));
        corners = text.getMappedCorners();
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(view, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(0, view.getStickerCount());
        assertNull(activity.quote);
    }

    private static float distance(Sticker sticker) {
        float[] c = sticker.getMappedCorners();
        // The first two mapped corners span the top edge, so this is its length, which grows with
        // the sticker's scale.
        return (float) Math.hypot(c[2] - c[0], c[3] - c[1]);
    }

    private static boolean locked(StickerView view) throws Exception {
        Field locked = StickerView.class.getDeclaredField("locked");
        locked.setAccessible(true);
        return locked.getBoolean(view);
    }

    // J95: Save writes the card as a JPEG into the main folder, scans it and shows the saved dialog
    @Test
    public void saveWritesTheCardAndShowsTheDialog() {
        CreateCardActivity activity = open();
        // Save is the first ActionMenuItemView in the toolbar; it exists only after the layout
        // pass in open().
        ActionMenuItemView save = find(activity.toolbar, ActionMenuItemView.class);
        assertNotNull(save);
        tap(save, activity);
        // Exactly one JPEG must be in the main folder; listFiles returns null when the folder does
        // not exist.
        File[] saved = AppUtils.getStorageDir(activity, "main", "").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which gives the type and width without loading the pixels;
        // the width must equal the card layout's.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(activity.bgLayout.getWidth(), bounds.outWidth);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.imgSavedImage));
    }

    // J95 rule: without any background nothing is written
    @Test
    public void saveWithoutBackgroundSaysSo() {
        CreateCardActivity activity = open();
        // All three background sources are cleared: no colour, no colour set and no image.
        CreateCardActivity.useColorBg = false;
        CreateCardActivity.bgColorSet = false;
        CreateCardActivity.bgImageUri = "";
        tap(find(activity.toolbar, ActionMenuItemView.class), activity);
        assertEquals("background is empty", ShadowToast.getTextOfLatestToast());
        File[] saved = AppUtils.getStorageDir(activity, "main", "").listFiles((dir, name) -> name.endsWith(".jpg"));
        // listFiles gives null when the folder was never created, which also counts as nothing
        // written.
        assertTrue(saved == null || saved.length == 0);
    }

    // J97: a denied storage permission asks to open the app's settings
    @Test
    public void deniedPermissionLeadsToSettings() {
        CreateCardActivity activity = open();
        // Request code 145 with a result of -1 for the storage permission, which is
        // PERMISSION_DENIED, must bring up the dialog.
        activity.onRequestPermissionsResult(145, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = nextStarted(activity);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Its positive button opens this app's details page in system settings.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    // J98: Back and Up close an open panel first, then leave the editor
    @Test
    public void backClosesAPanelThenLeaves() {
        CreateCardActivity activity = open();
        tap(activity.stickerButton, activity);
        // Back first closes the sticker panel, restores the title and Save, and keeps the editor
        // open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.GONE, CreateCardActivity.stickerLayout.getVisibility());
        assertEquals("Create Birthday Card", CreateCardActivity.titleText.getText().toString());
        assertTrue(saveShown(activity));
        assertFalse(activity.isFinishing());

        tap(activity.emojiButton, activity);
        // Up is the toolbar's first ImageButton. The first press closes the emoji panel; only the
        // second finishes the editor.
        View up = find(activity.toolbar, android.widget.ImageButton.class);
        tap(up, activity);
        assertEquals(View.GONE, activity.emojiLayout.getVisibility());
        assertFalse(activity.isFinishing());
        tap(up, activity);
        assertTrue(activity.isFinishing());
    }
}
