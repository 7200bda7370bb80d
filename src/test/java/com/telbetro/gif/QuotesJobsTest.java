/*
 * Robolectric tests walk the quotes flow from a tapped home category to the quote list and on to
 * the swipeable preview, checking paging, the offline error and retry, copy and share, background
 * and font changes, the names dialog, image share and download, the hand-off to the card editor
 * and a storage denial. Each helper builds on the one before: tapCategory captures the intent the
 * home grid starts, openCategory launches it, row brings a list row into view, and openPreview
 * clicks a row and launches the preview it starts. Static fields on AppUtils and QuotePagerAdapter
 * outlive a single test, so they are reset before each one.
 */
package com.telbetro.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.utils.AppUtils;
import app.wishes.ui.QuotePagerAdapter;

public class QuotesJobsTest extends AppTestBase {

    /**
     * Statics survive from one test to the next in the same JVM, so a name saved by the dialog
     * test or a cached online flag would leak into later tests without this reset.
     */
    @Before
    public void resetStatics() {
        AppUtils.isOnline = false;
        QuotePagerAdapter.personName = "";
        QuotePagerAdapter.authorName = "";
    }

    /** Home screen, first quote category tapped: what it starts. */
    private Intent tapCategory() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerViewWishesCat);
        // The holder at position 0 must already be laid out, because
        // findViewHolderForAdapterPosition returns null for an unbound position and the click
        // would then throw.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardviewWishesCat).performClick();
        // The returned intent carries whatever the category tap put in it, so callers can launch
        // QuotesActivity directly or change conditions first, as the offline test does.
        Intent intent = nextStarted(main);
        assertEquals(QuotesActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private QuotesActivity openCategory() {
        return launch(QuotesActivity.class, tapCategory());
    }

    private static View row(QuotesActivity quotes, int position) {
        RecyclerView list = quotes.findViewById(R.id.recyclerViewQuotes);
        // Scrolling first and then settling binds the holder at that position; a row far down the
        // list would otherwise have no holder and come back null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The quotes screen, then the preview its row at the given position opens. */
    private QuotesPreviewActivity openPreview(int position) {
        QuotesActivity quotes = openCategory();
        row(quotes, position).performClick();
        Intent intent = nextStarted(quotes);
        assertEquals(QuotesPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return launch(QuotesPreviewActivity.class, intent);
    }

    /** The connectivity service reports no connected network, as the screens scan it. */
    static void goOffline(Context context) {
        // Both the connectivity service and the cached AppUtils.isOnline flag are set to offline,
        // because the screens may read either one.
        setNetwork(context, NetworkInfo.State.DISCONNECTED);
        AppUtils.isOnline = false;
    }

    static void setNetwork(Context context, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // DetailedState has constants with the same names as State's CONNECTED and DISCONNECTED,
        // so the name maps straight across.
        NetworkInfo.DetailedState detail = NetworkInfo.DetailedState.valueOf(state.name());
        // Wi-Fi and mobile are both set, so the screens see the same state whichever network type
        // they query.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
        }
    }

    private static View page(QuotesPreviewActivity preview) {
        // This relies on the pager adapter tagging each page view with its Integer position, which
        // findViewWithTag then matches with equals.
        return preview.viewPager.findViewWithTag(preview.viewPager.getCurrentItem());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tapCategoryListsItsQuotes() {
        QuotesActivity quotes = openCategory();
        assertEquals("Best Wishes", quotes.toolbarTitle.getText().toString());
        // One page of results holds 20 quotes.
        assertEquals(20, ((RecyclerView) quotes.findViewById(R.id.recyclerViewQuotes)).getAdapter().getItemCount());
        View first = row(quotes, 0);
        assertEquals("Happy birthday! May your day be as bright as your smile.", text(first, R.id.txtQuoteText));
        assertEquals("Best Wishes", text(first, R.id.txtQuoteCategory));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAfterAShortOne() {
        QuotesActivity quotes = openCategory();
        RecyclerView list = quotes.findViewById(R.id.recyclerViewQuotes);
        // Scrolling far past the end triggers the next page, which brings a single quote (20 + 1 =
        // 21); a page shorter than 20 clears hasMorePages.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(quotes.hasMorePages);
        // Holding the last request object shows that a second scroll to the end starts no new
        // request once hasMorePages is false.
        Object lastCall = quotes.pendingCall;
        list.scrollBy(0, 100000);
        settle();
        assertSame(lastCall, quotes.pendingCall);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoads() {
        // The category is tapped while online, and the network is cut only before the quotes
        // screen launches, so only that screen's first load fails.
        Intent intent = tapCategory();
        goOffline(context);
        QuotesActivity quotes = launch(QuotesActivity.class, intent);
        assertEquals(View.VISIBLE, quotes.errorLayout.getVisibility());
        assertEquals("Can't Connect to server. Please check your internet connection", quotes.errorText.getText().toString());

        // AppUtils.isOnline stays false here, yet retry still loads 20 quotes, so the retry path
        // does not depend on that cached flag alone.
        setNetwork(context, NetworkInfo.State.CONNECTED);
        quotes.retryButton.performClick();
        settle();
        assertEquals(View.GONE, quotes.errorLayout.getVisibility());
        assertEquals(20, quotes.quotes.size());
    }

    @Test
    public void rowCopiesAndSharesItsQuote() {
        QuotesActivity quotes = openCategory();
        View second = row(quotes, 1);
        String quote = text(second, R.id.txtQuoteText);
        second.findViewById(R.id.txtQuoteCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The list row copies under the label "Quotes", while the preview's copy button uses
        // "Quote"; both labels are pinned.
        assertEquals("Quotes", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.txtQuoteShare).performClick();
        Intent chooser = nextStarted(quotes);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent in EXTRA_INTENT, so the text is checked on that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedQuoteOpensThePreviewAtIt() {
        QuotesActivity quotes = openCategory();
        View third = row(quotes, 2);
        // Tapping the quote text, not only the whole row as in openPreview, opens the preview.
        third.findViewById(R.id.txtQuoteText).performClick();
        QuotesPreviewActivity preview = launch(QuotesPreviewActivity.class, nextStarted(quotes));
        // The preview gets the whole list of 20 and starts at the tapped position, 2.
        assertEquals(2, preview.viewPager.getCurrentItem());
        assertEquals(20, preview.viewPager.getAdapter().getCount());
        assertEquals(text(third, R.id.txtQuoteText), text(page(preview), R.id.txtQuote));
    }

    @Test
    public void swipingToTheLastQuoteLoadsTheNextPage() {
        // Opening at 18 and swiping to 19, the last of 20 items, loads page 2 (count 21) without
        // moving the pager off 19.
        QuotesPreviewActivity preview = openPreview(18);
        preview.viewPager.setCurrentItem(19);
        settle();
        assertEquals(21, preview.viewPager.getAdapter().getCount());
        assertEquals(19, preview.currentPosition);
        // Reaching 20, the last of 21, loads nothing more, because the one-item page cleared
        // hasMorePages.
        preview.viewPager.setCurrentItem(20);
        settle();
        assertEquals(21, preview.viewPager.getAdapter().getCount());
        assertFalse(preview.hasMorePages);

        // Opened with no quotes, the preview loads page 1 itself and still pages on from it.
        QuotesPreviewActivity loaded = launch(QuotesPreviewActivity.class, new Intent(context, QuotesPreviewActivity.class)
                .putExtra("listItems", new ArrayList<>()).putExtra("current_pos", 0).putExtra("cat_id", "1"));
        // With an empty list and cat_id "1", the preview fetches page 1 itself and gets 20 quotes.
        assertEquals(20, loaded.viewPager.getAdapter().getCount());
        loaded.viewPager.setCurrentItem(19);
        settle();
        assertEquals(21, loaded.viewPager.getAdapter().getCount());
    }

    @Test
    public void changeBackgroundAndFontOfAPage() {
        QuotesPreviewActivity preview = openPreview(0);
        View page = page(preview);
        View frame = page.findViewById(R.id.layoutPreview);
        // The frame's tag holds the gradient's two colours as an int[].
        int[] colors = (int[]) frame.getTag();
        page.findViewById(R.id.txtChangeBg).performClick();
        // Arrays compare by identity in assertNotEquals, so both pairs are joined into "start,end"
        // strings to compare their values.
        assertNotEquals(colors[0] + "," + colors[1], ((int[]) frame.getTag())[0] + "," + ((int[]) frame.getTag())[1]);

        TextView quote = page.findViewById(R.id.txtQuote);
        String font = (String) quote.getTag();
        // A click may pick the same font again, so it is repeated up to 50 times until the tag
        // changes.
        for (int i = 0; i < 50 && font.equals(quote.getTag()); i++) {
            page.findViewById(R.id.txtChangeFont).performClick();
        }
        assertNotEquals(font, quote.getTag());
        // The person and author lines must get the very same Typeface object as the quote.
        assertSame(quote.getTypeface(), ((TextView) page.findViewById(R.id.txtPerson)).getTypeface());
        assertSame(quote.getTypeface(), ((TextView) page.findViewById(R.id.txtAuthor)).getTypeface());
    }

    @Test
    public void namesDialogSavesOnEveryPageCancelClosesEmptyClears() {
        QuotesPreviewActivity preview = openPreview(0);
        preview.namesButton.performClick();
        // The names dialog is the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etPersonName)).setText("Maya");
        ((TextView) dialog.findViewById(R.id.etYourName)).setText("Leo");
        dialog.findViewById(R.id.txtSave).performClick();
        settle();
        // Save closes the dialog, and the names appear on the current page and, after a swipe, on
        // page 1 too, so they are not held per page.
        assertFalse(dialog.isShowing());
        assertEquals("Maya", text(page(preview), R.id.txtPerson));
        assertEquals("Leo", text(page(preview), R.id.txtAuthor));
        preview.viewPager.setCurrentItem(1);
        settle();
        assertEquals("Maya", text(page(preview), R.id.txtPerson));

        preview.namesButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view is passed as the parent to text, and the reopened dialog is
        // prefilled with the saved name.
        assertEquals("Maya", text(dialog.findViewById(android.R.id.content), R.id.etPersonName));
        ((TextView) dialog.findViewById(R.id.etPersonName)).setText("Other");
        // Cancel closes the dialog and drops the edit, so "Other" never reaches the page.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Maya", text(page(preview), R.id.txtPerson));

        preview.namesButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etPersonName)).setText("");
        ((TextView) dialog.findViewById(R.id.etYourName)).setText("  ");
        // An empty name and a name of only spaces both clear the lines to "", so input is trimmed
        // before it is shown.
        dialog.findViewById(R.id.txtSave).performClick();
        settle();
        assertEquals("", text(page(preview), R.id.txtPerson));
        assertEquals("", text(page(preview), R.id.txtAuthor));
    }

    @Test
    public void copyCurrentQuote() {
        QuotesPreviewActivity preview = openPreview(3);
        preview.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Quote", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(text(page(preview), R.id.txtQuote), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndDownloadTheQuoteAsAnImage() {
        QuotesPreviewActivity preview = openPreview(0);
        // The storage folder is taken before any click so its .jpg files can be counted
        // afterwards.
        File folder = AppUtils.getStorageDir(context, "main", "");
        preview.shareButton.performClick();
        Intent chooser = nextStarted(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(1, folder.list((dir, name) -> name.endsWith(".jpg")).length);

        preview.downloadButton.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.imgSavedImage));
        // Download writes a non-empty .jpg and shows a dialog with the saved image; at least one
        // file is expected because the share above has already written one.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(saved.length >= 1 && saved[0].length() > 0);
    }

    @Test
    public void editOpensTheCardEditorThroughTheInterstitialGate() {
        // The edit path runs once with the isShowAds preference off and once on, and must start
        // CreateCardActivity with the same extras either way.
        for (boolean ads : new boolean[] {false, true}) {
            context.getSharedPreferences("myPref", 0).edit().putBoolean("isShowAds", ads).commit();
            QuotesPreviewActivity preview = openPreview(0);
            View page = page(preview);
            preview.editButton.performClick();
            Intent intent = nextStarted(preview);
            assertEquals(CreateCardActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(text(page, R.id.txtQuote), intent.getStringExtra("quote"));
            assertEquals("edit_gradient", intent.getStringExtra("type"));
            // The colours passed on are exactly the int[] on the page's frame tag, and the
            // typeface extra is the quote's tag string.
            assertArrayEquals((int[]) page.findViewById(R.id.layoutPreview).getTag(), intent.getIntArrayExtra("colors"));
            assertEquals(((TextView) page.findViewById(R.id.txtQuote)).getTag(), intent.getStringExtra("typeface"));
            if (ads) {
                // These CreateCardActivity statics are cleared so that launching the editor takes
                // its text and gradient from this intent; the intent's second colour becomes
                // GradientColorActivity.endColor.
                CreateCardActivity.bgImageUri = "";
                CreateCardActivity.bgColorSet = false;
                launch(CreateCardActivity.class, intent);
                assertEquals(text(page, R.id.txtQuote), CreateCardActivity.activeText.text);
                assertEquals(intent.getIntArrayExtra("colors")[1], GradientColorActivity.endColor);
            }
        }
    }

    @Test
    public void deniedStorageShowsThePermissionDialog() {
        QuotesPreviewActivity preview = openPreview(0);
        // The storage request code 145 answered with a denial brings up the "Accept Permission"
        // dialog, and the storage folder is never created.
        preview.onRequestPermissionsResult(145, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
        assertFalse(AppUtils.getStorageDir(context, "main", "").exists());
    }
}
