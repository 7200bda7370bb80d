/*
 * Click handler for WishesCategoryFragment. Actions 0 and 1 switch the list to media type "3"
 * (birthdayGifLabel highlighted) or "4" (cakeGifLabel highlighted), and any other action is the
 * retry button. A tab switch cancels loading and resets paging and the item list. It then loads
 * page 1 when online, or shows the connection error with retry enabled when offline.
 */
package app.ui;

import android.view.View;

import com.telbetro.gif.R;

import app.utils.AppUtils;

public final class TabClickListener implements View.OnClickListener {
    public final int action;
    public final WishesCategoryFragment fragment;

    public TabClickListener(WishesCategoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WishesCategoryFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // cancelLoading runs before page, isFirstLoad and items are reset. Setting
                // isFirstLoad to true lets RecyclerScrollListener position 1 ask for further pages
                // again.
                fragment.cancelLoading();
                fragment.page = 1;
                fragment.isFirstLoad = true;
                fragment.mediaType = "3";
                fragment.items.clear();
                // The selected label gets a dark background with white text and the other label
                // the reverse, so the two always show opposite states.
                fragment.birthdayGifLabel.setBackgroundColor(fragment.getResources().getColor(R.color.colorTextDark));
                fragment.birthdayGifLabel.setTextColor(fragment.getResources().getColor(R.color.colorWhite));
                fragment.cakeGifLabel.setBackgroundColor(fragment.getResources().getColor(R.color.colorLightGray));
                fragment.cakeGifLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDark));
                // The scroll listener is reset too, so its paging state matches the emptied list
                // starting again at page 1. It exists only once a first page has been shown.
                if (fragment.scrollListener != null) fragment.scrollListener.resetState();
                if (AppUtils.isOnline) {
                    fragment.loadPage(fragment.page);
                    return;
                } else {
                    fragment.errorText.setText("Can't Connect to server. Please check your internet connection");
                    // Offline, items stay empty, and the enabled retry button leads to the default
                    // branch.
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.retryButton.setEnabled(true);
                    return;
                }
            case 1:
                fragment.cancelLoading();
                fragment.page = 1;
                fragment.isFirstLoad = true;
                fragment.mediaType = "4";
                fragment.items.clear();
                fragment.cakeGifLabel.setBackgroundColor(fragment.getResources().getColor(R.color.colorTextDark));
                fragment.cakeGifLabel.setTextColor(fragment.getResources().getColor(R.color.colorWhite));
                fragment.birthdayGifLabel.setBackgroundColor(fragment.getResources().getColor(R.color.colorLightGray));
                fragment.birthdayGifLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDark));
                if (fragment.scrollListener != null) fragment.scrollListener.resetState();
                if (AppUtils.isOnline) {
                    fragment.loadPage(fragment.page);
                    return;
                } else {
                    fragment.errorText.setText("Can't Connect to server. Please check your internet connection");
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.retryButton.setEnabled(true);
                    return;
                }
            default:
                // Retry is disabled, then the fragment's own onResume is called directly to start
                // again. In this class, only the offline tab branches enable the button again.
                fragment.retryButton.setEnabled(false);
                fragment.onResume();
        }
    }
}
