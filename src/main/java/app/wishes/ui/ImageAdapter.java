/*
 * Feeds a RecyclerView grid of images that Picasso loads, in one of two modes fixed at
 * construction. Mode 0 reads CategoryItem entries from the static imageList and binds GifHolder
 * rows; any other mode reads ImageItem entries from the static gifList and binds
 * ImageLoadingViewHolder rows. The constructor writes its items into the static list for its mode,
 * so the adapter built last replaces the list that every adapter reading that field sees. Each row
 * shows a progress bar from creation until HideProgressCallback hides it, or the bind hides it at
 * once when the URL is empty.
 */
package app.wishes.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetro.gif.R;
import com.telbetro.gif.model.CategoryItem;
import com.telbetro.gif.model.ImageItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Both lists are shared by all instances: the constructor sets them, and getItemCount and
     * onBindViewHolder read them.
     */
    public static ArrayList gifList;
    public static ArrayList imageList;

    public final Context context;
    public final String label;
    public final LayoutInflater inflater;
    public final int layoutId;
    public final int mode;

    @Override
    public final int getItemCount() {
        // The count must come from the same list that onBindViewHolder indexes for this mode, or a
        // bind would run past the end.
        switch (this.mode) {
            case 0:
                return imageList.size();
            default:
                return gifList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                GifHolder gifHolder = (GifHolder) holder;
                // An empty URL skips Picasso, shows the placeholder and hides the bar here, since
                // no callback will ever run for this row.
                if (!((CategoryItem) imageList.get(position)).image.equals("")) {
                    // Type code 0 tells the callback that gifHolder is a GifHolder; the error
                    // drawable covers failed loads.
                    Picasso.get().load(((CategoryItem) imageList.get(position)).image).error(R.drawable.placeholder).into(gifHolder.image, new HideProgressCallback(0, this, gifHolder));
                } else {
                    gifHolder.image.setImageResource(R.drawable.placeholder);
                    gifHolder.progress.setVisibility(View.GONE);
                }
                // The listener keeps the position from bind time, so it stays correct only while
                // rows are rebound after items move.
                gifHolder.image.setOnClickListener(new ItemClickListener(this, position, 1));
                return;
            default:
                ImageLoadingViewHolder imageLoadingViewHolder = (ImageLoadingViewHolder) holder;
                if (!((ImageItem) gifList.get(position)).image.equals("")) {
                    // Type code 5 must match the ImageLoadingViewHolder passed as target.
                    Picasso.get().load(((ImageItem) gifList.get(position)).image).error(R.drawable.placeholder).into(imageLoadingViewHolder.imageView, new HideProgressCallback(5, this, imageLoadingViewHolder));
                } else {
                    imageLoadingViewHolder.imageView.setImageResource(R.drawable.placeholder);
                    imageLoadingViewHolder.progressBar.setVisibility(View.GONE);
                }
                imageLoadingViewHolder.imageView.setOnClickListener(new ItemClickListener(this, position, 9));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                GifHolder gifHolder;
                // Inflated without attaching because RecyclerView adds the row to its parent
                // itself.
                View view = this.inflater.inflate(this.layoutId, viewGroup, false);
                gifHolder = new GifHolder(view);
                gifHolder.image = view.findViewById(R.id.imageRawBg);
                // CENTER_CROP fills the cell and trims the overflow rather than leaving bars.
                gifHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                gifHolder.progress = view.findViewById(R.id.progressRawBg);
                // The bar shows from creation until the load callback hides it.
                gifHolder.progress.setVisibility(View.VISIBLE);
                return gifHolder;
            }
            default: {
                ImageLoadingViewHolder imageLoadingViewHolder;
                View view = this.inflater.inflate(this.layoutId, viewGroup, false);
                imageLoadingViewHolder = new ImageLoadingViewHolder(view);
                imageLoadingViewHolder.imageView = view.findViewById(R.id.imageRawBg);
                imageLoadingViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoadingViewHolder.progressBar = view.findViewById(R.id.progressRawBg);
                imageLoadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                return imageLoadingViewHolder;
            }
        }
    }

    /**
     * Mode 1 stores items in gifList and any other value stores them in imageList; layout, context
     * and inflater are the same either way.
     */
    public ImageAdapter(Context context, ArrayList items, String label, int mode) {
        super();
        this.mode = mode;
        if (mode != 1) {
            this.context = context;
            this.layoutId = R.layout.raw_image;
            imageList = items;
            this.label = label;
            this.inflater = LayoutInflater.from(context);
            return;
        }
        this.context =  context;
        this.layoutId = R.layout.raw_image;
        gifList = items;
        this.label = label;
        this.inflater = LayoutInflater.from(context);
    }
}
