package com.telbetro.gif;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import f5.h_2;

import g.o_2;

import g5.e_2;

import io.sentry.b3_2;

import j6.c_2;
import j6.d_2;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import o8.b_2;

import p8.g_2;
import p8.i_2;
import p8.k_2;
import p8.m_2;

import q8.a_2;

import app.ui.ImageDeleteDialogListener;
import app.ui.ImageShareClickListener;

import utils.AppUtils;

/**
 * Previews the file passed as "outputfile", animated if it is a GIF, offers share and delete, and
 * starts an in-app review request.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    public ImageView previewImage;
    public SimpleDraweeView gifPreview;
    public Toolbar toolbar;
    public TextView titleText;
    public File outputFile;
    public Button deleteButton;
    public Button shareButton;
    public f_2 adsHelper;
    public final String TAG = ImagePreviewActivity.class.getSimpleName();


    public final void showDeleteConfirmDialog() {
        o_2 builder = new o_2(this).setTitle("Delete");
        builder.a.f = "Are you sure want to delete this image?";
        builder.b("Yes", new ImageDeleteDialogListener(this, 0));
        builder.a("No", null);
        builder.c();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        adsHelper = new f_2(this);

        // Requires extras holding a File under "outputfile". If extras are absent this line
        // throws, and if the key is missing the path check below throws.
        outputFile = (File) getIntent().getExtras().get("outputfile");
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().n();
        getSupportActionBar().m(true);
        titleText.setSelected(true);
        titleText.setText(getResources().getString(R.string.app_name));

        previewImage = findViewById(R.id.imgPreview);
        gifPreview = findViewById(R.id.imgGIFPreview);

        deleteButton = findViewById(R.id.btnPreviewDelete);
        shareButton = findViewById(R.id.btnPreviewShare);

        // The application context is preferred, and the activity is used when it is null.
        Context mContext = getApplicationContext();
        if (mContext == null) {
            mContext = this;
        }
        b3_2 mTaggedHolder = new b3_2(new o8.f_2(mContext));
        this.reviewManager = mTaggedHolder;



        b3_2 tag = mTaggedHolder;
        final o8.f_2 manager = (o8.f_2) tag.c;
        final g_2 helper = o8.f_2.c;
        helper.a("requestInAppReview (%s)", manager.b);
        Task googleApiManagerTask;
        // Without a service connection the task fails immediately with code -1 instead of
        // connecting.
        if (manager.a == null) {
            Object[] arrayOfObject2 = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", g_2.b(helper.a, "Play Store app is either not installed or not the official version", arrayOfObject2));
            }
            Locale locale = Locale.getDefault();

            int errCode =  -1;
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = errCode;

            HashMap errorCodes = a_2.a;
            Integer intValue = errCode;

            String value = "";

            // The message text is looked up by code in a_2.a and a reference name from a_2.b is
            // appended. An unknown code leaves it empty, giving "Review Error(-1): ".
            if(errorCodes.containsKey(intValue)) {
                value = (String) errorCodes.get(intValue);
                value = value + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + (String) a_2.b.get(intValue) + ")";
            }

            arrayOfObject[1] = value;
            String str1 = String.format(locale, "Review Error(%d): %s", arrayOfObject);

            Status status = new Status(-1, str1);
            googleApiManagerTask = Tasks.forException(new o8.a_2(status));
        }

        else {

            final TaskCompletionSource phoneAuthCredential;
            phoneAuthCredential = new TaskCompletionSource();


            final m_2 connection = manager.a;
            k_2 reviewRequest = new k_2(manager, phoneAuthCredential, phoneAuthCredential,2);
            // The task is registered in connection.e under connection.f. The counter below is
            // guarded by the same lock.
            synchronized (connection.f) {

                connection.e.add(phoneAuthCredential);
                phoneAuthCredential.getTask().addOnCompleteListener(new i_2(connection, phoneAuthCredential));
            }
            synchronized (connection.f) {
                // getAndIncrement returns the previous count, so any value above 0 means an
                // earlier request already exists. It is only logged and does not stop the post
                // below.
                if (connection.k.getAndIncrement() > 0) {
                    final g_2 connectionLogger = connection.b;
                    final Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", g_2.b(connectionLogger.a, "Already connected to the service.", args));
                    }
                }
            }

            // The connection work is posted to connection.a() rather than run here. Callers get
            // the pending task back.
            final k_2 connectRunnable = new k_2(connection, phoneAuthCredential, reviewRequest,0);
            connection.a().post(connectRunnable);
            googleApiManagerTask = phoneAuthCredential.getTask();

        }

        // Both branches produce a task, and this listener runs whether it succeeds or fails.
        googleApiManagerTask.addOnCompleteListener(new b0.g_2(this, 0));

        // Runs the posted action 500 ms after creation.
        new Handler().postDelayed(new androidx.activity.i_2(this, 20), 500L);
        // The choice is made on the path suffix alone and is case-sensitive, so ".GIF" takes the
        // ImageView branch.
        if (outputFile.getAbsolutePath().endsWith(".gif")) {
            gifPreview.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);

            h_2 progressBarDrawable = new h_2();
            int color = getResources().getColor(R.color.colorAccent);
            // Each property is set only when it differs, so invalidateSelf runs once per real
            // change.
            if (progressBarDrawable.e != color) {
                progressBarDrawable.e = color;
                progressBarDrawable.invalidateSelf();
            }
            int color2 = getResources().getColor(R.color.colorPrimaryDark);
            if (progressBarDrawable.d != color2) {
                progressBarDrawable.d = color2;
                progressBarDrawable.invalidateSelf();
            }
            int size = getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius);
            if (progressBarDrawable.i != size) {
                progressBarDrawable.i = size;
                progressBarDrawable.invalidateSelf();
            }

            Uri uri = Uri.fromFile(outputFile);
            d_2 imageRequestBuilder = d_2.b(uri);
            imageRequestBuilder.f = j6.a_2.DEFAULT;
            c_2 imageRequest = imageRequestBuilder.a();
            c5.f_2 controllerBuilder = AppUtils.controllerBuilderSupplier.a();
            controllerBuilder.e = imageRequest;
            controllerBuilder.g = true;
            controllerBuilder.f = true;
            x4.c_2 controller = controllerBuilder.a();

            g5.a_2 hierarchyBuilder = (g5.a_2) gifPreview.getHierarchy();
            Drawable drawable = e_2.c(progressBarDrawable, hierarchyBuilder.c, hierarchyBuilder.b);
            hierarchyBuilder.e(3).d(drawable);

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

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read. A value of 0 means granted, and the delete confirmation
        // is then shown straight away.
        if (grantResults[0] == 0) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            AppUtils.onStoragePermissionGranted(ImagePreviewActivity.this);

            showDeleteConfirmDialog();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Accept Permission");
            alertDialog.setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission");
            // "Allow" is handled by the same listener class as the delete dialog, in mode 1.
            alertDialog.setPositiveButton("Allow", new ImageDeleteDialogListener(this, 1));
            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.show();
        }


    }

    /**
     * Set in onCreate to the holder wrapping the review manager.
     */
    public b3_2 reviewManager = null;

    @Override
    public final void onResume() {

        super.onResume();
        // Same one-way network check as the other screens: it may set the flag but never clears
        // it.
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
            AppUtils.isNetworkAvailable = true;
        }
        if (AppUtils.isNetworkAvailable && adsHelper.b()) {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, 64);
        }
    }

    public b_2 inAppReviewHelper;
}
