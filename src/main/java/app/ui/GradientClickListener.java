/*
 * Click handler for GradientColorActivity. Actions 0 and 1 open the color picker with 1 or 2. Any
 * other action switches CreateCardActivity to a color background and closes the screen.
 */
package app.ui;

import android.view.View;

import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.GradientColorActivity;

public final class GradientClickListener implements View.OnClickListener {
    public final int action;
    public final GradientColorActivity activity;

    public GradientClickListener(GradientColorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GradientColorActivity activity = this.activity;
        switch (action) {
            case 0:
                GradientColorActivity.showColorPicker(activity, 1);
                return;
            case 1:
                GradientColorActivity.showColorPicker(activity, 2);
                return;
            default:
                // These are static fields of CreateCardActivity, so they still hold after finish.
                // The empty bgImageUri replaces any image URI that was set before.
                CreateCardActivity.useColorBg = true;
                CreateCardActivity.bgImageUri = "";
                activity.finish();
                return;
        }
    }
}
