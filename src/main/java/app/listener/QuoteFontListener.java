/*
 * One listener class covers two buttons on the quote preview screen, told apart by kind. Save
 * copies the two dialog fields into the static names of QuotePagerAdapter, closes the dialog and
 * refreshes the pager. Change font picks a random asset font and sets it on the three text views
 * of one page.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.telbetro.gif.QuotesPreviewActivity;

import java.util.Random;

import app.wishes.ui.QuotePagerAdapter;

/**
 * Kind 1 is Save of the names dialog: both names go to every page. Kind 2 is "Change font" of one
 * page: a random asset font for the quote, the person and the author.
 */
public final class QuoteFontListener implements View.OnClickListener {
    /**
     * Any kind other than 1 takes the font branch.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * For kind 1, owner is the activity and first, second and third are the person field, the
     * author field and the dialog. Otherwise owner is the pager adapter and the three are the
     * quote, person and author views.
     */
    public QuoteFontListener(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                QuotesPreviewActivity activity = (QuotesPreviewActivity) owner;
                // The names are trimmed and stored statically, so every page reads the same pair.
                QuotePagerAdapter.personName = ((TextView) first).getText().toString().trim();
                QuotePagerAdapter.authorName = ((TextView) second).getText().toString().trim();
                ((Dialog) third).dismiss();
                // Every page reports itself gone, so the pager rebuilds them all with the new names.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            default:
                QuotePagerAdapter adapter = (QuotePagerAdapter) owner;
                // The index lies in 0 to size minus 1. An empty list makes nextInt throw.
                String fontPath = (String) adapter.fontPaths.get(new Random().nextInt(adapter.fontPaths.size()));
                Typeface typeface = Typeface.createFromAsset(adapter.context.getAssets(), fontPath);
                TextView quoteText = (TextView) first;
                quoteText.setTypeface(typeface);
                // The path is kept as the quote view's tag; the person and author views get only
                // the typeface.
                quoteText.setTag(fontPath);
                ((TextView) second).setTypeface(typeface);
                ((TextView) third).setTypeface(typeface);
        }
    }
}
