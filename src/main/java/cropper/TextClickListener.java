/*
 * Each button gets its own instance, with its action fixed at construction. Every click applies
 * that one transform to the activity's cropImageView.
 */
package cropper;

import android.view.View;

import com.telbetro.gif.cropimage.CropImageActivity;

/**
 * The crop screen's text buttons: 0 flips horizontally, 1 flips vertically, any other value
 * rotates by 90 degrees.
 */
public final class TextClickListener implements View.OnClickListener {
    public final CropImageActivity activity;
    public final int action;

    public TextClickListener(CropImageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.cropImageView.flipImageHorizontally();
                return;
            case 1:
                this.activity.cropImageView.flipImageVertically();
                return;
            default:
                // Every click adds another 90 degrees to the rotation, so repeated taps
                // accumulate.
                this.activity.cropImageView.rotateImage(90);
                return;
        }
    }
}
