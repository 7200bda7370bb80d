package app.ui;

import app.colorpicker.ColorSelectionListener;

/**
 * Ignores the selected colour; the dialog's OK button reports it to the real listener.
 */
public final class NoOpCallback implements ColorSelectionListener {
    @Override
    public final void onColorSelected(int color) {
    }
}
