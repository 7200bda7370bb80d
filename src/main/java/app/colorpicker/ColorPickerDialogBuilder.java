/*
 * Assembles an AlertDialog whose view is a vertical LinearLayout holding a ColorPickerView and,
 * when enabled, a lightness slider and an alpha slider beneath it. create sets up the container
 * and the picker with its paints, listener lists and themed attributes. Callers can then change
 * showLightness, showAlpha and colors before calling buildDialog. buildDialog picks the starting
 * color from colors, attaches each enabled slider to the picker and returns the dialog, and
 * ActionClickListener later reads the picker back through the colorPicker field.
 */
package app.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appodeal.ads.t3_2;
import com.appodeal.ads.utils.debug.m_2;
import com.telbetro.gif.R;

import androidx.appcompat.app.AlertDialog;
import ui.WheelRenderer;

import java.util.ArrayList;

import colorview.ColorPickerAttrs;
import colorview.ColorPickerView;
import drawing.PaintFactory;
import sliders.AlphaSlider;
import sliders.LightnessSlider;

/**
 * Builds a color picker dialog with optional lightness and alpha sliders.
 */

public final class ColorPickerDialogBuilder {

    public AlertDialog.Builder dialogBuilder;
    public ColorPickerView colorPicker;
    public LinearLayout container;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;

    public boolean showLightness;
    public boolean showAlpha;
    /**
     * Up to five seed colors; buildDialog uses only the run of non-null entries starting at index
     * 0.
     */
    public Integer[] colors;

    public static ColorPickerDialogBuilder create(Context context) {
        ColorPickerDialogBuilder creator;
        creator = new ColorPickerDialogBuilder();
        creator.showLightness = true;
        creator.showAlpha = true;
        creator.colors = new Integer[]{null, null, null, null, null};

        // Adding 0.5 before the int cast rounds the pixel size to nearest, e.g. 15.6 becomes 16
        // rather than 15.
        int margin = (int) (context.getResources().getDimension(R.dimen.default_slider_margin) + 0.5f);
        int marginTop = (int) (context.getResources().getDimension(R.dimen.default_slider_margin_btw_title) + 0.5f);

        creator.dialogBuilder = new AlertDialog.Builder(context, 0);
        creator.container = new LinearLayout(context);
        creator.container.setOrientation(LinearLayout.VERTICAL);
        creator.container.setGravity(Gravity.CENTER_HORIZONTAL);
        creator.container.setPadding(margin, marginTop, margin, margin);

        // Zero height with weight 1 lets the picker take whatever vertical space the sliders
        // leave.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        ColorPickerView colorPicker = new ColorPickerView(context);
        // Density is replaced below by the styled attribute, and initialColors by buildDialog.
        colorPicker.density = 10;
        colorPicker.alphaValue = 1.0f;
        colorPicker.lightnessValue = 1.0f;
        colorPicker.initialColors = new Integer[]{null, null, null, null, null};
        colorPicker.colorSelection = 0;
        PaintBuilder transparent = PaintFactory.newPaint();
        transparent.color(Color.TRANSPARENT);
        colorPicker.transparentPaint = (Paint) transparent.paint;
        PaintBuilder white = PaintFactory.newPaint();
        white.color(Color.WHITE);
        colorPicker.whitePaint = (Paint) white.paint;
        PaintBuilder black = PaintFactory.newPaint();
        black.color(Color.BLACK);
        colorPicker.blackPaint = (Paint) black.paint;
        colorPicker.plainPaint = (Paint) PaintFactory.newPaint().paint;
        colorPicker.colorChangedListeners = new ArrayList<>();
        colorPicker.colorSelectedListeners = new ArrayList<>();
        colorPicker.editListener = new m_2(colorPicker, 1);
        // With a null AttributeSet only theme values are found, so each getInt falls back to its
        // second argument when the theme gives nothing.
        TypedArray array = context.obtainStyledAttributes(null, ColorPickerAttrs.attrs);
        colorPicker.density = array.getInt(2, 10);
        colorPicker.initialColor = array.getInt(3, -1);
        colorPicker.textColor = array.getInt(8, -1);
        int wheelType = array.getInt(10, 0);
        // Only wheel type 1 selects renderer 2, every other value selects renderer 1
        WheelRenderer renderer = t3_2.K(wheelType == 0 || wheelType != 1 ? 1 : 2);
        colorPicker.alphaSliderViewId = array.getResourceId(1, 0);
        colorPicker.lightnessSliderViewId = array.getResourceId(5, 0);
        colorPicker.setRenderer(renderer);
        colorPicker.setDensity(colorPicker.density);
        colorPicker.setInitialColor(colorPicker.initialColor, true);
        // Recycled only after every attribute is read; a recycled TypedArray cannot be read again.
        array.recycle();
        creator.colorPicker = colorPicker;
        // The picker is added first, so sliders added by buildDialog appear beneath it.
        creator.container.addView(creator.colorPicker, params);
        creator.dialogBuilder.setView(creator.container);
        return creator;
    }

    public final AlertDialog buildDialog() {
        int selection = 0;
        final Context context = dialogBuilder.getContext();

        // Start from the middle of the colors that are set
        int i = 0;
        // Each step sets selection to half the count so far; for [a, b, c, null, null] it goes 0,
        // 1, 1, ending at index 1. The loop stops at the first null, so later entries are ignored.
        while (i < colors.length && colors[i] != null) {
            selection = ++i / 2;
        }

        colorPicker.initialColors = colors;
        colorPicker.colorSelection = selection;
        // If colors[0] is null the loop never runs, selection stays 0 and white is used; colors
        // needs at least one slot or this index fails.
        colorPicker.setInitialColor((colors[selection] == null) ? Color.WHITE : colors[selection], true);
        if (showLightness) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDimension(R.dimen.default_slider_height) + 0.5f));
            lightnessSlider = new LightnessSlider(context);

            // Set paints
            lightnessSlider.barPaint = (Paint) PaintFactory.newPaint().paint;
            lightnessSlider.solidPaint = (Paint) PaintFactory.newPaint().paint;
            PaintBuilder wrapper = PaintFactory.newPaint();
            wrapper.color(Color.WHITE);
            ((Paint) wrapper.paint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // PorterDuff CLEAR erases destination pixels wherever this stroke draws, so its white
            // color never shows.
            lightnessSlider.clearingStroke = (Paint) wrapper.paint;

            lightnessSlider.setLayoutParams(params);
            container.addView(lightnessSlider);
            colorPicker.setLightnessSlider(lightnessSlider);
            Integer init = 0;

            // Recomputes the picker's middle index, so the slider starts on the picker's initial
            // color.
            i = 0;
            while (i < colors.length && colors[i] != null) {
                init = ++i / 2;
            }

            lightnessSlider.setColor((colors[init] == null) ? Color.WHITE : colors[init]);
        }

        // Added after the lightness slider, so when both are shown the alpha bar sits lowest.
        if (showAlpha) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDimension(R.dimen.default_slider_height) + 0.5f));
            alphaSlider = new AlphaSlider(context);

            // Set paints
            alphaSlider.alphaPatternPaint = (Paint) PaintFactory.newPaint().paint;
            alphaSlider.barPaint = (Paint) PaintFactory.newPaint().paint;
            alphaSlider.solidPaint = (Paint) PaintFactory.newPaint().paint;
            PaintBuilder wrapper = PaintFactory.newPaint();
            wrapper.color(Color.WHITE);
            ((Paint) wrapper.paint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Same erasing stroke as the lightness slider.
            alphaSlider.clearingStroke = (Paint) wrapper.paint;

            alphaSlider.setLayoutParams(params);
            container.addView(alphaSlider);
            colorPicker.setAlphaSlider(alphaSlider);
            Integer init = 0;

            i = 0;
            while (i < colors.length && colors[i] != null) {
                init = ++i / 2;
            }

            alphaSlider.setColor((colors[init] == null) ? Color.WHITE : colors[init]);
        }

        // The container was already set as the dialog view in create, so the sliders added above
        // are part of it.
        return dialogBuilder.create();
    }
}
