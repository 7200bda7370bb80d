/*
 * Builds ViewPager pages that preview each quote on a random two-color gradient in a random font
 * from the fonts asset folder. The constructor collects the font paths once. instantiateItem
 * inflates a page, picks the colors and font, fills in the quote with the shared static person and
 * author names, and wires the change-background and change-font buttons. The page is tagged with
 * its position, the frame with its two colors and the quote view with its font path, so the
 * current choices can be read back from the views. getItemPosition makes every page rebuild on a
 * data change.
 */
package app.wishes.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.gifs.GifApiService;
import app.ui.DialogClickListener;
import com.telbetro.gif.R;
import com.telbetro.gif.model.QuoteItem;

import app.listener.QuoteFontListener;
import app.network.ApiClient;
import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public final class QuotePagerAdapter extends PagerAdapter {
    /**
     * Static, so each page built after a change shows the new names, while pages already on screen
     * keep the old text until they are rebuilt.
     */
    public static String personName = "";
    public static String authorName = "";
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList quotes;
    public final GifApiService apiService;
    /**
     * Overwritten on each instantiateItem, so they hold the colors of the page built last, which
     * need not be the visible one.
     */
    public int gradientStart = Color.BLACK;
    public int gradientEnd= Color.BLUE;
    /**
     * Filled once by the constructor and must not be empty before any page is built, because
     * instantiateItem draws a random index from its size.
     */
    public final ArrayList fontPaths = new ArrayList();

    public QuotePagerAdapter(Context context, ArrayList quotes) {
        this.context = context;
        this.quotes = quotes;
        this.inflater = LayoutInflater.from(context);

        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
        this.apiService = (GifApiService) ApiClient.getInstance().getService();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        try {
            String[] list = context.getAssets().list("fonts");
            // A null or empty listing leaves fontPaths empty and is only logged.
            if (list != null && list.length > 0) {
                for (String fileName : list) {
                    Log.d("Asset File", "Processing asset: " + fileName);
                    // The listing returns bare file names, so the folder prefix is added to form
                    // the asset path that createFromAsset expects.
                    fontPaths.add("fonts/" + fileName);
                }
                return;
            }
            Log.d("Asset List", "No assets found in fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The cast assumes the page root from raw_quote_preview is a LinearLayout, the same
        // assumption isViewFromObject makes.
        viewGroup.removeView((LinearLayout) object);
    }

    @Override
    public final int getCount() {
        return this.quotes.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE marks every page as no longer present, so a data change rebuilds all pages with new
        // colors and fonts.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated with no parent because the page is added to viewGroup by hand below.
        View view = this.inflater.inflate(R.layout.raw_quote_preview, null);
        FrameLayout frameLayout = view.findViewById(R.id.layoutPreview);
        AutofitTextView autofitTextView = view.findViewById(R.id.txtQuote);
        TextView authorText = view.findViewById(R.id.txtAuthor);
        TextView personText = view.findViewById(R.id.txtPerson);
        ProgressBar progressBar = view.findViewById(R.id.rawProgress);
        TextView changeFontText = view.findViewById(R.id.txtChangeFont);
        TextView changeBgText = view.findViewById(R.id.txtChangeBg);
        progressBar.setVisibility(View.GONE);
        view.setTag(Integer.valueOf(position));
        Random random = new Random();
        // Green is drawn from 0 to 199 while red and blue span 0 to 255, so a roll such as
        // argb(255, 250, 199, 250) is the greenest possible.
        this.gradientStart = Color.argb(255, random.nextInt(256), random.nextInt(200), random.nextInt(256));
        this.gradientEnd = Color.argb(255, random.nextInt(256), random.nextInt(200), random.nextInt(256));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{this.gradientStart, this.gradientEnd});
        gradientDrawable.setCornerRadius(0.0f);
        frameLayout.setBackground(gradientDrawable);
        // Both colors stay on the frame so they can be read back from this page later, as the
        // fields are overwritten by the next page built.
        frameLayout.setTag(new int[]{this.gradientStart, this.gradientEnd});
        QuoteItem quoteItem = (QuoteItem) this.quotes.get(position);
        // With three fonts the index is 0, 1 or 2; with none, nextInt(0) throws
        // IllegalArgumentException.
        int fontIndex = new Random().nextInt(fontPaths.size());
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), (String) fontPaths.get(fontIndex));
        autofitTextView.setTag(fontPaths.get(fontIndex));
        autofitTextView.setTypeface(typeface);
        personText.setTypeface(typeface);
        authorText.setTypeface(typeface);
        // fromHtml drops markup and decodes entities such as &amp; to &; trimming before and after
        // removes spaces from the source and any the conversion leaves.
        autofitTextView.setText(Html.fromHtml(quoteItem.quote.trim()).toString().trim());
        personText.setText(personName);
        authorText.setText(authorName);
        // A half-transparent black shadow keeps the text readable on light gradients.
        autofitTextView.setShadowLayer(5.0f, 5.0f, 5.0f, Color.argb(150, 0, 0, 0));
        personText.setShadowLayer(3.0f, 3.0f, 3.0f, Color.argb(150, 0, 0, 0));
        authorText.setShadowLayer(3.0f, 3.0f, 3.0f, Color.argb(150, 0, 0, 0));
        // The background listener gets this page's own frame and Random, and the font listener
        // gets this page's three text views, so each button acts only on its own page.
        changeBgText.setOnClickListener(new DialogClickListener(this, random, frameLayout, 2));
        changeFontText.setOnClickListener(new QuoteFontListener(this, autofitTextView, personText, authorText, 2));
        // PagerAdapter requires instantiateItem to add the page; the returned view is the key
        // later passed to isViewFromObject and destroyItem.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity check: the key object is the page view itself.
        return view == ((LinearLayout) object);
    }
}
