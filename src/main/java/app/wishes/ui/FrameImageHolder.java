/*
 * Row holder for one frame thumbnail. FrameAdapter assigns its image, icon and loading bar right
 * after construction, and until then they are null.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;
	public ImageView stickerIcon;
    public ProgressBar progressBar;

    public FrameImageHolder(View itemView) {
        super(itemView);
    }
}
