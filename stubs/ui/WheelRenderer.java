// Stand-in for the colour picker library's wheel renderer: draws rings of colour dots (hue by angle, saturation by ring).
package ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WheelRenderer {

    // The flower wheel grows its dots towards the rim; the simple wheel keeps one dot size
    private final boolean flower;

    public WheelRenderer(boolean flower) {
        this.flower = flower;
    }

    public void draw(Canvas canvas, float cx, float cy, float radius, int density, float lightness, float alpha, Paint paint) {
        int rings = Math.max(2, density);
        float step = radius / (rings - 1);
        float[] hsv = new float[3];
        for (int ring = 0; ring < rings; ring++) {
            float distance = ring * step;
            float saturation = (float) ring / (rings - 1);
            float dot = flower ? step * (0.25f + 0.3f * saturation) : step * 0.4f;
            int count = ring == 0 ? 1 : (int) Math.max(1, 2 * Math.PI * distance / step);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = saturation;
                hsv[2] = lightness;
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
                canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), dot, paint);
            }
        }
    }
}
