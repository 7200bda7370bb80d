/*
 * A RecyclerView adapter that serves three kinds of row, chosen by which constructor runs. Mode 0
 * shows plain text rows from data. Mode 1 shows the sample "AAA" in each font from the static
 * fontPaths. Mode 2 shows emoji rows from data. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on the same mode, so a new mode must be added to all three. In mode
 * 1, data holds a label string instead of a list, which is why the font count comes from
 * fontPaths.
 */
package app.wishes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.delegate.DelegateAdapter;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.R;
import app.click.IndexClickListener;

import java.io.Serializable;
import java.util.ArrayList;

public final class MixedAdapter extends RecyclerView.Adapter {
    /**
     * Static, so the font list from the mode 1 adapter built last is the one every mode 1 adapter
     * counts and binds.
     */
    public static ArrayList fontPaths;

    public final Context context;
    /**
     * A list in modes 0 and 2 but a String in mode 1, so only the other modes cast it to
     * ArrayList.
     */
    public final Serializable data;
    /**
     * A LayoutInflater in modes 0 and 1 but the DelegateAdapter in mode 2, so only modes 0 and 1
     * cast it to LayoutInflater.
     */
    public final Object inflater;
    public final int layoutId;
    public final int mode;

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.data).size();
            case 1:
                return fontPaths.size();
            default:
                return ((ArrayList) this.data).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                ((PremiumTextHolder) holder).text.setText((CharSequence) ((ArrayList) this.data).get(position));
                return;
            case 1:
                TypefaceHolder typefaceHolder = (TypefaceHolder) holder;
                // createFromAsset throws when the path names no font asset, so every entry in
                // fontPaths must exist under assets.
                Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), (String) fontPaths.get(position));
                // Every font row shows the same sample text, so the rows differ only in typeface.
                typefaceHolder.text.setText("AAA");
                typefaceHolder.text.setTypeface(typeface);
                typefaceHolder.text.setOnClickListener(new IndexClickListener(4, this, typefaceHolder));
                return;
            default:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.text.setText((CharSequence) ((ArrayList) this.data).get(position));
                // The click listener keeps the position from bind time and is replaced on every
                // bind.
                ItemClickListener listener = new ItemClickListener(this, position, 4);
                textViewHolder.text.setOnClickListener(listener);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                View view = ((LayoutInflater) this.inflater).inflate(this.layoutId, viewGroup, false);
                PremiumTextHolder premiumTextHolder = new PremiumTextHolder(view);
                premiumTextHolder.text = view.findViewById(R.id.txtRawPremium);
                return premiumTextHolder;
            }
            case 1: {
                View view = ((LayoutInflater) this.inflater).inflate(this.layoutId, viewGroup, false);
                TypefaceHolder typefaceHolder = new TypefaceHolder(view);
                typefaceHolder.text = view.findViewById(R.id.txtTextTypeface);
                return typefaceHolder;
            }
            default: {
                // Mode 2 inflates from the parent's context because its inflater field does not
                // hold a LayoutInflater.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_emoji, viewGroup, false);
                TextViewHolder textViewHolder = new TextViewHolder(view);
                textViewHolder.text = view.findViewById(R.id.txtEmoji);
                // The row root gets its listener once at creation, separate from the one
                // onBindViewHolder puts on the text view, so taps on the text and on the rest of
                // the row go to different listeners.
                view.setOnClickListener(new IndexClickListener(5, textViewHolder, this));
                return textViewHolder;
            }
        }
    }

    /**
     * Text-list mode: data holds the strings shown one per row.
     */
    public MixedAdapter(Context context, ArrayList texts) {
        super();
        this.mode = 0;
        this.context = context;
        this.layoutId = R.layout.raw_premium;
        this.data = texts;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Font mode: overwrites the shared fontPaths, and the label goes into data, which this mode
     * never counts.
     */
    public MixedAdapter(AppCompatActivity appCompatActivity, ArrayList fonts, String label) {
        super();
        this.mode = 1;
        this.context = appCompatActivity;
        this.layoutId = R.layout.raw_text_typeface;
        fontPaths = fonts;
        this.data = label;
        this.inflater = LayoutInflater.from(appCompatActivity);
    }

    /**
     * Emoji mode: the delegate adapter goes into the inflater field, and the layout is inflated
     * from the parent in onCreateViewHolder.
     */
    public MixedAdapter(CreateCardActivity createCardActivity, ArrayList emojis, DelegateAdapter delegateAdapter) {
        super();
        this.mode = 2;
        this.context = createCardActivity;
        this.layoutId = R.layout.row_emoji;
        this.data = emojis;
        this.inflater = delegateAdapter;
    }
}
