/*
 * Robolectric tests cover the downloads list, the saved-image preview and the About, Help and
 * Privacy pages. openSection launches MainActivity, waits past a half-second delayed start and
 * drops that intent, then picks a drawer item and returns the fragment in frame_container. save
 * copies a fixture image into the main or gif storage folder, and tapSaved finds that file's row,
 * clicks it and launches the ImagePreviewActivity it starts. The main field set by openSection is
 * read by tapSaved and by the tests, so openSection must run first.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.telbetro.gif.model.ImageHolder;

import app.ui.SavedImagesFragment;
import app.utils.AppUtils;

/**
 * Downloads, the image preview, About, Help and Privacy (jobs J62-J72).
 */
public class SavedImagesJobsTest extends AppTestBase {

    /**
     * This is set by openSection and read afterwards by tapSaved and the tests.
     */
    private MainActivity main;

    private Fragment openSection(int navId) {
        main = launch(MainActivity.class);
        // The home screen opens the premium offer after half a second; it is taken off the started list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // This removes the premium-offer intent, so the next nextStarted call sees only what the
        // test itself triggers.
        nextStarted(main);
        // The drawer item is run as if tapped, and settle lets the fragment transaction finish
        // before the lookup.
        main.navigationView.getMenu().performIdentifierAction(navId, 0);
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Copies an image of the content server's stand-in into the app's storage. */
    private File save(String folder, String image) throws IOException {
        // Storage is prepared before any folder is written to.
        AppUtils.prepareStorage(context);
        // A null folder means the main folder, and any other value means the gif folder; the
        // string's own value is never read.
        File file = new File(folder == null ? AppUtils.getStorageDir(context, "main", "") : AppUtils.getStorageDir(context, "gif", ""), image);
        // The fixture is read by a path relative to the test's working directory.
        try (InputStream in = new FileInputStream("stubs/server/images/" + image); FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    private ImagePreviewActivity tapSaved(SavedImagesFragment fragment, File file) {
        // Rows are matched by File.equals on the item's file; if nothing matches, no click happens
        // and the checks below fail.
        for (int i = 0; i < fragment.items.size(); i++) {
            if (((ImageHolder) fragment.items.get(i)).getFile().equals(file)) {
                fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageRawBg).performClick();
            }
        }
        Intent intent = nextStarted(main);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview gets the File itself as a Serializable extra.
        assertEquals(file, intent.getSerializableExtra("outputfile"));
        return launch(ImagePreviewActivity.class, intent);
    }

    @Test
    public void downloadsListSavedFilesOneLevelDeep() throws IOException {
        File card = save(null, "bg-cyan.png");
        File gif = save("gif", "square-teal.gif");
        new File(AppUtils.getStorageDir(context, "gif", ""), "deeper").mkdirs();
        new File(new File(AppUtils.getStorageDir(context, "gif", ""), "deeper"), "hidden.png").createNewFile();
        SavedImagesFragment fragment = (SavedImagesFragment) openSection(R.id.nav_fav);
        assertEquals("Downloads", main.titleText.getText().toString());
        // The top-level file, and the GIF and the folder one level down; nothing deeper.
        assertEquals(3, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());
        // Tapping the GIF must open the preview with that file.
        tapSaved(fragment, gif);
    }

    @Test
    public void emptyDownloadsShowTheEmptyText() {
        SavedImagesFragment fragment = (SavedImagesFragment) openSection(R.id.nav_fav);
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        // The empty text is matched exactly, including its trailing space.
        assertEquals("There are no items to display :( ", fragment.errorText.getText().toString());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void storageAnswerToMainActivityReachesDownloads() throws IOException {
        File card = save(null, "bg-cyan.png");
        // Below API 29 the app asks for storage, and Android answers the activity that asked: MainActivity.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 through reflection so the app takes the permission path, and the
        // finally block restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            SavedImagesFragment fragment = (SavedImagesFragment) openSection(R.id.nav_fav);
            // The request goes out from MainActivity with code 145, and no items load before an
            // answer arrives.
            assertEquals(145, shadowOf(main).getLastRequestedPermission().requestCode);
            assertEquals(0, fragment.items.size());
            String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            // Answering -1 for both permissions is a denial, so the "Accept Permission" dialog
            // appears, and its positive button opens this app's details settings.
            main.onRequestPermissionsResult(145, storage, new int[]{-1, -1});
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            settle();
            Intent settings = nextStarted(main);
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:com.telbetro.gif", settings.getDataString());

            // Answering 0 for both grants them, and the fragment then loads the one saved card.
            main.onRequestPermissionsResult(145, storage, new int[]{0, 0});
            settle();
            assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
            assertEquals(card, ((ImageHolder) fragment.items.get(0)).getFile());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void previewShowsGifInFrescoAndStillImageInImageView() throws IOException {
        File still = save(null, "bg-cyan.png");
        File gif = save("gif", "square-teal.gif");
        SavedImagesFragment fragment = (SavedImagesFragment) openSection(R.id.nav_fav);

        // A GIF goes to the gif view with a controller attached, and its image appears only after
        // settle; the still-image view stays hidden and empty.
        ImagePreviewActivity preview = tapSaved(fragment, gif);
        assertEquals(context.getString(R.string.app_name), preview.titleText.getText().toString());
        assertEquals(View.VISIBLE, preview.gifPreview.getVisibility());
        assertEquals(View.GONE, preview.previewImage.getVisibility());
        assertNotNull(preview.gifPreview.getController());
        settle();
        assertTrue(preview.gifPreview.getHierarchy().hasImage());
        assertNull(preview.previewImage.getDrawable());

        // A still image takes the opposite route: the image view shows a drawable and the gif view
        // is hidden.
        preview = tapSaved(fragment, still);
        assertEquals(View.VISIBLE, preview.previewImage.getVisibility());
        assertNotNull(preview.previewImage.getDrawable());
        assertEquals(View.GONE, preview.gifPreview.getVisibility());
    }

    @Test
    public void previewSharesThroughFileProvider() throws IOException {
        File gif = save("gif", "square-teal.gif");
        ImagePreviewActivity preview = tapSaved((SavedImagesFragment) openSection(R.id.nav_fav), gif);
        preview.shareButton.performClick();
        Intent chooser = nextStarted(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI uses the app's provider authority and ends with the file's name.
        assertEquals("com.telbetro.gif.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/square-teal.gif"));

        // The toolbar home item finishes the preview.
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deleteAsksThenDeletesAndCloses() throws IOException {
        File gif = save("gif", "square-teal.gif");
        ImagePreviewActivity preview = tapSaved((SavedImagesFragment) openSection(R.id.nav_fav), gif);
        preview.deleteButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the file; only the positive button deletes it and closes the
        // preview.
        confirm.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(gif.exists());

        preview.deleteButton.performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(gif.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void failedDeleteToastsAndDeniedPermissionAsksForSettings() throws IOException {
        // A saved entry one level down may be a folder; it cannot be deleted while it holds a file.
        File folder = new File(AppUtils.getStorageDir(context, "gif", ""), "album");
        folder.mkdirs();
        new File(folder, "a.png").createNewFile();
        // The folder counts as a saved entry and can be tapped like an image.
        ImagePreviewActivity preview = tapSaved((SavedImagesFragment) openSection(R.id.nav_fav), folder);
        preview.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // When the delete fails, a toast is shown, the folder stays and the preview stays open.
        assertEquals("Failed to delete image", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.exists());
        assertFalse(preview.isFinishing());

        // A denied storage answer shows the settings dialog, and its positive button opens the
        // app's settings page.
        preview.onRequestPermissionsResult(145, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(preview).getAction());

        // An interrupted request answers with nothing: it counts as a denial.
        preview.onRequestPermissionsResult(145, new String[0], new int[0]);
        android.app.AlertDialog interrupted = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Each answer builds a new dialog rather than reusing the earlier one.
        assertNotSame(dialog, interrupted);
        assertEquals("Accept Permission", shadowOf(interrupted).getTitle().toString());
    }

    @Test
    public void reviewRequestEndsQuietlyOffDevice() throws IOException {
        File gif = save("gif", "square-teal.gif");
        ImagePreviewActivity preview = tapSaved((SavedImagesFragment) openSection(R.id.nav_fav), gif);
        // A review manager exists, but after 600 ms no review info has come back and the preview
        // is still open.
        assertNotNull(preview.reviewManager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
        assertNull(preview.reviewInfo);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aboutShowsTheStoredPrivacyHtml() {
        // The launcher stores the server's config, then opens the home screen.
        SplashActivity splash = launch(SplashActivity.class);
        // The splash screen must run first so that the stored config exists when About reads it.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        Fragment about = openSection(R.id.nav_about);
        // About loads the stored HTML with a base URL, and the exact markup is compared.
        WebView web = about.getView().findViewById(R.id.txtAbout);
        assertEquals("<html><body><p>Birthday wishes, quotes, GIFs and editors for cards, cakes and photo frames.</p></body></html>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void helpAndPrivacyPages() {
        Fragment help = openSection(R.id.nav_help);
        assertEquals("Help", main.titleText.getText().toString());
        // Help loads its page as inline data that contains a mailto link.
        String page = shadowOf((WebView) help.getView().findViewById(R.id.wv)).getLastLoadData().data;
        assertTrue(page.contains("<a href=\"mailto:support@apps.example\">support@apps.example</a>"));

        // Privacy is picked from the same drawer, and unlike Help it loads a page from a URL
        // rather than inline data.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        settle();
        Fragment privacy = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("Privacy policy", main.titleText.getText().toString());
        assertEquals("https://apps.example/privacy/privacy_bdaywishes.html",
                shadowOf((WebView) privacy.getView().findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
