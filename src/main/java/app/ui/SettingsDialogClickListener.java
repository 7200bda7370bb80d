/*
 * Sends the user from the card editor to the system's app-details settings page, where permissions
 * can be changed. Code 0 builds the settings intent from this app's package name; any other code
 * ignores the click.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telbetro.gif.CreateCardActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CreateCardActivity activity;

    public SettingsDialogClickListener(CreateCardActivity createCardActivity, int action) {
        this.action = action;
        this.activity = createCardActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                CreateCardActivity createCardActivity = this.activity;
                // The URI is package: plus the package name, for example package:com.example.app,
                // which tells settings which app to show.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + createCardActivity.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                // The activity stays open behind the settings screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                createCardActivity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
