/*
 * Drives paging for three preview screens by reacting to page selection, with the option code
 * picking the host: 0 is the GIF preview, 1 the quotes preview and any other value the wishes
 * preview. When the last loaded item is selected and the screen's own flag allows it, pageCount is
 * incremented and the next page is loaded, so swiping to the end fetches more. The scroll
 * callbacks do nothing.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telbetro.gif.GIFPreviewActivity;
import com.telbetro.gif.QuotesPreviewActivity;
import com.telbetro.gif.WishesPreviewActivity;

public final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    public final int option;
    public final AppCompatActivity activity;

    public PreviewPageChangeListener(AppCompatActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public final void onPageSelected(int position) {
        switch (option) {
            case 0:
                GIFPreviewActivity gifPreview = (GIFPreviewActivity) activity;
                gifPreview.downloadLabel.setVisibility(View.VISIBLE);
                gifPreview.shareLabel.setVisibility(View.VISIBLE);
                // The GIF screen gates on initialLoad, not hasMorePages. With 20 items, selecting
                // position 19 loads page pageCount + 1.
                if (position == gifPreview.items.size() - 1 && gifPreview.initialLoad) {
                    gifPreview.pageCount++;
                    gifPreview.loadPage(gifPreview.pageCount);
                }
                break;
            case 1:
                QuotesPreviewActivity qp = (QuotesPreviewActivity)activity;
                // The quotes screen stores the pager's current item rather than the given position
                // and leaves the labels untouched.
                qp.currentPosition = qp.viewPager.getCurrentItem();
                if (position == qp.quoteList.size() - 1) {
                    if (qp.hasMorePages) {
                        qp.pageCount++;
                        if (qp.hasMorePages) {
                            qp.loadPage(qp.pageCount);
                        }
                    }
                }
                break;
            default:
                WishesPreviewActivity wp = (WishesPreviewActivity)activity;
                wp.downloadLabel.setVisibility(View.VISIBLE);
                wp.shareLabel.setVisibility(View.VISIBLE);
                // With 10 items, selecting position 9 loads the next page only while hasMorePages
                // is true.
                if (position == wp.items.size() - 1 && wp.hasMorePages) {
                    wp.pageCount++;
                    wp.loadPage(wp.pageCount);
                }
                break;
        }
    }
}
