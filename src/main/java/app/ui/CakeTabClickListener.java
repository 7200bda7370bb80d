/*
 * Click handler for CakeImagesActivity whose action code picks the behavior. Action 0 reloads
 * through onResume. Action 1 switches the listing to the "name" folder, and any other code
 * switches it to "photo". A switch cancels pending loads, resets the page counter, initial-load
 * flag and scroll listener, swaps the highlight of the two tab labels, and then loads page 1 from
 * the network when AppUtils.isOnline is set, or local images otherwise.
 */
package app.ui;

import android.view.View;

import app.utils.AppUtils;
import com.telbetro.gif.CakeImagesActivity;
import com.telbetro.gif.R;

public final class CakeTabClickListener implements View.OnClickListener {
    public final int action;
    public final CakeImagesActivity activity;

    public CakeTabClickListener(CakeImagesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The retry button is disabled before the reload starts, so further taps do
                // nothing while it stays disabled.
                this.activity.retryButton.setEnabled(false);
                this.activity.onResume();
                return;
            case 1:
                // Loading is cancelled and paging state is reset before the prefix changes, so the
                // new folder always starts at page 1 with initialLoad set.
                this.activity.cancelLoading();
                this.activity.currentPage = 1;
                this.activity.initialLoad = true;
                this.activity.folderPrefix = "name";
                // The selected label gets a dark background with white text, and the other label
                // gets light gray with dark text.
                this.activity.nameLabel.setBackgroundColor(this.activity.getResources().getColor(R.color.colorTextDark));
                this.activity.nameLabel.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                this.activity.photoLabel.setBackgroundColor(this.activity.getResources().getColor(R.color.colorLightGray));
                this.activity.photoLabel.setTextColor(this.activity.getResources().getColor(R.color.colorTextDark));
                // The endless-scroll listener is reset along with currentPage, so paging for the
                // new folder counts again from the first page.
                this.activity.scrollListener.resetState();
                if (AppUtils.isOnline) {
                    this.activity.loadPage(this.activity.currentPage);
                    return;
                } else {
                    this.activity.loadLocalImages();
                    return;
                }
            // Mirrors action 1 with the "photo" prefix and the roles of the two labels swapped.
            default:
                this.activity.cancelLoading();
                this.activity.currentPage = 1;
                this.activity.initialLoad = true;
                this.activity.folderPrefix = "photo";
                this.activity.photoLabel.setBackgroundColor(this.activity.getResources().getColor(R.color.colorTextDark));
                this.activity.photoLabel.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                this.activity.nameLabel.setBackgroundColor(this.activity.getResources().getColor(R.color.colorLightGray));
                this.activity.nameLabel.setTextColor(this.activity.getResources().getColor(R.color.colorTextDark));
                this.activity.scrollListener.resetState();
                if (AppUtils.isOnline) {
                    this.activity.loadPage(this.activity.currentPage);
                    return;
                } else {
                    this.activity.loadLocalImages();
                    return;
                }
        }
    }
}
