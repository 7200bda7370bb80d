/*
 * Holds one row view for a RecyclerView; its card, image and text slots stay null until whoever
 * builds it assigns them.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView image;
    public TextView text;

    public CardHolder(View view) {
        super(view);
    }
}
