/*
 * RecyclerView adapter whose mode is set by the constructor used, with a layout, holder and click
 * handling for each mode. Stored files either open a preview or are handed to an editor's static
 * fields through label. Tags keep one selected index and report taps to a listener. Quote rows
 * show the quote with the shared author name and open the preview at the tapped position. Binding
 * and clicks share items, and every mode casts its elements to the type it expects.
 */
package app.wishes.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ValueListener;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.ImagePreviewActivity;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.QuotesPreviewActivity;
import com.telbetro.gif.R;
import com.telbetro.gif.model.ImageHolder;
import com.telbetro.gif.model.QuoteItem;
import com.telbetro.gif.sticker.DrawableSticker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * One adapter for three row kinds, fixed by which constructor ran: 0 files already on the device
 * (used by label), 1 tag chips, 2 quote rows.
 */
public final class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity in useFile and when binding quotes, so it must be an Activity there.
     */
    public Context context;
    public final LayoutInflater inflater;
    public final ArrayList items;
    /**
     * Only the file constructor chooses the layout; the other two fix it.
     */
    public final int layoutRes;
    public final int mode;
    public final String label;
    /**
     * Read only by the "cakes" branch of useFile.
     */
    public final String openFrom;
    public final int viewType;
    public final ValueListener listener;
    /**
     * An int field starts at 0, so the first tag shows as selected before any tap.
     */
    public int selectedIndex;

    public CardsAdapter(Context context, int layoutRes, ArrayList files, String label, String openFrom, int viewType) {
        this.mode = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = files;
        this.label = label;
        this.openFrom = openFrom;
        this.viewType = viewType;
        this.listener = null;
    }

    public CardsAdapter(Context context, ArrayList tags, ValueListener listener) {
        this.mode = 1;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.raw_tag;
        this.items = tags;
        this.label = "";
        this.openFrom = "";
        this.viewType = 0;
        this.listener = listener;
    }

    public CardsAdapter(Context context, ArrayList quotes) {
        this.mode = 2;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.raw_quotes;
        this.items = quotes;
        this.label = "";
        this.openFrom = "";
        this.viewType = 0;
        this.listener = null;
    }

    /**
     * Uses a stored file the way its online twin uses a downloaded one; label names the screen.
     */
    public final void useFile(int position) {
        // In mode 0 every element must be an ImageHolder.
        File file = ((ImageHolder) items.get(position)).getFile();
        // The labels are tested in order, and an unmatched label does nothing.
        if (label.equals("save")) {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            // File is Serializable, so the Serializable overload of putExtra carries it.
            intent.putExtra("outputfile", file);
            context.startActivity(intent);
        } else if (label.equals("stickermain")) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            // After adMode changes, the activity is asked to rebuild its options menu.
            CreateCardActivity.adMode = 1;
            ((Activity) context).invalidateOptionsMenu();
            // The sticker is added first, then the picker layout is hidden and the toolbar title
            // is set back.
            CreateCardActivity.stickerView.addSticker(new DrawableSticker(drawable));
            CreateCardActivity.stickerLayout.setVisibility(View.GONE);
            CreateCardActivity.titleText.setText("Create birthday Card");
        } else if (label.equals("stickercake")) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            CakeActivity.bannerPosition = 1;
            CakeActivity.cakeStickerView.addSticker(new DrawableSticker(drawable));
            CakeActivity.layoutSticker.setVisibility(View.GONE);
            CakeActivity.toolbarTitle.setText("Name & Photo on Cake");
        } else if (label.equals("stickerframe")) {
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            PhotoFrameActivity.stickerView.addSticker(new DrawableSticker(drawable));
            PhotoFrameActivity.frameContainer.setVisibility(View.GONE);
            PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");
            PhotoFrameActivity.bannerVariant = 1;
        } else if (label.equals("frames")) {
            PhotoFrameActivity.frameContainer.setVisibility(View.GONE);
            // The path is stored statically before showPendingImage, which takes no argument.
            PhotoFrameActivity.photoSaved = file.getAbsolutePath();
            PhotoFrameActivity.showPendingImage();
            PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");
        } else if (label.equals("cakes")) {
            // The folder is named after the cake's mode, "namecakes" or "photocakes".
            String folder = file.getParentFile().getName();
            CakeActivity.cakeImageUri = file.getAbsolutePath();
            // For example, "namecakes" has length 9, minus the 5 of "cakes" gives "name";
            // "photocakes" gives "photo".
            CakeActivity.editMode = folder.substring(0, folder.length() - "cakes".length());
            // From the card screen CakeActivity is started before finish; otherwise finish alone
            // returns to the screen beneath.
            if ("card".equals(openFrom)) {
                context.startActivity(new Intent(context, CakeActivity.class));
            }
            ((Activity) context).finish();
        } else if (label.equals("background")) {
            CreateCardActivity.bgImageUri = file.getAbsolutePath();
            CreateCardActivity.useColorBg = false;
            CreateCardActivity.bgColorSet = false;
            ((Activity) context).finish();
        }
    }

    /**
     * Highlights the tapped tag and hands its position to the listener.
     */
    public final void selectTag(int position) {
        // The index is set before notifyDataSetChanged so every visible chip rebinds with its new
        // state. listener is non-null only through the tag constructor.
        selectedIndex = position;
        notifyDataSetChanged();
        listener.onValueChanged(position);
    }

    public final void openQuote(int position) {
        Intent intent = new Intent(context, QuotesPreviewActivity.class);
        // The preview gets the full list and the start index in the intent.
        intent.putExtra("listItems", items);
        intent.putExtra("current_pos", position);
        intent.putExtra("cat_id", ((QuoteItem) items.get(position)).cat_id);
        context.startActivity(intent);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored, and mode alone picks the holder.
        switch (this.mode) {
            case 0: {
                View view = inflater.inflate(layoutRes, parent, false);
                FrameImageHolder holder = new FrameImageHolder(view);
                holder.image = view.findViewById(R.id.imageRawBg);
                // raw_image has no download badge; raw_bg_image has one, and a stored file needs none.
                holder.stickerIcon = view.findViewById(R.id.imgiconSticker);
                if (holder.stickerIcon != null) {
                    holder.stickerIcon.setVisibility(View.GONE);
                }
                holder.progressBar = view.findViewById(R.id.progressRawBg);
                // The progress bar must exist in the layout and is hidden, because the file is
                // already local.
                holder.progressBar.setVisibility(View.GONE);
                return holder;
            }
            case 1: {
                View view = inflater.inflate(layoutRes, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                holder.text = view.findViewById(R.id.txtTag);
                return holder;
            }
            default: {
                View view = inflater.inflate(layoutRes, parent, false);
                QuoteHolder holder = new QuoteHolder(view);
                holder.cardView = view.findViewById(R.id.cardViewQuote);
                holder.quoteText = view.findViewById(R.id.txtQuoteText);
                holder.authorText = view.findViewById(R.id.txtQuoteAuthor);
                holder.categoryText = view.findViewById(R.id.txtQuoteCategory);
                holder.countText = view.findViewById(R.id.txtQuoteCount);
                // Copy and share read the holder's text when tapped, so they follow rebinding; the quote text taps the card.
                view.findViewById(R.id.txtQuoteCopy).setOnClickListener(new ActionClickListener(this, holder, 0));
                view.findViewById(R.id.txtQuoteShare).setOnClickListener(new ActionClickListener(this, holder, 1));
                holder.quoteText.setOnClickListener(new ActionClickListener(this, holder, 2));
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                FrameImageHolder fileHolder = (FrameImageHolder) holder;
                // The placeholder shows while loading and again if decoding fails.
                Picasso.get()
                        .load(((ImageHolder) items.get(position)).getFile())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(fileHolder.image);
                // The lambda captures the position at bind time and replaces the previous listener
                // on each bind.
                fileHolder.image.setOnClickListener(v -> useFile(position));
                break;
            }
            case 1: {
                TextViewHolder tagHolder = (TextViewHolder) holder;
                // In mode 1 the elements must be CharSequence.
                tagHolder.text.setText((CharSequence) items.get(position));
                // The chip's background and text colour follow its selected state.
                tagHolder.text.setSelected(position == selectedIndex);
                tagHolder.text.setOnClickListener(v -> selectTag(position));
                break;
            }
            default: {
                QuoteHolder quoteHolder = (QuoteHolder) holder;
                QuoteItem item = (QuoteItem) items.get(position);
                // fromHtml turns markup and entities into text, and toString drops the spans; for
                // example, "&amp;" shows as "&". The text is trimmed before and after.
                quoteHolder.quoteText.setText(Html.fromHtml(item.quote.trim()).toString().trim());
                // The list shows the same names as the quote preview pages.
                quoteHolder.authorText.setText(QuotePagerAdapter.authorName);
                // The category comes from the host activity's "title" extra; a missing extra
                // leaves the text empty.
                quoteHolder.categoryText.setText(((Activity) context).getIntent().getStringExtra("title"));
                // The count is 1-based, so position 0 shows "1".
                quoteHolder.countText.setText(String.valueOf(position + 1));
                quoteHolder.cardView.setOnClickListener(v -> openQuote(position));
                break;
            }
        }
    }
}
