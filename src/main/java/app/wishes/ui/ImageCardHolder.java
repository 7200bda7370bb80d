/*
 * Row holder for a cake thumbnail. MultiMediaAdapter assigns the progress bar, image and icon
 * views after construction, and they start out null.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageCardHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public ImageView image;
	public ImageView stickerIcon;

    public ImageCardHolder(View itemView) {
        super(itemView);
    }
}
