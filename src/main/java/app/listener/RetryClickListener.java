/*
 * One retry handler for four list screens. kind picks the host type, the button is disabled, and
 * the host's own onResume is called directly, which reruns its connectivity check and load.
 */
package app.listener;

import android.view.View;

import com.telbetro.gif.BgImageActivity;
import com.telbetro.gif.QuotesActivity;

import app.ui.WishesCatFragment;
import app.ui.QuotesCategoryFragment;

/**
 * Retry button of the list screens. Retry is disabled first, so it cannot be pressed again while
 * onResume loads; the host enables it again when the load fails.
 */
public final class RetryClickListener implements View.OnClickListener {
    /**
     * Kinds 3, 5 and 9 map to BgImageActivity, QuotesCategoryFragment and QuotesActivity; every
     * other value maps to WishesCatFragment.
     */
    public final int kind;
    public final Object host;

    public RetryClickListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                BgImageActivity bgImageActivity = (BgImageActivity) host;
                bgImageActivity.retryButton.setEnabled(false);
                // onResume is called as a plain method here, so whatever it does with items
                // already loaded applies to a retry too.
                bgImageActivity.onResume();
                return;
            case 5:
                QuotesCategoryFragment quotesFragment = (QuotesCategoryFragment) host;
                quotesFragment.retryButton.setEnabled(false);
                quotesFragment.onResume();
                return;
            case 9:
                QuotesActivity quotesActivity = (QuotesActivity) host;
                quotesActivity.retryButton.setEnabled(false);
                quotesActivity.onResume();
                return;
            default:
                WishesCatFragment wishesFragment = (WishesCatFragment) host;
                wishesFragment.retryButton.setEnabled(false);
                wishesFragment.onResume();
        }
    }
}
