package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Ids 0 and 4 do nothing (colour-picker Cancel). Any other id opens this app's system details
 * screen, where its permissions can be changed; the target is an Activity or a Fragment.
 */
public final class SettingsDialogClickHandler implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object activity;

    public SettingsDialogClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.activity = target;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionId) {
            case 0:
            case 4:
                break;
            default:
                Activity hostActivity = this.activity instanceof Fragment ? ((Fragment) this.activity).requireActivity() : (Activity) this.activity;
                // The package: URI names this app, so the settings screen opens on its own entry.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + hostActivity.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostActivity.startActivity(intent);
                break;
        }
    }
}
