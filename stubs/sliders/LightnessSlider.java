// Stand-in for the colour picker library's LightnessSlider: black at the left, the colour at full lightness at the right.
package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class LightnessSlider extends ColorSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    private float[] hsv() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        float[] hsv = hsv();
        hsv[2] = 1f;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, barPaint);
    }

    @Override
    protected int handleColor() {
        float[] hsv = hsv();
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setLightness(value);
    }
}
