package app.colorpicker;

/**
 * Interface for get selected color  from ColorPickerView
 */
public interface ColorSelectionListener {

    /**
     * Called with the selected color.
     */
    void onColorSelected(int color);
}
