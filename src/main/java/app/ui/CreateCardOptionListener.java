/*
 * Handles clicks on the options of a dialog on the card screen, with the option code picking the
 * action. Options 0 and 1 only close the dialog, and 2 opens the frame colour picker. Option 3
 * shows an interstitial ad when one is loaded and no purchase is running, and otherwise opens
 * BgImageActivity. Option 4 picks a background photo from the gallery, and any other value opens
 * GradientColorActivity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.telbetro.gif.BgImageActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.GradientColorActivity;

import dispatch.DispatchHolder;
import app.utils.AppUtils;

public final class CreateCardOptionListener implements View.OnClickListener {

    public final int option;
    public final CreateCardActivity activity;
    public final Dialog dialog;

    public CreateCardOptionListener(CreateCardActivity activity, Dialog dialog, int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                CreateCardActivity.showColorPicker(activity, "frame");
                dialog.dismiss();
                break;
            case 3:
                // When the ad is shown, this branch neither dismisses the dialog nor starts
                // BgImageActivity; the callbacks (DispatchHolder code 18) are registered only
                // after show is called.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && !activity.isPurchaseRunning) {
                    Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    Appodeal.setInterstitialCallbacks(new DispatchHolder(this, 18));
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, BgImageActivity.class);
                    intent.putExtra("openfrom", "");
                    activity.startActivity(intent);
                }
                break;
            case 4:
                dialog.dismiss();
                // "pick_bg" is stored before the permission check. The chooser opens only if the
                // check passes, and its result returns under pickBgRequestCode.
                activity.pendingAction = "pick_bg";
                if (AppUtils.checkPermission(activity)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    activity.startActivityForResult(
                            Intent.createChooser(intent, "Select Photo"), activity.pickBgRequestCode);
                }
                break;
            default:
                dialog.dismiss();
                activity.startActivity(new Intent(activity, GradientColorActivity.class));
                break;
        }
    }
}
