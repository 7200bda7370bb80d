/*
 * Shows quotes one per pager page and turns the page on screen into shareable output. onCreate
 * shows the list it was given, or loads page 1 when that list is empty; loadPage shows the
 * progress dialog, ApiResponseHandler of kind 8 takes the answer, and showPage then builds or
 * refreshes the adapter. performAction renders the visible page to a JPEG and proceed copies its
 * text, colours and font into the card editor; both find that page by the view tag equal to
 * currentPosition. onRequestPermissionsResult replays pendingAction once storage access is
 * granted.
 */
package com.telbetro.gif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.segments.f_2;

import app.emoji.ApiResponseHandler;
import app.gifs.GifApiService;
import app.network.ApiClient;
import app.ui.PreviewPageChangeListener;
import app.ui.QuotesClickListener;
import app.ui.SettingsDialogClickHandler;
import app.utils.AppUtils;
import app.wishes.ui.QuotePagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Pager over the quotes passed in by the caller ("listItems", opened at "current_pos"); further
 * pages of the category "cat_id" come from the server. The current quote can be copied, shared or
 * saved as an image, and opened in the card editor.
 */
public class QuotesPreviewActivity extends AppCompatActivity {

    /**
     * Public and static so other classes can read it; onRequestPermissionsResult here does not
     * check which request code answered.
     */
    public static int requestCode = 145;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ViewPager viewPager;
    public QuotePagerAdapter adapter;
    public TextView namesButton;
    public TextView copyButton;
    public TextView shareButton;
    public TextView downloadButton;
    public TextView editButton;
    public f_2 adManager;
    public GifApiService apiService;
    public Call pendingCall;
    public ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by the caller's list, which the pager adapter then shares.
     */
    public ArrayList quoteList = new ArrayList();
    public ArrayList extraItems = new ArrayList();
    /**
     * Native ads fetched in onResume; performAction passes the first one to its saved dialog.
     */
    public List nativeAds = new ArrayList();
    public String categoryId;
    /**
     * The action to repeat after a permission prompt; onRequestPermissionsResult passes it to
     * performAction.
     */
    public String pendingAction = "share";
    /**
     * Must equal the tag the pager adapter gives each page, since performAction and proceed look
     * the page up with findViewWithTag(currentPosition).
     */
    public int currentPosition;
    /**
     * Number of pages already covered by quoteList; onCreate derives it from the list size.
     */
    public int pageCount = 1;
    public boolean hasMorePages = true;

    /**
     * Called with the page just fetched. Page 1 builds a new adapter at currentPosition; later
     * pages only notify it.
     */
    public static void showPage(QuotesPreviewActivity activity, int page) {
        // The dialog is closed first so it never stays up over an empty result.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.quoteList.size() > 0) {
            if (page == 1) {
                activity.adapter = new QuotePagerAdapter(activity, activity.quoteList);
                activity.viewPager.setAdapter(activity.adapter);
                // Page 1 always reopens at currentPosition, the entry the caller passed in.
                activity.viewPager.setCurrentItem(activity.currentPosition);
            } else {
                // Later pages only notify, relying on the adapter built for page 1 and sharing
                // quoteList.
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "There are no items to display :( ", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadPage(int page) {
        pendingCall = apiService.getQuotes(AppUtils.getApiKey(getApplicationContext()), "", String.valueOf(page), categoryId);
        if (pendingCall != null) {
            // The isShowing check keeps repeated loads from calling show() again on an open
            // dialog.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            pendingCall.enqueue(new ApiResponseHandler(this, page, 8));
        }
    }

    /**
     * The page on screen, the quote with its gradient, names and font, becomes a JPEG in the main
     * folder. "share" sends it on; any other action shows the saved dialog.
     */
    public final void performAction(String action) {
        View page = viewPager.findViewWithTag(currentPosition);
        View preview = page.findViewById(R.id.layoutPreview);
        // The preview must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view into the bitmap captures what the page shows, gradient and font
        // included.
        preview.draw(new Canvas(bitmap));
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        AppUtils.prepareStorage(this);
        // Files are named by the current time to the second, in the folder getStorageDir gives for
        // "main".
        File file = new File(AppUtils.getStorageDir(this, "main", ""), timeStamp + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress writes into the open stream before
            // it is closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The media scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (action.equals("share")) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.telbetro.gif.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // A chooser is shown every time instead of reusing a default share target.
                startActivity(Intent.createChooser(intent, "Share Quote"));
            } else {
                NativeAd nativeAd = null;
                // If no native ad is ready the dialog gets null and one more is requested for a
                // later save.
                if (nativeAds.size() > 0) {
                    nativeAd = (NativeAd) nativeAds.get(0);
                } else {
                    nativeAds = Appodeal.getNativeAds(1);
                }
                AppUtils.showDownloadedDialog(this, file, nativeAd);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to Save image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the card editor on the page on screen: its quote, its two gradient colours and its font.
     */
    public final void proceed() {
        View page = viewPager.findViewWithTag(currentPosition);
        TextView quoteText = (TextView) page.findViewById(R.id.txtQuote);
        Intent intent = new Intent(this, CreateCardActivity.class);
        intent.putExtra("quote", quoteText.getText().toString());
        intent.putExtra("type", "edit_gradient");
        // The gradient colours travel as the int[] tag set on layoutPreview, and the font name as
        // the tag of the quote text.
        intent.putExtra("colors", (int[]) page.findViewById(R.id.layoutPreview).getTag());
        intent.putExtra("typeface", (String) quoteText.getTag());
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_preview);

        // The caller must pass listItems, current_pos and cat_id; getExtras() is null otherwise
        // and this line throws.
        quoteList = (ArrayList) getIntent().getExtras().get("listItems");
        currentPosition = getIntent().getExtras().getInt("current_pos");
        categoryId = getIntent().getExtras().getString("cat_id");

        adManager = new f_2(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText(getResources().getString(R.string.app_name));

        apiService = (GifApiService) ApiClient.getInstance().getService();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.. Please wait");
        // The dialog can be dismissed with back but not by touching outside it; the request keeps
        // running either way.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        viewPager = (ViewPager) findViewById(R.id.viewPagerQuotesPreview);
        namesButton = (TextView) findViewById(R.id.txtNameQuotesPreview);
        copyButton = (TextView) findViewById(R.id.txtCopyQuotesPreview);
        shareButton = (TextView) findViewById(R.id.txtShareQuotesPreview);
        downloadButton = (TextView) findViewById(R.id.txtDownloadQuotesPreview);
        editButton = (TextView) findViewById(R.id.txtEditQuotesPreview);

        // Pages are counted at 20 quotes, rounded up; an empty list loads page 1 instead.
        if (quoteList.size() > 0) {
            adapter = new QuotePagerAdapter(this, quoteList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            // Example: 45 quotes give ceil(45 / 20.0) = ceil(2.25) = 3 pages, while 40 give
            // exactly 2.
            pageCount = (int) Math.ceil(quoteList.size() / 20.0);
        } else {
            // pageCount is still 1 here, so this loads the first page.
            loadPage(pageCount);
        }

        // Each button gets QuotesClickListener with its own kind, 0 to 4 from names to edit.
        viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this, 1));
        namesButton.setOnClickListener(new QuotesClickListener(this, 0));
        copyButton.setOnClickListener(new QuotesClickListener(this, 1));
        shareButton.setOnClickListener(new QuotesClickListener(this, 2));
        downloadButton.setOnClickListener(new QuotesClickListener(this, 3));
        editButton.setOnClickListener(new QuotesClickListener(this, 4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant the action chosen before the request runs now.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // prepareStorage runs before performAction, which calls it again itself.
            AppUtils.prepareStorage(this);
            performAction(pendingAction);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Accept Permission");
            alertDialog.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            // Allow is handled by SettingsDialogClickHandler of kind 3; Cancel only closes the
            // dialog.
            alertDialog.setPositiveButton("Allow", new SettingsDialogClickHandler(this, 3));
            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.checkNetwork(this);
        if (AppUtils.isOnline && adManager.b()) {
            // Native ads are fetched again on every online resume while ads are enabled, replacing
            // any unused ones.
            nativeAds = Appodeal.getNativeAds(1);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        // A first page that onStop cancelled is asked for again.
        if (quoteList.size() == 0 && pendingCall != null && pendingCall.isCanceled()) {
            loadPage(pageCount);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStop cancels even a finished call; onResume then reloads only when quoteList is still
        // empty.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        // The dialog is closed here since its call was just cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
