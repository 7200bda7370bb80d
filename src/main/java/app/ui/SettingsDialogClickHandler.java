package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telbetro.gif.CakeActivity;

/**
 * Id 0 does nothing. Any other id opens this app's system details screen, where its permissions
 * can be changed.
 */
public final class SettingsDialogClickHandler implements DialogInterface.OnClickListener {
    public final int actionId;
    public final CakeActivity activity;

    public SettingsDialogClickHandler(CakeActivity cakeActivity, int i) {
        this.actionId = i;
        this.activity = cakeActivity;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                break;
            default:
                CakeActivity cakeActivity = this.activity;
                // The package: URI names this app, so the settings screen opens on its own entry.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + cakeActivity.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cakeActivity.startActivity(intent);
                break;
        }
    }
}
