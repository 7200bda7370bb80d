/*
 * Bare row holder for a card with an image and a title. Its three view fields stay null until the
 * adapter that creates it assigns them.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardImageHolder extends RecyclerView.ViewHolder {

	public ImageView imageView;
	public CardView cardView;
	public TextView titleText;

    public CardImageHolder(View itemView) {
        super(itemView);
    }
}
