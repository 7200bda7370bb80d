/*
 * Receives StickerView's touch and edit events; the view checks for a null listener before every
 * call.
 */
package com.telbetro.gif.sticker;

/**
 * Callbacks of a StickerView's touch operations. The view reports the touched sticker in
 * onStickerSelected; the other calls carry nothing, and getCurrentSticker() gives the sticker.
 */
public interface OnStickerOperationListener {
    /**
     * Fires on a touch on empty space while unlocked.
     */
    void onCancel();

    void onDragEnd();

    void onDragStart();

    void onReset();

    void onStickerDoubleTap();

    void onStickerRemoved();

    void onStickerChanged();

    void onStickerSelected(Sticker sticker);
}
