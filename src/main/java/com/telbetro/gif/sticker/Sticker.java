/*
 * Base for anything StickerView draws and hit-tests. Subclasses give a size and draw in local
 * coordinates, and the shared matrix maps those coordinates to the view for drawing, borders and
 * touches.
 */
package com.telbetro.gif.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker is drawn in its own box from (0,0) to (getWidth(), getHeight()), which its matrix
 * places on the StickerView.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** The four corners on the view: top-left, top-right, bottom-right, bottom-left. */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2.0f, getHeight() / 2.0f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, so such a sticker never reports a hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
