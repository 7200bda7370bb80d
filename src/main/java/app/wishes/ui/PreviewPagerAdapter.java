/*
 * Supplies preview pages to a ViewPager, building each page from the raw_wishes_preview layout.
 * viewType 0 reads items as CategoryItem and loads them into a Fresco drawee that draws its own
 * progress bar and autoplays animations. Any other value reads items as ImageItem and loads them
 * into a plain ImageView with Picasso. Each inflated page is added to the container and also
 * returned as its key, which isViewFromObject and destroyItem then compare and remove as a
 * FrameLayout.
 */
package app.wishes.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telbetro.gif.R;
import com.telbetro.gif.model.CategoryItem;
import com.telbetro.gif.model.ImageItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.picasso.Picasso;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class PreviewPagerAdapter extends PagerAdapter {

    public final int viewType;
    public final Context context;
    public final ArrayList items;
    public final LayoutInflater inflater;

    public PreviewPagerAdapter(Context context, ArrayList items, int viewType) {
        this.viewType = viewType;
        // Both branches set the same fields; only instantiateItem behaves differently by viewType.
        switch (viewType) {
            case 0:
                this.context = context;
                this.items = items;
                this.inflater = LayoutInflater.from(context);
                break;
            default:
                this.context = context;
                this.items = items;
                this.inflater = LayoutInflater.from(context);
                break;
        }
    }

    @Override
    public int getCount() {
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        switch (viewType) {
            case 0:
                // The key is the page view itself, so the layout's root must be a FrameLayout or
                // this cast throws ClassCastException.
                return view == ((FrameLayout) object);
            default:
                return view == ((FrameLayout) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (viewType) {
            case 0:
                // Inflated with no parent. container.addView below attaches it, and the same view
                // is returned as the page key.
                View page = inflater.inflate(R.layout.raw_wishes_preview, null);
                CategoryItem item = (CategoryItem) items.get(position);
                SimpleDraweeView draweeView = page.findViewById(R.id.imgRawWishesPreview);
                ImageView imageView = page.findViewById(R.id.rawimageWishesPreview);
                ProgressBar progressBar = page.findViewById(R.id.progressRawWishesPreview);
                // Only the drawee is shown in this branch. The plain image and its bar stay
                // hidden, because the drawee draws its own progress.
                draweeView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                if (!item.image.equals("")) {
                    // The progress drawable uses the accent colour over colorPrimaryDark, with the
                    // radius from drawee_hierarchy_progress_radius. It is installed in the
                    // hierarchy before the controller is set.
                    ProgressBarDrawable progressDrawable = new ProgressBarDrawable();
                    progressDrawable.setColor(context.getResources().getColor(R.color.colorAccent));
                    progressDrawable.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    progressDrawable.setRadius(context.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));

                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.image));
                    // The DEFAULT cache choice keeps the image in the main disk cache rather than
                    // the one for small images.
                    builder.setCacheChoice(ImageRequest.CacheChoice.DEFAULT);
                    ImageRequest imageRequest = builder.build();
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    controllerBuilder.setImageRequest(imageRequest);
                    // Animated images such as GIFs play as soon as they load, and a failed load
                    // can be retried by tapping the view.
                    controllerBuilder.setAutoPlayAnimations(true);
                    controllerBuilder.setTapToRetryEnabled(true);
                    DraweeController draweeController = controllerBuilder.build();
                    draweeView.getHierarchy().setProgressBarImage(progressDrawable);
                    draweeView.setController(draweeController);
                } else {
                    // An empty URL shows the placeholder and makes no request.
                    draweeView.setImageResource(R.drawable.placeholder);
                }

                container.addView(page);
                return page;
            default:
                View view = inflater.inflate(R.layout.raw_wishes_preview, null);
                ImageItem imageItem = (ImageItem) items.get(position);
                ImageView image = view.findViewById(R.id.rawimageWishesPreview);
                ProgressBar progress = view.findViewById(R.id.progressRawWishesPreview);

                if (!imageItem.image.equals("")) {
                    // Picasso falls back to the placeholder on error and reports to
                    // HideProgressCallback, which receives this page's progress bar.
                    Picasso.get()
                        .load(imageItem.image)
                        .error(R.drawable.placeholder)
                        .into(image, new HideProgressCallback(6, this, progress));
                } else {
                    image.setImageResource(R.drawable.placeholder);
                    progress.setVisibility(View.GONE);
                }

                container.addView(view);
                return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (viewType) {
            case 0:
                // Removes the page that instantiateItem added; object is that page.
                container.removeView((FrameLayout) object);
                break;
            default:
                container.removeView((FrameLayout) object);
                break;
        }
    }
    
}
