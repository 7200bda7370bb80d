/*
 * Repaints one swatch of the gradient screen with the picked colour and stores that colour in the
 * activity's static startColor or endColor. The preview background is then rebuilt from both
 * statics. Because the colours are static, they are shared by every listener instance and stay set
 * between picks.
 */
package picker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import app.colorpicker.ColorSelectionListener;

import com.telbetro.gif.GradientColorActivity;

/**
 * Receives the colour picked for one swatch of the gradient screen. Colour type 1 is the start
 * colour and any other value the end colour.
 */
public final class GradientColorListener implements ColorSelectionListener {
    public final int colorType;
    public final GradientColorActivity activity;

    public GradientColorListener(GradientColorActivity activity, int colorType) {
        this.colorType = colorType;
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(color);
        // A 1px black border keeps the swatch's edge visible against a similar background.
        swatch.setStroke(1, Color.BLACK);
        switch (colorType) {
            case 1:
                GradientColorActivity.startColor = color;
                activity.startColorText.setBackgroundDrawable(swatch);
                break;
            default:
                GradientColorActivity.endColor = color;
                activity.endColorText.setBackgroundDrawable(swatch);
                break;
        }
        // Both stored colours are read, so changing one keeps the other. The gradient runs from
        // the bottom-left corner to the top-right corner.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{GradientColorActivity.startColor, GradientColorActivity.endColor});
        gradientDrawable.setCornerRadius(0f);
        activity.gradientLayout.setBackgroundDrawable(gradientDrawable);
    }
}
