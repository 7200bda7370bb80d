/*
 * A Retrofit callback that sends one paged network result to one of twelve screens. The integer
 * type picks the screen, and target holds that screen, cast to its class. For a screen, onResponse
 * checks for HTTP 200 and a status string, then replaces the list or appends to it depending on
 * whether page is 1, and updates the error text and retry control. Both callbacks end every path
 * by calling that screen's static display method with the same page. The type and the class of
 * target must match, or the cast throws ClassCastException.
 */
package app.emoji;

import android.view.View;
import android.widget.Toast;

import com.telbetro.gif.BgImageActivity;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CakeImagesActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.GIFPreviewActivity;
import com.telbetro.gif.QuotesActivity;
import com.telbetro.gif.QuotesPreviewActivity;
import com.telbetro.gif.WishesImagesActivity;
import com.telbetro.gif.WishesPreviewActivity;
import com.telbetro.gif.model.CategoryResponse;
import com.telbetro.gif.model.GifResponse;
import com.telbetro.gif.model.ImageResponse;
import com.telbetro.gif.model.NamedImageResponse;
import com.telbetro.gif.model.QuoteResponse;

import app.ui.WishesCatFragment;
import app.ui.WishesCategoryFragment;
import app.ui.QuotesCategoryFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResponseHandler implements Callback {
    /**
     * The screen or fragment whose fields each callback reads and writes; it is cast to the class
     * that type selects.
     */
    public Object target;
    /**
     * The page number that was requested. The value 1 means a fresh load, which replaces or clears
     * the screen's list instead of appending to it.
     */
    public int page;
    /**
     * Picks the switch case in both callbacks. Values 0 to 10 map to specific screens, and any
     * other value falls to the default case.
     */
    public int type;

    /**
     * Used for real requests: the caller passes the screen, the page being fetched and the
     * matching type.
     */
    public ApiResponseHandler(Object targetObject, int page, int type) {
        this.type = type;
        this.target = targetObject;
        this.page = page;
    }

    /**
     * In this form target holds an array, not a screen. Mode 2 stores a 256-slot
     * ApiResponseHandler array and any other mode stores a 16-slot Object array. Type and page are
     * 0 in both branches.
     */
    public ApiResponseHandler(int mode) {
        if (mode != 2) {
            target = new Object[16];
            return;
        }
        target = new ApiResponseHandler[256];
        type = 0;
        page = 0;
    }

    /**
     * Leaves target null, with type and page at their default of 0.
     */
    public ApiResponseHandler() {
    }

    /**
     * Runs when the request could not complete at all. Each case prints the stack trace, sets that
     * screen's connection message where it has one, and then still calls the display method with
     * the same page.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (type) {
            case 0:
                t.printStackTrace();
                ((BgImageActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                BgImageActivity.showPage(((BgImageActivity) target), page);
                break;
            case 1:
                t.printStackTrace();
                ((WishesCategoryFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                WishesCategoryFragment.refreshView((WishesCategoryFragment) target, page);
                break;
            case 2:
                t.printStackTrace();
                ((CakeActivity) target).txtError.setText("Can't Connect to server.Please try again later");
                CakeActivity.onStickersLoaded(((CakeActivity) target), page);
                break;
            case 3:
                t.printStackTrace();
                ((CakeImagesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                CakeImagesActivity.showPage(((CakeImagesActivity) target), page);
                break;
            case 4:
                t.printStackTrace();
                ((CreateCardActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                CreateCardActivity.updateMainCards(((CreateCardActivity) target), page);
                break;
            case 5:
                // GIFPreviewActivity gets no error text or toast on failure; only its
                // updateAdapter step runs.
                t.printStackTrace();
                GIFPreviewActivity.updateAdapter((GIFPreviewActivity) target, page);
                break;
            case 6:
                t.printStackTrace();
                ((QuotesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                QuotesActivity.showPage(((QuotesActivity) target), page);
                break;
            case 7:
                t.printStackTrace();
                ((QuotesCategoryFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                QuotesCategoryFragment.updateViews((QuotesCategoryFragment) target, page);
                break;
            case 8:
                t.printStackTrace();
                // This screen reports the error as a short toast on the application context
                // instead of through an error text view.
                Toast.makeText(((QuotesPreviewActivity) target).getApplicationContext(), "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
                QuotesPreviewActivity.showPage(((QuotesPreviewActivity) target), page);
                break;
            case 9:
                t.printStackTrace();
                ((WishesCatFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                WishesCatFragment.updateList((WishesCatFragment) target, page);
                break;
            case 10:
                t.printStackTrace();
                ((WishesImagesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                WishesImagesActivity.showPage(((WishesImagesActivity) target), page);
                break;
            // Any type outside 0 to 10, including negative values, lands here and is treated as a
            // WishesPreviewActivity. No message is shown, only the display step.
            default:
                t.printStackTrace();
                WishesPreviewActivity.showPage((WishesPreviewActivity) target, page);
                break;
        }
    }

    /**
     * Each case casts response.body() to the model class for its type, then reads body.status with
     * no null check. A 200 response therefore needs a non-null body with a status set.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                // Only HTTP 200 counts as success. Any other code, for example 404 or 500, shows
                // the generic connection message and leaves items untouched.
                if (response.code() == 200) {
                    GifResponse body = (GifResponse) response.body();
                    // For GifResponse, status "1" means success. Any other status shows the
                    // server's body.message and keeps the current items.
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((BgImageActivity) target).items.clear();
                        ((BgImageActivity) target).fileItems = body.result; // set result with fileItems
                        // A page shorter than 20 marks the end of paging. For example, page 3
                        // returning 12 items sets initialLoad to false, while a full 20 keeps it
                        // true. The size()==0 test is already covered by the under-20 test.
                        if (((BgImageActivity) target).fileItems.size() == 0 || ((BgImageActivity) target).fileItems.size() < 20)
                            ((BgImageActivity) target).initialLoad = false;
                        ((BgImageActivity) target).items.addAll(((BgImageActivity) target).fileItems);
                        // This emptiness test runs on the combined list. An empty later page after
                        // earlier non-empty ones therefore keeps the retry button visible and
                        // shows no empty message.
                        if (((BgImageActivity) target).items.size() == 0) {
                            ((BgImageActivity) target).retryButton.setVisibility(View.GONE);
                            ((BgImageActivity) target).errorText.setText("There are no items to display :( ");
                        } else
                            ((BgImageActivity) target).retryButton.setVisibility(View.VISIBLE);
                    } else {
                        ((BgImageActivity) target).errorText.setText(body.message);
                    }

                } else {
                    ((BgImageActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Runs on every path of this case, including non-200 codes and a failed status.
                BgImageActivity.showPage(((BgImageActivity) target), page);
                break;
            // Wishes categories use CategoryResponse, where success is the string "success" rather
            // than "1".
            case 1:

                if (response.code() == 200) {
                    CategoryResponse body = (CategoryResponse) response.body();
                    if (body.status.equals("success")) {
                        // Page 1 adopts body.details itself as items, so later appends also grow that
                        // response list.
                        if (page == 1) {
                            // fresh loading clear list
                            ((WishesCategoryFragment) target).items = body.details;
                            // On page 1 the under-20 test looks at the whole list, which is only
                            // this page. For example, 15 categories on page 1 clear isFirstLoad.
                            if (((WishesCategoryFragment) target).items.size() == 0 ||
                                    ((WishesCategoryFragment) target).items.size() < 20) {

                                ((WishesCategoryFragment) target).isFirstLoad = false;

                            }
                        } else {
                            ((WishesCategoryFragment) target).cachedItems = body.details;
                            ((WishesCategoryFragment) target).items.addAll(((WishesCategoryFragment) target).cachedItems);
                            // On later pages the test looks at cachedItems, which holds just the
                            // newly fetched page, not the grown items list.
                            if (((WishesCategoryFragment) target).cachedItems.size() == 0 ||
                                    ((WishesCategoryFragment) target).cachedItems.size() < 20) {

                                ((WishesCategoryFragment) target).isFirstLoad = false;

                            }
                        }
                        // An empty list hides the retry button and shows the empty message; any
                        // item makes the button visible.
                        if (((WishesCategoryFragment) target).items.size() == 0) {
                            ((WishesCategoryFragment) target).retryButton.setVisibility(View.GONE);
                            ((WishesCategoryFragment) target).errorText.setText("There are no items to display :( ");
                        } else
                            ((WishesCategoryFragment) target).retryButton.setVisibility(View.VISIBLE);
                    } else {
                        ((WishesCategoryFragment) target).errorText.setText(body.message);
                    }
                } else {
                    ((WishesCategoryFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                }

                // Always reached, so the fragment refreshes for this page whatever the outcome.
                WishesCategoryFragment.refreshView(((WishesCategoryFragment) target), page);

                break;
            case 2:

                if (response.code() == 200) {
                    GifResponse body = (GifResponse) response.body();
                    // Here a status other than "1" clears stickerList, dropping earlier pages too,
                    // and shows body.message. A non-200 code leaves the list as it was.
                    if (body.status.equals("1")) {
                        // Page 1 adopts body.result as stickerList and later pages append. There is no
                        // 20-item check in this case.
                        if (page == 1) // fresh loading clear list
                            ((CakeActivity) target).stickerList = body.result;
                        else
                            ((CakeActivity) target).stickerList.addAll(body.result);
                        // The emptiness check sees the replaced or grown list, so an empty later
                        // page keeps btnError visible.
                        if (((CakeActivity) target).stickerList.size() == 0) {
                            ((CakeActivity) target).btnError.setVisibility(View.GONE);
                            ((CakeActivity) target).txtError.setText("There are no items to display :( ");
                        } else
                            ((CakeActivity) target).btnError.setVisibility(View.VISIBLE);
                    } else {
                        ((CakeActivity) target).stickerList.clear();
                        ((CakeActivity) target).txtError.setText(body.message);
                    }
                } else
                    ((CakeActivity) target).txtError.setText("Can't Connect to server.Please try again later");
                // Runs after every outcome, with the same page number that was requested.
                CakeActivity.onStickersLoaded(((CakeActivity) target), page);

                break;

            case 3:

                // Follows the same steps as case 0: clear on page 1, keep the new page in
                // extraItems, then append it to items.
                if (response.code() == 200) {
                    GifResponse body = (GifResponse) response.body();
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((CakeImagesActivity) target).items.clear();

                        ((CakeImagesActivity) target).extraItems = body.result;
                        // For example, 20 new items keep initialLoad true, while 19 or 0 clear it.
                        // The items are still appended after the flag changes.
                        if (((CakeImagesActivity) target).extraItems.size() == 0 || ((CakeImagesActivity) target).extraItems.size() < 20)
                            ((CakeImagesActivity) target).initialLoad = false;
                        ((CakeImagesActivity) target).items.addAll(((CakeImagesActivity) target).extraItems);
                        if (((CakeImagesActivity) target).items.size() == 0) {
                            ((CakeImagesActivity) target).retryButton.setVisibility(View.GONE);
                            ((CakeImagesActivity) target).errorText.setText("There are no items to display :( ");
                        } else
                            ((CakeImagesActivity) target).retryButton.setVisibility(View.VISIBLE);
                    } else {
                        ((CakeImagesActivity) target).errorText.setText(body.message);
                    }
                } else
                    ((CakeImagesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                // Called on every path of this case.
                CakeImagesActivity.showPage(((CakeImagesActivity) target), page);

                break;
            case 4:

                if (response.code() == 200) {
                    GifResponse body = (GifResponse) response.body();
                    // Works like case 2: page 1 adopts body.result as mainCards and later pages
                    // append. A non-"1" status clears mainCards, and there is no 20-item
                    // end-of-paging check.
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((CreateCardActivity) target).mainCards = body.result;
                        else
                            ((CreateCardActivity) target).mainCards.addAll(body.result);
                        // An empty mainCards hides errorButton and shows the empty message.
                        if (((CreateCardActivity) target).mainCards.size() == 0) {
                            ((CreateCardActivity) target).errorButton.setVisibility(View.GONE);
                            ((CreateCardActivity) target).errorText.setText("There are no items to display :( ");
                        } else {
                            ((CreateCardActivity) target).errorButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((CreateCardActivity) target).mainCards.clear();
                        ((CreateCardActivity) target).errorText.setText(body.message);
                    }
                } else {
                    ((CreateCardActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Always runs so the screen refreshes for this page.
                CreateCardActivity.updateMainCards(((CreateCardActivity) target), page);

                break;

            case 5:

                if (response.code() == 200) {
                    CategoryResponse body = (CategoryResponse) response.body();
                    // Uses CategoryResponse with status "success". Errors go to a toast, and no
                    // error text or retry control is changed.
                    if (body.status.equals("success")) {

                        if (page == 1) // fresh loading clear list
                            ((GIFPreviewActivity) target).items.clear();

                        ((GIFPreviewActivity) target).extraItems = body.details;
                        ((GIFPreviewActivity) target).items.addAll(((GIFPreviewActivity) target).extraItems);
                        // The end test uses extraItems, the new page only, and runs after the
                        // append. A short final page is therefore still shown before paging stops.
                        if (((GIFPreviewActivity) target).extraItems.size() == 0
                                || ((GIFPreviewActivity) target).extraItems.size() < 20)
                            ((GIFPreviewActivity) target).initialLoad = false;
                    } else {
                        // On a failed status the items stay as they were, and only the server
                        // message is shown.
                        Toast.makeText(((GIFPreviewActivity) target).getApplicationContext(), body.message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code also keeps the list and reports through a toast.
                    Toast.makeText(((GIFPreviewActivity) target).getApplicationContext(), "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
                }

                // Reached after every outcome of this case.
                GIFPreviewActivity.updateAdapter(((GIFPreviewActivity) target), page);
                break;
            case 6:

                if (response.code() == 200) {
                    QuoteResponse body = (QuoteResponse) response.body();
                    // Page 1 assigns body.result to quotes, and later pages append to it. A failed
                    // status here keeps quotes intact, unlike cases 2 and 4, and there is no
                    // end-of-paging flag.
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((QuotesActivity) target).quotes = body.result;
                        else
                            ((QuotesActivity) target).quotes.addAll(body.result);
                        // An empty list hides errorLayout and shows the empty message; any quote
                        // makes it visible.
                        if (((QuotesActivity) target).quotes.size() == 0) {
                            ((QuotesActivity) target).errorLayout.setVisibility(View.GONE);
                            ((QuotesActivity) target).errorText.setText("There are no items to display :( ");
                        } else {
                            ((QuotesActivity) target).errorLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((QuotesActivity) target).errorText.setText(body.message);
                    }
                } else {
                    ((QuotesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Called on every path.
                QuotesActivity.showPage(((QuotesActivity) target), page);
                break;

            case 7:

                if (response.code() == 200) {
                    NamedImageResponse body = (NamedImageResponse) response.body();
                    // Uses NamedImageResponse with status "1": page 1 adopts body.result as
                    // categories and later pages append.
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((QuotesCategoryFragment) target).categories = body.result;
                        else
                            ((QuotesCategoryFragment) target).categories.addAll(body.result);

                        // The emptiness check covers all pages loaded so far.
                        if (((QuotesCategoryFragment) target).categories.size() == 0) {
                            ((QuotesCategoryFragment) target).retryButton.setVisibility(View.GONE);
                            ((QuotesCategoryFragment) target).errorText.setText("There are no items to display :( ");
                        } else
                            ((QuotesCategoryFragment) target).retryButton.setVisibility(View.VISIBLE);
                    } else {
                        ((QuotesCategoryFragment) target).errorText.setText(body.message);
                    }
                } else {
                    ((QuotesCategoryFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Always runs after this case's update.
                QuotesCategoryFragment.updateViews(((QuotesCategoryFragment) target), page);
                break;

            case 8:

                if (response.code() == 200) {
                    QuoteResponse body = (QuoteResponse) response.body();
                    if (body.status.equals("1")) {
                        // Every page is stored in extraItems. Page 1 replaces quoteList with it,
                        // later pages are appended.
                        if (page == 1) // fresh loading clear list
                            ((QuotesPreviewActivity) target).quoteList = ((QuotesPreviewActivity) target).extraItems = body.result;
                        else {
                            ((QuotesPreviewActivity) target).extraItems = body.result;

                            ((QuotesPreviewActivity) target).quoteList.addAll(((QuotesPreviewActivity) target).extraItems);
                        }
                        // Here only an empty extraItems clears hasMorePages; there is no under-20
                        // test.
                        if (((QuotesPreviewActivity) target).extraItems.size() == 0)
                            ((QuotesPreviewActivity) target).hasMorePages = false;
                    } else {
                        // On a failed status quoteList and hasMorePages are left as they were;
                        // only a toast is shown.
                        Toast.makeText(((QuotesPreviewActivity) target).getApplicationContext(), body.message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // This case's non-200 message asks the user to check their connection, and
                    // differs from the text used in other cases.
                    Toast.makeText(((QuotesPreviewActivity) target).getApplicationContext(), "Can't Connect to server. Please check your internet connection", Toast.LENGTH_SHORT).show();

                }
                // Reached after every outcome.
                QuotesPreviewActivity.showPage(((QuotesPreviewActivity) target), page);

                break;

            case 9:

                if (response.code() == 200) {
                    NamedImageResponse body = (NamedImageResponse) response.body();
                    // Same pattern as case 7, applied to the items of WishesCatFragment.
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((WishesCatFragment) target).items = body.result;
                        else
                            ((WishesCatFragment) target).items.addAll(body.result);

                        // Checks the combined list, so only a screen with nothing loaded at all
                        // shows the empty message.
                        if (((WishesCatFragment) target).items.size() == 0) {
                            ((WishesCatFragment) target).retryButton.setVisibility(View.GONE);
                            ((WishesCatFragment) target).errorText.setText("There are no items to display :( ");
                        } else
                            ((WishesCatFragment) target).retryButton.setVisibility(View.VISIBLE);
                    } else {
                        ((WishesCatFragment) target).errorText.setText(body.message);
                    }
                } else {
                    ((WishesCatFragment) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Runs on every path of this case.
                WishesCatFragment.updateList(((WishesCatFragment) target), page);

                break;
            case 10:

                // Wishes images use ImageResponse with status "1".
                if (response.code() == 200) {
                    ImageResponse body = (ImageResponse) response.body();
                    if (body.status.equals("1")) {
                        // Clear-then-append keeps the same items object, unlike the cases that
                        // assign body.result directly.
                        if (page == 1) // fresh loading clear list
                            ((WishesImagesActivity) target).items.clear();
                        ((WishesImagesActivity) target).items.addAll(body.result);

                        // No 20-item check exists here, so nothing in this case marks the end of
                        // paging.
                        if (((WishesImagesActivity) target).items.size() == 0) {
                            ((WishesImagesActivity) target).errorLayout.setVisibility(View.GONE);
                            ((WishesImagesActivity) target).errorText.setText("There are no items to display :( ");
                        } else {
                            ((WishesImagesActivity) target).errorLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((WishesImagesActivity) target).errorText.setText(body.message);
                    }
                } else {
                    ((WishesImagesActivity) target).errorText.setText("Can't Connect to server.Please try again later");
                }
                // Always called with the requested page.
                WishesImagesActivity.showPage(((WishesImagesActivity) target), page);

                break;
            default:

                // The same steps as case 5, but with ImageResponse and status "1"; messages go to
                // toasts.
                if (response.code() == 200) {
                    ImageResponse body = (ImageResponse) response.body();
                    if (body.status.equals("1")) {
                        if (page == 1) // fresh loading clear list
                            ((WishesPreviewActivity) target).items.clear();
                        ((WishesPreviewActivity) target).extraItems = body.result;
                        ((WishesPreviewActivity) target).items.addAll(((WishesPreviewActivity) target).extraItems);
                        // For example, page 2 returning 7 images sets hasMorePages to false, while
                        // 20 keeps it true.
                        if (((WishesPreviewActivity) target).extraItems.size() == 0
                                || ((WishesPreviewActivity) target).extraItems.size() < 20)
                            ((WishesPreviewActivity) target).hasMorePages = false;
                    } else {
                        Toast.makeText(((WishesPreviewActivity) target).getApplicationContext(), body.message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(((WishesPreviewActivity) target).getApplicationContext(), "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
                }

                // Runs after every outcome of the default case.
                WishesPreviewActivity.showPage(((WishesPreviewActivity) target), page);
                break;
        }
    }
}
