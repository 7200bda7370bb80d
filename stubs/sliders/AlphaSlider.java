// Stand-in for the colour picker library's AlphaSlider: transparent at the left, the opaque colour at the right.
package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * alphaPatternPaint is never created in this stub and must be assigned before the first draw,
 * unlike the library's AlphaSlider, which builds it itself.
 */
public class AlphaSlider extends ColorSlider {

    public Paint alphaPatternPaint;

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        // Grey checks behind the bar show how transparent the colour is
        float cell = (bottom - top) / 2f;
        alphaPatternPaint.setColor(Color.LTGRAY);
        int column = 0;
        for (float x = left; x < right; x += cell, column++) {
            canvas.drawRect(x, column % 2 == 0 ? top : top + cell, Math.min(x + cell, right), column % 2 == 0 ? top + cell : bottom, alphaPatternPaint);
        }
        int opaque = color | 0xff000000;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, barPaint);
    }

    @Override
    protected int handleColor() {
        return (Math.round(value * 255) << 24) | (color & 0x00ffffff);
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
