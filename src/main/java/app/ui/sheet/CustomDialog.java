/*
 * A BottomSheetDialog subclass that only passes the context to its superclass and adds no
 * behaviour.
 */
package app.ui.sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The purchase sheets of the home screen and the editors.
 */
public class CustomDialog extends BottomSheetDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
