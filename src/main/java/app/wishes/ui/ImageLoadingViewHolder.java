/*
 * Row holder for the wish image grid that only keeps the row's views; both fields start null and
 * are filled by the code that creates it.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wish image row of ImageAdapter; HideProgressCallback type 5 casts its target to this class.
 */
public final class ImageLoadingViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ProgressBar progressBar;

    public ImageLoadingViewHolder(View itemView) {
        super(itemView);
    }
}
