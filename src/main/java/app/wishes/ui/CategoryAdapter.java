/*
 * Binds two kinds of category cards into a RecyclerView and opens the matching list screen when a
 * card is tapped. The constructor's viewType picks the mode: 1 stores the list as the wish
 * categories, and any other value stores it as the quote categories. getItemCount, binding and
 * view creation read the quote list for mode 0 and the wish list otherwise. Both lists are static,
 * so a newly built adapter replaces the list that other adapters reading that list see. Each card
 * image gets a height based on the screen and loads from its URL, or shows a placeholder when it
 * has none.
 */
package app.wishes.ui;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetro.gif.QuotesActivity;
import com.telbetro.gif.R;
import com.telbetro.gif.WishesImagesActivity;
import com.telbetro.gif.model.NamedImageItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final com.appodeal.ads.segments.f_2 adSegments;
    public final LayoutInflater inflater;
    /**
     * Screen height in pixels divided by 3.3, truncated: a 2340 px tall display gives 709 px for
     * every card image.
     */
    public final int imageHeight;
    public int selectedIndex;
    public final int layoutRes;
    public final int viewType;
    /**
     * Static, so shared by all instances. Each constructor call overwrites one of the two lists.
     */
    public static ArrayList quoteItems;
    public static ArrayList wishItems;

    /**
     * Both branches build the same fields and differ only in which static list they store.
     * selectedIndex is set only in the quote branch.
     */
    public CategoryAdapter(FragmentActivity activity, int layoutRes, ArrayList items, int viewType) {
        this.viewType = viewType;
        if (viewType != 1) {
            this.selectedIndex = 0;
            this.context = activity;
            this.layoutRes = layoutRes;
            quoteItems = items;
            this.inflater = LayoutInflater.from(activity);
            this.adSegments = new com.appodeal.ads.segments.f_2(activity);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            this.imageHeight = (int) ((double) metrics.heightPixels / 3.3);
        } else {
            this.context = activity;
            this.layoutRes = layoutRes;
            wishItems = items;
            this.inflater = LayoutInflater.from(activity);
            this.adSegments = new com.appodeal.ads.segments.f_2(activity);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            this.imageHeight = (int) ((double) metrics.heightPixels / 3.3);
        }
    }

    /**
     * Starts the quotes screen with the category id as cat_id and its name as title. position must
     * be a valid index into quoteItems.
     */
    public final void openQuotes(int position) {
        Intent intent = new Intent(this.context, QuotesActivity.class);
        intent.putExtra("cat_id", ((NamedImageItem)quoteItems.get(position)).id);
        intent.putExtra("title", ((NamedImageItem)quoteItems.get(position)).name);
        this.context.startActivity(intent);
    }

    /**
     * Works like openQuotes, but for wish categories and the wish images screen.
     */
    public final void openWishes(int position) {
        Intent intent = new Intent(this.context, WishesImagesActivity.class);
        intent.putExtra("cat_id", ((NamedImageItem)wishItems.get(position)).id);
        intent.putExtra("title", ((NamedImageItem)wishItems.get(position)).name);
        this.context.startActivity(intent);
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts the quote list, and every other mode counts the wish list.
        switch (this.viewType) {
            case 0:
                return quoteItems.size();
            default:
                return wishItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                CardImageHolder cardHolder = (CardImageHolder) holder;
                cardHolder.titleText.setText(((NamedImageItem) quoteItems.get(position)).name);

                // An empty image string shows the local placeholder. Otherwise Picasso shows the
                // placeholder until the URL's image loads into the card.
                if (!((NamedImageItem) quoteItems.get(position)).image.equals("")) {
                    // Load using URL
                    Picasso.get()
                            .load(((NamedImageItem) quoteItems.get(position)).image)
                            .placeholder(R.drawable.placeholder)
                            .into(cardHolder.imageView);
                } else {
                    // Fallback to local drawable
                    cardHolder.imageView.setImageResource(R.drawable.placeholder);
                }

                // Click listener
                cardHolder.cardView.setOnClickListener(v -> openQuotes(position));
                break;
            default:
                CardHolder catHolder = (CardHolder) holder;
                catHolder.text.setText(((NamedImageItem) wishItems.get(position)).name);

                if (!((NamedImageItem) wishItems.get(position)).image.equals("")) {
                    // Load using URL
                    Picasso.get()
                            .load(((NamedImageItem) wishItems.get(position)).image)
                            .placeholder(R.drawable.placeholder)
                            .into(catHolder.image);
                } else {
                    // Fallback to local drawable
                    catHolder.image.setImageResource(R.drawable.placeholder);
                }

                // The click handler uses the position captured when the card was bound.
                catHolder.card.setOnClickListener(v -> openWishes(position));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The mode comes from the field, not the viewType argument, so every holder in one adapter
        // is the same kind. Both modes inflate the same layout resource and look up the same view
        // ids.
        switch (this.viewType) {
            case 0:
                final View v = inflater.inflate(this.layoutRes, parent, false);
                final CardImageHolder holder = new CardImageHolder(v);
                holder.cardView = v.findViewById(R.id.cardviewWishesCat);
                holder.imageView = v.findViewById(R.id.rawimageWishesCat);
                holder.titleText = v.findViewById(R.id.rawtxtWishesCat);
                // Setting the image height before the first layout gives every card the same
                // height, whatever its image.
                holder.imageView.getLayoutParams().height = this.imageHeight;
                return holder;

            default:
                View wishView = this.inflater.inflate(this.layoutRes, parent, false);
                CardHolder wishCardHolder = new CardHolder(wishView);
                wishCardHolder.card = wishView.findViewById(R.id.cardviewWishesCat);
                wishCardHolder.image = wishView.findViewById(R.id.rawimageWishesCat);
                wishCardHolder.text = wishView.findViewById(R.id.rawtxtWishesCat);
                wishCardHolder.image.getLayoutParams().height = this.imageHeight;
                return wishCardHolder;
        }
    }
}
