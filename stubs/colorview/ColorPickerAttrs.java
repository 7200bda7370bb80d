// Stand-in for the colour picker library's styleable attribute ids (declared in res/values/attrs_color_picker.xml).
package colorview;

import com.telbetro.gif.R;

public final class ColorPickerAttrs {

    public static final int[] attrs = R.styleable.ColorPickerAttrs;

    private ColorPickerAttrs() {
    }
}
