// Stand-in for the colour picker library's ColorPickerView: a colour wheel where a touch picks hue and saturation.
package colorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.colorpicker.ColorSelectionListener;
import sliders.AlphaSlider;
import sliders.LightnessSlider;
import ui.WheelRenderer;

/**
 * Picks a colour on a wheel: a touch sets hue from the angle and saturation from distance over the
 * wheel radius (90% of half the smaller side, capped at 1), so in a 200x200 view a touch at
 * (145,100) gives hue 0 and saturation 0.5. Lightness and alpha come from setters, and the
 * selected colour rebuilds from all four. Down and move notify the changed listeners and up the
 * selected ones, so both lists must be set before touches; with no renderer onDraw draws nothing.
 */
public class ColorPickerView extends View {

    public int density;
    public float alphaValue;
    public float lightnessValue;
    public Integer[] initialColors;
    public int colorSelection;
    public Paint transparentPaint;
    public Paint whitePaint;
    public Paint blackPaint;
    public Paint plainPaint;
    public ArrayList<ColorSelectionListener> colorChangedListeners;
    public ArrayList<ColorSelectionListener> colorSelectedListeners;
    public TextWatcher editListener;
    public int initialColor;
    public int textColor;
    public int alphaSliderViewId;
    public int lightnessSliderViewId;

    private WheelRenderer renderer;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private float hue;
    private float saturation;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color, boolean updateSliders) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightnessValue = hsv[2];
        alphaValue = Color.alpha(color) / 255f;
        if (updateSliders) {
            updateSliders();
        }
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setLightness(float lightness) {
        lightnessValue = lightness;
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        invalidate();
    }

    public void setAlphaValue(float alpha) {
        alphaValue = alpha;
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alphaValue * 255), new float[]{hue, saturation, lightnessValue});
    }

    public Integer[] getAllColors() {
        Integer[] colors = initialColors.clone();
        colors[colorSelection] = getSelectedColor();
        return colors;
    }

    private void updateSliders() {
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = wheelRadius();
        renderer.draw(canvas, cx, cy, radius, density, lightnessValue, alphaValue, plainPaint);
        double angle = Math.toRadians(hue);
        float x = cx + (float) (saturation * radius * Math.cos(angle));
        float y = cy + (float) (saturation * radius * Math.sin(angle));
        float marker = radius / Math.max(2, density);
        canvas.drawCircle(x, y, marker + 2f, blackPaint);
        canvas.drawCircle(x, y, marker + 1f, whitePaint);
        plainPaint.setColor(getSelectedColor());
        canvas.drawCircle(x, y, marker, plainPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float radius = wheelRadius();
                hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
                saturation = radius <= 0 ? 0f : Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                updateSliders();
                invalidate();
                for (ColorSelectionListener listener : colorChangedListeners) {
                    listener.onColorSelected(getSelectedColor());
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                for (ColorSelectionListener listener : colorSelectedListeners) {
                    listener.onColorSelected(getSelectedColor());
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
