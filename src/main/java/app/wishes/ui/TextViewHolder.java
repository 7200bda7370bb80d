/*
 * Row holder with a single text view field, which stays null until its creator assigns it.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView text;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
