// Stand-in for the colour picker library's paint factory.
package drawing;

import app.colorpicker.PaintBuilder;

public final class PaintFactory {

    public static PaintBuilder newPaint() {
        return new PaintBuilder();
    }
}
