package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.telbetro.gif.ImagePreviewActivity;

import app.utils.AppUtils;

public final class ImageShareClickListener implements View.OnClickListener {
    public final int action;
    public final ImagePreviewActivity activity;

    public ImageShareClickListener(ImagePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ImagePreviewActivity activity = this.activity;
        // Action 0 sends outputFile with ACTION_SEND, typed image/jpeg, using the URI from
        // FileProvider inside a chooser. Any other value shows the delete confirmation, and only
        // when the permission check passes.
        switch (action) {
            case 0:
                Uri photoURI = FileProvider.getUriForFile(activity.getApplicationContext(), "com.telbetro.gif.provider", activity.outputFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                activity.startActivity(Intent.createChooser(intent, "Share GIF"));
                return;
            default:
                if (AppUtils.checkPermission(activity)) {
                    activity.showDeleteConfirmDialog();
                }
        }
    }
}
