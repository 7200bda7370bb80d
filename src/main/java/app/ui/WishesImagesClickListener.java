/*
 * Click handler for the wish images screen: option 0 opens CreateCardActivity, and any other value
 * acts as a retry that reruns the activity's onResume logic.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.WishesImagesActivity;

public final class WishesImagesClickListener implements View.OnClickListener {

    public final int option;
    public final WishesImagesActivity activity;

    public WishesImagesClickListener(WishesImagesActivity activity,int option){
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:
                activity.startActivity(new Intent(activity, CreateCardActivity.class));
                break;
            default:
                // The retry button is disabled before the reload so repeated taps are ignored
                // while onResume runs again.
                activity.retryButton.setEnabled(false);
                activity.onResume();
                break;
        }
    }
}
