/*
 * Row holder for a quote card. Its four text views and card view start null, and
 * ActionClickListener reads quoteText and cardView from it.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class QuoteHolder extends RecyclerView.ViewHolder {
	
	public TextView authorText;
	public TextView categoryText;
	public TextView quoteText;
	public TextView countText;
	public CardView cardView;

    public QuoteHolder(View itemView) {
        super(itemView);
    }
}
