/*
 * Row holder for one text row; MixedAdapter mode 0 assigns its text view right after construction.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PremiumTextHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public PremiumTextHolder(View view) {
        super(view);
    }
}
