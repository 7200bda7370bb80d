/*
 * Retrofit callback that turns a GifResponse into PhotoFrameActivity's frame or sticker list.
 * Success, a server error and a network failure all end by calling the matching results method
 * with the requested page. Page 1 replaces the list with the response's result, and later pages
 * append to it, so items build up as the user scrolls. Error text is set before the results method
 * is called.
 */
package app.ui;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.model.GifResponse;

/**
 * Action 0 fills the frame list and ends in showFrameResults. Any other action fills the sticker
 * list and ends in showStickerResults. page is the page the request asked for.
 */
public final class PhotoFrameResponseCallback implements Callback {
    /**
     * 0 selects the frame branch, and any other value selects the sticker branch in both callback
     * methods.
     */
    public final int action;
    public final PhotoFrameActivity activity;
    public final int page;

    /**
     * page is kept so the response can decide between replacing the list and appending to it.
     */
    public PhotoFrameResponseCallback(PhotoFrameActivity activity, int page, int action) {
        this.action = action;
        this.activity = activity;
        this.page = page;
    }

    /**
     * On a network failure the stack trace is printed and a connection message is shown, and the
     * results step still runs for the same page.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.action) {
            case 0:
                t.printStackTrace();
                this.activity.errorText.setText("Can't Connect to server.Please try again later");
                PhotoFrameActivity.showFrameResults(this.activity, this.page);
                return;
            default:
                t.printStackTrace();
                this.activity.errorText.setText("Can't Connect to server.Please try again later");
                PhotoFrameActivity.showStickerResults(this.activity, this.page);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.action) {
            case 0:
                // Only HTTP 200 counts as success; any other code, including other 2xx codes,
                // shows the connection message.
                if (response.code() == 200) {
                    GifResponse gifResponse = (GifResponse) response.body();
                    // The status is compared as the string "1"; any other status shows the
                    // server's message and leaves frameList unchanged.
                    if (gifResponse.status.equals("1")) {
                        if (this.page == 1) {
                            // The list reference itself is replaced with the response's result,
                            // and it is not copied.
                            this.activity.frameList = gifResponse.result;
                        } else {
                            this.activity.frameList.addAll(gifResponse.result);
                        }
                        // If the list is still empty after the merge, the error button is hidden
                        // and a "no items" text is shown; otherwise the button is made visible.
                        if (this.activity.frameList.size() == 0) {
                            this.activity.errorButton.setVisibility(View.GONE);
                            this.activity.errorText.setText("There are no items to display :( ");
                        } else {
                            this.activity.errorButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On this path the frame list is kept as it was, and only the message is
                        // updated.
                        this.activity.errorText.setText(gifResponse.message);
                    }
                } else {
                    this.activity.errorText.setText("Can't Connect to server.Please try again later");
                }
                PhotoFrameActivity.showFrameResults(this.activity, this.page);
                return;
            default:
                if (response.code() == 200) {
                    GifResponse gifResponse = (GifResponse) response.body();
                    if (gifResponse.status.equals("1")) {
                        if (this.page == 1) {
                            this.activity.stickerList = gifResponse.result;
                        } else {
                            this.activity.stickerList.addAll(gifResponse.result);
                        }
                        if (this.activity.stickerList.size() == 0) {
                            this.activity.errorButton.setVisibility(View.GONE);
                            this.activity.errorText.setText("There are no items to display :( ");
                        } else {
                            this.activity.errorButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Unlike the frame branch, a failed status empties stickerList before the
                        // results step.
                        this.activity.stickerList.clear();
                        this.activity.errorText.setText(gifResponse.message);
                    }
                } else {
                    this.activity.errorText.setText("Can't Connect to server.Please try again later");
                }
                PhotoFrameActivity.showStickerResults(this.activity, this.page);
                return;
        }
    }
}
