/*
 * Keeps CreateCardActivity in step with the sticker view and handles pull-to-refresh on its card
 * list. Selection copies a text sticker's text, color, shadow and typeface into the activity and
 * sets typeKey to text or image; removal clears quote, textColor and mode. Those fields drive the
 * text actions of CreateCardClickListener, which refuse to run while quote is null or typeKey is
 * image or empty. Cancel, reset and drag events are ignored.
 */
package app.ui;

import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.sticker.OnStickerOperationListener;
import com.telbetro.gif.sticker.Sticker;
import com.telbetro.gif.sticker.TextStickerEditor;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.utils.AppUtils;

public final class StickerListener implements SwipeRefreshLayout.OnRefreshListener, OnStickerOperationListener {
    public final CreateCardActivity activity;

    public StickerListener(CreateCardActivity createCardActivity) {
        this.activity = createCardActivity;
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onCancel() {
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onDragEnd() {
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onDragStart() {
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onReset() {
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onStickerDoubleTap() {
        // Only text stickers open the edit dialog on double tap.
        if (CreateCardActivity.stickerView.getCurrentSticker() instanceof TextStickerEditor) {
            CreateCardActivity createCardActivity = this.activity;
            createCardActivity.typeKey = "text";
            CreateCardActivity.showTextDialog(createCardActivity, "edit");
        }
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onStickerRemoved() {
        // A null quote makes the text actions report that no text was entered, and zero textColor
        // and mode make the style action build its next sticker without stored colors.
        CreateCardActivity createCardActivity = this.activity;
        createCardActivity.quote = null;
        createCardActivity.textColor = 0;
        createCardActivity.mode = 0;
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onStickerChanged() {
        CreateCardActivity createCardActivity = this.activity;
        createCardActivity.invalidateOptionsMenu();
        // Each change derives typeKey again from the class of the current sticker.
        if (CreateCardActivity.stickerView.getCurrentSticker() instanceof TextStickerEditor) {
            createCardActivity.typeKey = "text";
        } else {
            createCardActivity.typeKey = "image";
        }
    }

    @Override // com.telbetro.gif.sticker.OnStickerOperationListener
    public final void onStickerSelected(Sticker sticker) {
        // Unlocks the view, undoing the lock set by actions 0, 1 and 10 of
        // CreateCardClickListener.
        CreateCardActivity.stickerView.setLocked(false);
        CreateCardActivity.stickerView.refresh();
        String name = CreateCardActivity.stickerView.getCurrentSticker().getClass().getName();
        System.out.println(name);
        boolean isText = sticker instanceof TextStickerEditor;
        CreateCardActivity createCardActivity = this.activity;
        if (isText) {
            TextStickerEditor textSticker = (TextStickerEditor) sticker;
            createCardActivity.quote = textSticker.text.toString();
            createCardActivity.textColor = textSticker.paint.getColor();
            createCardActivity.shadowColor = textSticker.shadowColor;
            CreateCardActivity.textTypeface = textSticker.typeface;
            createCardActivity.typeKey = "text";
            return;
        }
        createCardActivity.typeKey = "image";
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Online with no cards, the spinner is not stopped here while requestNativeAdsAndLoad
        // runs; offline, it stops before local stickers load; with cards present it just stops.
        CreateCardActivity createCardActivity = this.activity;
        if (createCardActivity.mainCards.size() == 0) {
            if (AppUtils.isOnline) {
                CreateCardActivity.requestNativeAdsAndLoad(createCardActivity, createCardActivity.selectedTab);
                return;
            }
            createCardActivity.swipeRefresh.setRefreshing(false);
            CreateCardActivity.loadStickers(createCardActivity);
            return;
        }
        createCardActivity.swipeRefresh.setRefreshing(false);
    }
}
