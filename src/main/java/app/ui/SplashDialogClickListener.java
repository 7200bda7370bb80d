/*
 * Handles the buttons of a dialog on the splash screen, reaching the activity through
 * ActionRunnable.target, which is cast to SplashActivity at each use. The store branch builds a
 * market link from the app's own package, launches it in a new task and then finishes the splash,
 * so the splash closes on either button.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.wishes.ui.ActionRunnable;

import com.telbetro.gif.SplashActivity;

/**
 * Dialog buttons for SplashActivity, reached through host.target. Action 0 opens the store page, and
 * any other action just closes the splash.
 */
public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActionRunnable host;

    public SplashDialogClickListener(ActionRunnable host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        ActionRunnable host = this.host;
        switch (action) {
            case 0:
                StringBuilder sb = new StringBuilder("market://details?id=");
                SplashActivity splashActivity = (SplashActivity) host.target;
                sb.append(splashActivity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SplashActivity activity = (SplashActivity) host.target;
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                ((SplashActivity) host.target).finish();
                return;
        }
    }
}
