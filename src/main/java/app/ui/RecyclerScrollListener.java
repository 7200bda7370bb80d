/*
 * Endless-scroll listener shared by many screens. host is the screen, and position selects in
 * onLoadMore which cast is made and which loader receives the requested page. The three
 * constructors differ only in the kind of layout manager. Each one starts with startingPage 1,
 * loading true and previousTotal 0, and the staggered one stores its manager in
 * staggeredLayoutManager instead of layoutManager. Position 6 and any unlisted value reach the
 * WishesImagesActivity branch. A host that does not match its position throws ClassCastException.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telbetro.gif.BgImageActivity;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CakeImagesActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.QuotesActivity;
import com.telbetro.gif.WishesImagesActivity;

import app.utils.AppUtils;
import scroll.EndlessScrollListener;

public final class RecyclerScrollListener extends EndlessScrollListener {
    public final int position;
    public final Object host;

    public RecyclerScrollListener(Object host, LinearLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.layoutManager = layoutManager;
    }

    public RecyclerScrollListener(Object host, GridLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.layoutManager = layoutManager;
    }

    public RecyclerScrollListener(Object host, StaggeredGridLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.staggeredLayoutManager = layoutManager;
    }

    /**
     * position picks the host's page loader. Hosts that keep a more-pages flag stop asking once a
     * short page has arrived. The cake screens ask only online: offline they list stored files.
     */
    @Override
    public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
        switch (position) {
            case 0:
                BgImageActivity bgImageActivity = (BgImageActivity) host;
                // The offline list of stored files is not paged.
                if (bgImageActivity.initialLoad && AppUtils.isOnline) {
                    // currentPage is set to the requested page before loadPage, so it names the
                    // last page asked for. Cases 1, 2, 3 and 5 do the same with their own
                    // counters.
                    bgImageActivity.currentPage = page;
                    bgImageActivity.loadPage(page);
                }
                break;
            case 1:
                WishesCategoryFragment gifFragment = (WishesCategoryFragment) host;
                // TabClickListener sets isFirstLoad back to true on a tab switch, so paging
                // resumes for the new media type.
                if (gifFragment.isFirstLoad) {
                    gifFragment.page = page;
                    gifFragment.loadPage(page);
                }
                break;
            case 2:
                CakeActivity cakeActivity = (CakeActivity) host;
                if (AppUtils.isOnline) {
                    cakeActivity.currentPage = page;
                    CakeActivity.loadStickers(cakeActivity, page);
                }
                break;
            case 3:
                CakeImagesActivity cakeImagesActivity = (CakeImagesActivity) host;
                // Same online and initialLoad condition as case 0, with the two checks in the
                // opposite order.
                if (AppUtils.isOnline && cakeImagesActivity.initialLoad) {
                    cakeImagesActivity.currentPage = page;
                    cakeImagesActivity.loadPage(page);
                }
                break;
            case 4:
                CreateCardActivity createCardActivity = (CreateCardActivity) host;
                // Offline the grid lists the stored stickers, which have no next page to ask for.
                if (!AppUtils.isOnline) break;
                createCardActivity.selectedTab = page;
                CreateCardActivity.requestNativeAdsAndLoad(createCardActivity, page);
                break;
            case 5:
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) host;
                if (AppUtils.isOnline) {
                    photoFrameActivity.pageNumber = page;
                    // selectedType decides which feed the next page comes from. "frames" fetches
                    // frame pages and any other value fetches sticker pages, both using the same
                    // pageNumber.
                    if (photoFrameActivity.selectedType.equals("frames")) {
                        PhotoFrameActivity.fetchFramePage(photoFrameActivity, page);
                    } else {
                        PhotoFrameActivity.fetchStickerPage(photoFrameActivity, page);
                    }
                }
                break;
            case 7:
                ((QuotesCategoryFragment) host).loadCategories(page);
                break;
            case 8:
                ((WishesCatFragment) host).loadWishes(page);
                break;
            case 9:
                QuotesActivity quotesActivity = (QuotesActivity) host;
                if (quotesActivity.hasMorePages) {
                    quotesActivity.loadPage(page);
                }
                break;
            default:
                WishesImagesActivity wishesImagesActivity = (WishesImagesActivity) host;
                if (wishesImagesActivity.hasMorePages) {
                    wishesImagesActivity.loadPage(page);
                }
                break;
        }
    }
}
