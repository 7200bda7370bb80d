/*
 * Row holder for one font sample; MixedAdapter mode 1 sets its text view after construction.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TypefaceHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public TypefaceHolder(View view) {
        super(view);
    }
}
