/*
 * Runs a crop screen that reads a source URI and CropImageOptions from the launching intent's
 * bundle, loads the image into a CropImageView, and sends the crop outcome back to the caller. If
 * no source is given, it starts an image picker whose answer arrives in onActivityResult. Storage
 * and camera permission answers arrive in onRequestPermissionsResult, and either path can end in
 * setImageUriAsync. The load and crop listeners are attached in onStart and cleared in onStop, so
 * those callbacks arrive only while the activity is started. Both callbacks feed returnResult,
 * which packs the view's crop state and finishes.
 */
package com.telbetro.gif.cropimage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetro.gif.R;

import cropper.AspectRatio;
import cropper.AspectRatioAdapter;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImageView.Guidelines;
import com.canhub.cropper.CropImageView.OnCropImageCompleteListener;
import com.canhub.cropper.CropImageView.OnSetImageUriCompleteListener;

import app.delegate.DelegateAdapter;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.ArrayList;

import app.ui.ActionMenuClickListener;

import app.utils.AppUtils;

public class CropImageActivity extends AppCompatActivity implements OnSetImageUriCompleteListener, OnCropImageCompleteListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public CropImageView cropImageView;
    public Uri imageUri;
    public CropImageOptions cropOptions;
    public RecyclerView sizeList;
    public TextView flipHorizontalText;
    public TextView flipVerticalText;
    public TextView rotateText;

    public final ArrayList<AspectRatio> aspectRatios = new ArrayList<>();

    /**
     * Reports RESULT_OK when error is null and CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE otherwise,
     * along with the view's current crop state.
     */
    public final void returnResult(Uri uri, Exception error, int sampleSize) {
        int resultCode;
        resultCode = (error == null) ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        // These values are read from the view when returnResult is called, so they reflect any
        // rotation or crop frame in place at that moment.
        Uri sourceUri = cropImageView.getImageUri();
        float[] cropPoints = cropImageView.getCropPoints();
        Rect cropRect = cropImageView.getCropRect();
        int rotatedDegrees = cropImageView.getRotatedDegrees();
        Rect wholeImageRect = cropImageView.getWholeImageRect();
        CropImage.ActivityResult result = new CropImage.ActivityResult(sourceUri, uri, error, cropPoints, cropRect, rotatedDegrees, wholeImageRect, sampleSize);
        Intent intent = new Intent();
        // Copies the launching intent's extras into the reply, so the caller gets back what it
        // sent plus the result under CROP_IMAGE_EXTRA_RESULT.
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the picker reply with request code 200 is handled, and other codes stop after the
        // super call.
        if (requestCode != 200) {
            return;
        }

        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }

        if (resultCode == RESULT_OK) {
            // A camera capture, or a result without data, is read from the cache file
            boolean isCamera = true;
            if (intent != null && intent.getData() != null) {
                String action = intent.getAction();
                // When data is present, the reply counts as a camera capture only if its action is
                // IMAGE_CAPTURE. For example, a gallery pick with a content URI and no action sets
                // isCamera to false, so that data URI is used.
                isCamera = action != null && action.equals("android.media.action.IMAGE_CAPTURE");
            }
            if (!isCamera) {
                imageUri = intent.getData();
            } else {
                File externalCacheDir = getExternalCacheDir();
                // With no external cache directory, imageUri becomes null.
                imageUri = externalCacheDir != null
                        ? Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"))
                        : null;
            }
            // imageUri is stored in the field first because the permission answer for request 201
            // loads that field.
            if (AppUtils.needsStoragePermission(this, imageUri)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                cropImageView.setImageUriAsync(imageUri);
            }
        }
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the title text is shown in the toolbar's own
        // TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Crop");

        cropImageView = findViewById(R.id.cropImageView);
        sizeList = findViewById(R.id.recyclerViewSize);
        flipHorizontalText = findViewById(R.id.txtCropHFlip);
        flipVerticalText = findViewById(R.id.txtCropVFlip);
        rotateText = findViewById(R.id.txtCropRotate);

        // The launching intent must carry CROP_IMAGE_EXTRA_BUNDLE, because the next line
        // dereferences it and a missing bundle throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra(
                "CROP_IMAGE_EXTRA_BUNDLE"
        );
        imageUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        cropOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        // The view starts with a fixed 3 by 3 ratio, the same values as the "1:1" entry in the
        // list below.
        cropImageView.setGuidelines(Guidelines.ON_TOUCH);
        cropImageView.setAspectRatio(3, 3);
        cropImageView.setFixedAspectRatio(true);

        // On recreation, neither a load nor a permission request is started again.
        if (savedInstanceState == null) {
            // A null or Uri.EMPTY source means there is nothing to crop yet. The app either asks
            // for camera permission (request 2011) or opens the picker straight away.
            if (imageUri == null || imageUri.equals(Uri.EMPTY)) {
                if (AppUtils.needsCameraPermission(this)) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.CAMERA}, 2011);
                } else {
                    AppUtils.startPickImageActivity(this);
                }
            } else {
                // The permission request uses code 201, and onRequestPermissionsResult loads
                // imageUri if the first grant succeeds.
                if (AppUtils.needsStoragePermission(this, imageUri)) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                } else {
                    cropImageView.setImageUriAsync(imageUri);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(CropImageActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        sizeList.setLayoutManager(layoutManager);

        // Each entry pairs a display label with the two numbers handed to AspectRatio, and the
        // adapter receives the whole list.
        aspectRatios.add(new AspectRatio("FREE", 1, 1));
        aspectRatios.add(new AspectRatio("1:1", 3, 3));
        aspectRatios.add(new AspectRatio("4:3", 3, 4));
        aspectRatios.add(new AspectRatio("3:4", 4, 3));
        aspectRatios.add(new AspectRatio("5:7", 7, 5));
        aspectRatios.add(new AspectRatio("7:5", 5, 7));
        aspectRatios.add(new AspectRatio("2:3", 3, 2));
        aspectRatios.add(new AspectRatio("3:2", 2, 3));
        aspectRatios.add(new AspectRatio("3:5", 5, 3));
        aspectRatios.add(new AspectRatio("5:3", 3, 5));
        aspectRatios.add(new AspectRatio("9:16", 16, 9));
        aspectRatios.add(new AspectRatio("16:9", 9, 16));

        DelegateAdapter onSelectDelegate = new DelegateAdapter(CropImageActivity.this, 25);
        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(CropImageActivity.this, aspectRatios, onSelectDelegate);
        sizeList.setAdapter(aspectRatioAdapter);

        // The flip and rotate actions are handled by TextClickListener instances, each given this
        // activity and its own index.
        flipHorizontalText.setOnClickListener(new cropper.TextClickListener(CropImageActivity.this, 0));
        flipVerticalText.setOnClickListener(new cropper.TextClickListener(CropImageActivity.this, 1));
        rotateText.setOnClickListener(new cropper.TextClickListener(CropImageActivity.this, 2));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A non-empty activityTitle from the options wins. A null options object or an empty
            // title falls back to the string resource.
            CharSequence title =
                    (cropOptions != null
                            && cropOptions.activityTitle != null
                            && cropOptions.activityTitle.length() > 0)
                            ? cropOptions.activityTitle
                            : getResources().getString(R.string.crop_image_activity_title);
            actionBar.setTitle(title);
            // The up arrow this enables is handled in onOptionsItemSelected as a cancel.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with only a title and an icon, and it is always shown as an action.
        // Its clicks go to the ActionMenuClickListener built with this activity.
        MenuItem crop = menu.add("DONE");
        crop.setIcon(R.drawable.ic_done);
        crop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        crop.setOnMenuItemClickListener(new ActionMenuClickListener(CropImageActivity.this, 1));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 201) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            // A denial shows a toast and finishes with RESULT_CANCELED.
            if (imageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cropImageView.setImageUriAsync(imageUri);
            } else {
                Toast.makeText(this, R.string.crop_image_activity_no_permissions, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        if (requestCode == 2011) {
            AppUtils.startPickImageActivity(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and clearing in onStop keeps the view from calling back into a stopped
        // activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public final void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A successful load does nothing here, so the user can go on cropping. A load error
        // finishes at once with the error code, a null output URI and a sample size of 1.
        if (error != null) {
            returnResult(null, error, 1);
        }
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Every crop completion finishes the activity, and the result code depends only on whether
        // result.getError() is null.
        returnResult(result.getUriContent(), result.getError(), result.getSampleSize());
    }
}
