/*
 * Inflates the dialog_view layout and looks up its three controls once, so callers set listeners
 * on the fields instead of searching the tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.telbetro.gif.R;

/**
 * Views of the remove-watermark sheet (layout dialog_view): the root card, Pay, the close button
 * and the close text.
 */
public final class DialogViewBinding {
    public final View root;
    public final View payButton;
    public final View closeButton;
    public final View dismissText;

    public DialogViewBinding(View rootView) {
        this.root = rootView;
        // findViewById returns null when an id is missing from the layout, so each field is only
        // as reliable as the layout.
        this.payButton = rootView.findViewById(R.id.btnPay);
        this.closeButton = rootView.findViewById(R.id.btnClose);
        this.dismissText = rootView.findViewById(R.id.txtClose);
    }

    public static DialogViewBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the caller decides which
        // dialog holds it.
        return new DialogViewBinding(inflater.inflate(R.layout.dialog_view, null, false));
    }
}
