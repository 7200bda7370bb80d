/*
 * Handles a menu item click in one of two ways, chosen by the action code given to the
 * constructor. Action 0 treats the host as CreateCardActivity and saves the card image if the
 * permission check passes. Any other value treats the host as CropImageActivity and either returns
 * a result with no image or starts an asynchronous crop written to a URI. The activity must match
 * the action's type, or the cast throws ClassCastException.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.cropimage.CropImageActivity;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

import app.utils.AppUtils;

public final class ActionMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public ActionMenuClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (action) {
            case 0:
                CreateCardActivity createCardActivity = (CreateCardActivity) activity;
                // The request is recorded before the permission check, so it stays set when
                // permission is not yet granted; saveImage runs here only when the check passes.
                createCardActivity.pendingAction = "save";
                if (AppUtils.checkPermission(createCardActivity)) {
                    createCardActivity.saveImage();
                }

                break;
            default:
                CropImageActivity cropImageActivity = (CropImageActivity) activity;
                if (cropImageActivity.cropOptions.noOutputImage) {
                    // With noOutputImage set, no crop is run and the result is returned at once
                    // with null values.
                    cropImageActivity.returnResult(null, null, 1);
                } else {
                    Uri uri = cropImageActivity.cropOptions.customOutputUri;
                    // With no custom URI (null or Uri.EMPTY), a new temp file named "cropped" plus
                    // a random part is created in the cache directory. Its extension follows the
                    // format: JPEG gives .jpg, PNG gives .png, and any other format gives .webp. A
                    // failure to create it is rethrown unchecked out of the click.
                    if (uri == null || uri.equals(Uri.EMPTY)) {
                        try {
                            Bitmap.CompressFormat saveCompressFormat = cropImageActivity.cropOptions.outputCompressFormat;
                            String ext = (saveCompressFormat == Bitmap.CompressFormat.JPEG)
                                    ? ".jpg"
                                    : ((saveCompressFormat == Bitmap.CompressFormat.PNG) ? ".png" : ".webp");
                            uri = Uri.fromFile(File.createTempFile("cropped", ext, cropImageActivity.getCacheDir()));
                        } catch (IOException e) {
                            throw new RuntimeException("Failed to create temp file for output image", e);
                        }
                    }

                    CropImageView imageView = cropImageActivity.cropImageView;
                    Bitmap.CompressFormat saveCompressFormat = cropImageActivity.cropOptions.outputCompressFormat;
                    int quality = cropImageActivity.cropOptions.outputCompressQuality;
                    int requestOutputWidth = cropImageActivity.cropOptions.outputRequestWidth;
                    int requestOutputHeight = cropImageActivity.cropOptions.outputRequestHeight;
                    final CropImageView.RequestSizeOptions options = cropImageActivity.cropOptions.outputRequestSizeOptions;
                    // The crop runs asynchronously and its result arrives later; every path
                    // returns true, so the click always counts as handled.
                    imageView.croppedImageAsync(saveCompressFormat, quality, requestOutputWidth, requestOutputHeight,
                            options, uri);
                    return true;
                }


                break;
        }
        return true;
    }
}
