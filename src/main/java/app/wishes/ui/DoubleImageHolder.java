/*
 * Row holder for a RecyclerView; its image, progress bar and sticker icon start null and must be
 * assigned after construction.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class DoubleImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ProgressBar progress;
    public ImageView stickerIcon;

    public DoubleImageHolder(View view) {
        super(view);
    }
}
