/*
 * Dialog button handler for ImagePreviewActivity. Action 0 deletes outputFile, then closes the
 * activity on success or shows a toast on failure. Any other action opens the system details
 * screen for this app in a new task.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.telbetro.gif.ImagePreviewActivity;

public final class ImageDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ImagePreviewActivity activity;

    public ImageDeleteDialogListener(ImagePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        ImagePreviewActivity activity = this.activity;
        switch (action) {
            case 0:
                // When the file is already gone nothing happens: no message is shown and the
                // activity stays open.
                if (activity.outputFile.exists()) {
                    if (activity.outputFile.delete()) {
                        System.out.println("file Deleted :" + activity.outputFile.getPath());
                        activity.finish();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Failed to delete image", Toast.LENGTH_SHORT).show();
                        System.out.println("file not Deleted :" + activity.outputFile.getPath());
                    }
                }
                return;
            default:
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI that names the app.
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start in its own task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                        "package:" + activity.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
        }
    }
}
