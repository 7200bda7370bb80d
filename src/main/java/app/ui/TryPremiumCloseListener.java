/*
 * Click handler that closes the premium offer screen: option 0 finishes the activity, and any
 * other option code does nothing.
 */
package app.ui;

import android.view.View;

import com.telbetro.gif.TryPremiumActivity;

public final class TryPremiumCloseListener implements View.OnClickListener {

    public final int option;
    public final TryPremiumActivity activity;

    public TryPremiumCloseListener(TryPremiumActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:
                activity.finish();
                break;
        }
    }
}
