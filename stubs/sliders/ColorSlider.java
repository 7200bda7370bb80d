// Stand-in for the colour picker library's slider base: a horizontal bar with a handle that feeds a value of 0..1 to the picker.
package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import colorview.ColorPickerView;

/**
 * barPaint, solidPaint and clearingStroke are never created in this stub, so onDraw throws a
 * NullPointerException until other code assigns all three, unlike the library's slider, which
 * builds its paints itself.
 */
public abstract class ColorSlider extends View {

    public Paint barPaint;
    public Paint solidPaint;
    public Paint clearingStroke;

    protected ColorPickerView colorPicker;
    protected int color = Color.WHITE;
    protected float value = 1f;

    public ColorSlider(Context context) {
        super(context);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    protected abstract float valueOf(int color);

    protected abstract void drawBar(Canvas canvas, float left, float top, float right, float bottom);

    protected abstract int handleColor();

    protected abstract void onValueChanged(float value);

    private float handleRadius() {
        return getHeight() / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = handleRadius();
        float left = radius;
        float right = getWidth() - radius;
        float cy = getHeight() / 2f;
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawBar(canvas, left, cy - radius / 3f, right, cy + radius / 3f);
        float x = left + value * (right - left);
        canvas.drawCircle(x, cy, radius, clearingStroke);
        solidPaint.setColor(handleColor());
        canvas.drawCircle(x, cy, radius * 0.75f, solidPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                float radius = handleRadius();
                float width = getWidth() - 2 * radius;
                value = width <= 0 ? 0f : Math.max(0f, Math.min(1f, (event.getX() - radius) / width));
                if (colorPicker != null) {
                    onValueChanged(value);
                }
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
