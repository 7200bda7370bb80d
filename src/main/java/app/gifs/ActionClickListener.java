/*
 * Dialog button handler whose constructor picks the action: with a Context and a File it opens
 * ImagePreviewActivity for that file, and with a ColorPickerDialogBuilder and a
 * ColorSelectionListener it reports the picker's chosen color. Both objects are stored untyped in
 * target and data and cast back in onClick, so type must match what the constructor stored.
 */
package app.gifs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorSelectionListener;

import com.telbetro.gif.ImagePreviewActivity;

import java.io.File;

import colorview.ColorPickerView;

public final class ActionClickListener implements DialogInterface.OnClickListener{

    // 0 opens the image preview, anything else reports the picked color
    public final int type;
    public final Object target;
    public final Object data;

    public ActionClickListener(ColorPickerDialogBuilder colorPickerDialogBuilder, ColorSelectionListener listener) {
        this.type = 1;
        this.data = colorPickerDialogBuilder;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button index is ignored; every button that uses this listener does the same
        // thing.
        switch (type) {
            case 0: {
                //Preview
                Context context = (Context) target;
                Intent intent = new Intent(context, ImagePreviewActivity.class);
                // The File goes in as a Serializable extra under the key outputfile.
                intent.putExtra("outputfile", (File) data);
                context.startActivity(intent);
                return;
            }
            default: {
                //Color picker
                ColorPickerDialogBuilder builder = (ColorPickerDialogBuilder) data;
                ColorSelectionListener listener = (ColorSelectionListener) target;
                ColorPickerView colorPickerView = builder.colorPicker;
                // Read at click time, so the listener gets the color shown when the button was
                // pressed.
                int selectedColor = colorPickerView.getSelectedColor();
                colorPickerView.getAllColors();
                listener.onColorSelected(selectedColor);
                return;
            }
        }
    }

    public ActionClickListener(Context context, File outputFile){
        this.type = 0;
        this.target = context;
        this.data = outputFile;
    }
}
