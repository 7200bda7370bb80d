/*
 * Shows a saved image or GIF whose File arrives in the launching intent under "outputfile", and
 * offers share and delete. onCreate loads GIFs through Fresco into a SimpleDraweeView with a
 * progress bar, and loads other files into a plain ImageView. It also starts a Play in-app review
 * request and posts a delayed ActionRunnable. The share and delete buttons go to
 * ImageShareClickListener with codes 0 and 1. A storage permission result either prepares storage
 * and opens the delete confirmation or explains how to allow the permission in settings. onResume
 * records connectivity in AppUtils.isOnline and may show a banner.
 */
package com.telbetro.gif;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.segments.f_2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;

import app.delegate.DelegateAdapter;
import app.ui.ImageDeleteDialogListener;
import app.ui.ImageShareClickListener;
import app.wishes.ui.ActionRunnable;

import app.utils.AppUtils;

public class ImagePreviewActivity extends AppCompatActivity {

    public ImageView previewImage;
    public SimpleDraweeView gifPreview;
    public Toolbar toolbar;
    public TextView titleText;
    public File outputFile;
    public Button deleteButton;
    public Button shareButton;
    public f_2 adsHelper;
    public final String TAG = ImagePreviewActivity.class.getSimpleName();


    /**
     * Uses the androidx AlertDialog, unlike the permission dialog below, which uses
     * android.app.AlertDialog. "No" has no listener, so it only dismisses. "Yes" gives the
     * activity and code 0 to ImageDeleteDialogListener.
     */
    public final void showDeleteConfirmDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Delete");
        builder.setMessage("Are you sure want to delete this image?");
        builder.setPositiveButton("Yes", new ImageDeleteDialogListener(this, 0));
        builder.setNegativeButton("No", null);
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        adsHelper = new f_2(this);

        // Precondition: the launching intent carries extras with a File under "outputfile". With
        // no extras, getExtras() returns null and this line throws. A missing key leaves
        // outputFile null, so the extension check below throws.
        outputFile = (File) getIntent().getExtras().get("outputfile");
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText.setSelected(true);
        titleText.setText(getResources().getString(R.string.app_name));

        previewImage = findViewById(R.id.imgPreview);
        gifPreview = findViewById(R.id.imgGIFPreview);

        deleteButton = findViewById(R.id.btnPreviewDelete);
        shareButton = findViewById(R.id.btnPreviewShare);

        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        this.reviewManager = ReviewManagerFactory.create(context);
        // Only the request is started here. Its Task completes asynchronously and is handed to
        // DelegateAdapter with this activity and code 30.
        Task reviewTask = reviewManager.requestReviewFlow();

        // This listener runs whether the request succeeds or fails.
        reviewTask.addOnCompleteListener(new DelegateAdapter(this, 30));

        // Handler() binds to the looper of the thread running onCreate, which is the main thread.
        // The runnable with code 20 therefore runs on the UI thread about 500 ms later.
        new Handler().postDelayed(new ActionRunnable(this, 20), 500L);
        // The extension test is case-sensitive: "a.gif" takes the Fresco branch, while "a.GIF"
        // falls through to the plain ImageView.
        if (outputFile.getAbsolutePath().endsWith(".gif")) {
            gifPreview.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);

            // The progress bar draws the accent colour on a primary-dark track with the corner
            // radius from drawee_hierarchy_progress_radius. The drawee hierarchy shows it while
            // the GIF loads.
            ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
            int progressColor = getResources().getColor(R.color.colorAccent);
            progressBarDrawable.setColor(progressColor);
            int backgroundColor = getResources().getColor(R.color.colorPrimaryDark);
            progressBarDrawable.setBackgroundColor(backgroundColor);
            int size = getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius);
            progressBarDrawable.setRadius(size);

            Uri uri = Uri.fromFile(outputFile);
            // The file URI is loaded through Fresco's default disk cache. The controller plays the
            // animation once it is decoded and lets a failed load be retried by tapping the view.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setCacheChoice(ImageRequest.CacheChoice.DEFAULT).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).setTapToRetryEnabled(true).build();

            gifPreview.getHierarchy().setProgressBarImage(progressBarDrawable);

            gifPreview.setController(controller);
        } else {
            previewImage.setImageURI(Uri.fromFile(outputFile));
        }

        shareButton.setOnClickListener(new ImageShareClickListener(this, 0));
        deleteButton.setOnClickListener(new ImageShareClickListener(this, 1));


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * requestCode is not checked, so every permission result this activity receives goes through
     * this logic. An empty grantResults, as when the request is interrupted, takes the else branch
     * and shows the settings dialog. There, "Allow" gives the activity and code 1 to
     * ImageDeleteDialogListener.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read. On a grant the delete confirmation is shown straight
        // away.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permissions[0] is read only after grantResults is known to be non-empty, and the two
            // arrays have matching lengths.
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            AppUtils.prepareStorage(ImagePreviewActivity.this);

            showDeleteConfirmDialog();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Accept Permission");
            alertDialog.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            alertDialog.setPositiveButton("Allow", new ImageDeleteDialogListener(this, 1));
            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.show();
        }


    }

    /**
     * Set in onCreate to the review manager of this app.
     */
    public ReviewManager reviewManager = null;

    @Override
    public final void onResume() {

        super.onResume();
        // A single CONNECTED network sets AppUtils.isOnline, which this method never clears.
        // Showing the banner also needs adsHelper.b() to return true.
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int index = 0; index < networkInfos.length; index++) {
                    if (networkInfos[index].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        if (isConnected) {
            AppUtils.isOnline = true;
        }
        if (AppUtils.isOnline && adsHelper.b()) {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    public ReviewInfo reviewInfo;
}
