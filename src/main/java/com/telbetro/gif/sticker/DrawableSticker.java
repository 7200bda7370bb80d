/*
 * Wraps a Drawable as a Sticker whose box is the drawable's intrinsic size, drawing it through the
 * sticker's matrix.
 */
package com.telbetro.gif.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Shows a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are set once, so the drawable fills exactly the box that getWidth and getHeight
        // report.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this matrix from reaching later stickers.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
