// Stand-in for the colour picker library's paint builder.
package app.colorpicker;

import android.graphics.Paint;

public final class PaintBuilder {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintBuilder color(int color) {
        paint.setColor(color);
        return this;
    }
}
