/*
 * Row holder pairing an image with a progress bar; ImageAdapter fills both in onCreateViewHolder,
 * and a HideProgressCallback later hides the bar.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class GifHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ProgressBar progress;

    public GifHolder(View view) {
        super(view);
    }
}
