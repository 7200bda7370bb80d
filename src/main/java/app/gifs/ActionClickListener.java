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
        switch (type) {
            case 0: {
                //Preview
                Context context = (Context) target;
                Intent se = new Intent(context, ImagePreviewActivity.class);
                se.putExtra("outputfile", (File) data);
                context.startActivity(se);
                return;
            }
            default: {
                //Color picker
                ColorPickerDialogBuilder keepBuild = (ColorPickerDialogBuilder) data;
                ColorSelectionListener strColor = (ColorSelectionListener) target;
                ColorPickerView colorPickerView = keepBuild.colorPicker;
                int selectedColor = colorPickerView.getSelectedColor();
                colorPickerView.getAllColors();
                strColor.onColorSelected(selectedColor);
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
