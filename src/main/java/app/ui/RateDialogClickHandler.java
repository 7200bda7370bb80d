/*
 * Handles the three buttons of the rating dialog built by MainBackPressCallback, with the branch
 * picked by id. Id 0 stores isRate false, opens the app's store page and finishes the activity. Id
 * 1 stores isRate false and finishes. Any other id finishes without storing anything, so the
 * dialog appears again on a later exit.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telbetro.gif.MainActivity;

public final class RateDialogClickHandler implements DialogInterface.OnClickListener {
    public final int actionId;
    public final MainBackPressCallback callback;

    public RateDialogClickHandler(MainBackPressCallback mainBackPressCallback, int actionId) {
        this.actionId = actionId;
        this.callback = mainBackPressCallback;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.actionId;
        MainBackPressCallback mainBackPressCallback = this.callback;
        switch (id) {
            case 0:
                try {
                    MainActivity mainActivity = mainBackPressCallback.activity;
                    mainActivity.prefsEditor.putBoolean("isRate", false);
                    // commit writes synchronously, so the choice is saved before the activity
                    // finishes.
                    mainActivity.prefsEditor.commit();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mainActivity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                    return;
                } catch (Exception e) {
                    MainActivity mainActivity = mainBackPressCallback.activity;
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainBackPressCallback.activity.getPackageName())));
                    return;
                }
            case 1:
                mainBackPressCallback.activity.prefsEditor.putBoolean("isRate", false);
                MainActivity mainActivity = mainBackPressCallback.activity;
                mainActivity.prefsEditor.commit();
                mainActivity.finish();
                return;
            default:
                mainBackPressCallback.activity.finish();
                return;
        }
    }
}
