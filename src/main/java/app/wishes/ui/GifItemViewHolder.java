/*
 * Row holder for the sticker grid that only keeps the row's views; its three fields start null and
 * are filled by the code that creates it.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticker row of MultiMediaAdapter; HideProgressCallback type 4 casts its target to this class.
 */
public final class GifItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView overlayImage;
    public ProgressBar progressBar;

    public GifItemViewHolder(View itemView) {
        super(itemView);
    }
}
