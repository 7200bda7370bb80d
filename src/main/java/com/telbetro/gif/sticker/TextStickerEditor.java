/*
 * Lays the sticker's text out in a StaticLayout and draws it inside a padded box. resizeText sets
 * the paint to maxTextSize and builds the layout at the text's natural width, capped so that the
 * box fits the screen. getWidth, getHeight and draw build the layout on first use. setTypeface
 * rebuilds a layout that already exists. setTextSize only stores the new size, so it shows after
 * the next resizeText. The text must be set before any of these run, since resizeText reads its
 * length.
 */
package com.telbetro.gif.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A text sticker. The caller sets text, alignment, typeface and colours, then resizeText() lays
 * the text out and gives the sticker its size. Lines wrap at the screen width; the box keeps a
 * small padding around the text for the shadow and the selection border.
 */
public class TextStickerEditor extends Sticker {
    public CharSequence text;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public int shadowColor;
    public Typeface typeface;

    private final DisplayMetrics metrics;
    private final float padding;
    private float maxTextSize;
    private StaticLayout layout;

    public TextStickerEditor(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        // 8dp in pixels; at density 2 this is 16px. Half of it becomes the shadow radius and a
        // quarter the shadow offset.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics);
        paint.setColor(Color.BLACK);
        paint.setTextSize(maxTextSize);
        // Colour 0 is fully transparent, so the shadow layer exists from the start but stays
        // invisible until a colour is given.
        setShadowColor(0);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface(typeface);
        // A new typeface changes the text's width, so an existing layout is made again.
        if (layout != null) {
            resizeText();
        }
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        // With 16px padding this gives an 8px blur shifted 4px right and down, which stays inside
        // the padded box.
        paint.setShadowLayer(padding / 2, padding / 4, padding / 4, color);
    }

    /** The text size in sp. */
    public void setTextSize(float size) {
        // The paint and the layout keep the old size until resizeText runs again.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics);
    }

    public void resizeText() {
        paint.setTextSize(maxTextSize);
        // Keeps the box on screen: a 1080px screen with 16px padding leaves 1048px for the text.
        int maxWidth = (int) (metrics.widthPixels - 2 * padding);
        // The widest line's unwrapped width, rounded up so the layout width is never below what
        // the text needs.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        // A non-positive cap, from a screen narrower than the padding, is ignored rather than
        // forcing a zero width.
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        // At least 1px, so empty text still gets a layout; narrower widths make the builder wrap
        // lines.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(alignment)
                .build();
    }

    @Override
    public int getWidth() {
        if (layout == null) {
            resizeText();
        }
        // Layout size plus padding on both sides; the height below is derived the same way.
        return (int) (layout.getWidth() + 2 * padding);
    }

    @Override
    public int getHeight() {
        if (layout == null) {
            resizeText();
        }
        return (int) (layout.getHeight() + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            resizeText();
        }
        canvas.save();
        // The matrix places the sticker; the translate comes after it, so the padding is in
        // sticker space. save and restore leave the canvas as it was.
        canvas.concat(matrix);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
