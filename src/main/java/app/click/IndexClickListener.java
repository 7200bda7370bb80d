/*
 * One click listener class serves several unrelated buttons and rows, with kind choosing the
 * branch. The two Object fields change meaning with the branch. For a font row, the chosen asset
 * font is applied to whichever text sticker is active and the sticker view is refreshed. For other
 * rows, the row's position is handed on to a listener.
 */
package app.click;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;

import app.ui.ValueListener;
import app.wishes.ui.MixedAdapter;
import app.wishes.ui.TextViewHolder;
import app.wishes.ui.TypefaceHolder;

/**
 * Kinds 2 and 3 close a dialog (Cancel of the cake text dialog and of the quote names dialog).
 * Kind 4 is a font row: the font goes to the text sticker being edited, on the card ("main") or on
 * the cake ("cake"). Kind 5 is an emoji row and hands its position to the adapter's listener.
 */
public final class IndexClickListener implements View.OnClickListener {
    /**
     * The meaning of first and second follows kind. For 2 and 3 only second is used, as the
     * Dialog. For 4, first is the adapter and second the font row holder. For any other kind,
     * first is the row holder and second the adapter.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
            case 3:
                ((Dialog) second).dismiss();
                return;
            case 4:
                MixedAdapter adapter = (MixedAdapter) first;
                // The position is read when the click happens, so it indexes the static fontPaths
                // list by the row's current place.
                String fontPath = (String) MixedAdapter.fontPaths.get(((TypefaceHolder) second).getAdapterPosition());
                // The path is resolved inside the app's assets, and a new Typeface is loaded on
                // every click.
                Typeface typeface = Typeface.createFromAsset(adapter.context.getAssets(), fontPath);
                // data must be non-null; any value other than "main", not only "cake", takes the
                // cake branch.
                if (adapter.data.equals("main")) {
                    // The font goes into a static field and onto the sticker. resizeText runs
                    // after setTypeface so the text is measured with the new glyphs, and
                    // updateSticker runs last so the view redraws the changed sticker.
                    CreateCardActivity.textTypeface = typeface;
                    CreateCardActivity.activeText.setTypeface(typeface);
                    CreateCardActivity.activeText.resizeText();
                    CreateCardActivity.stickerView.updateSticker(CreateCardActivity.activeText);
                } else {
                    CakeActivity.selectedTypeface = typeface;
                    CakeActivity.textSticker.setTypeface(typeface);
                    CakeActivity.textSticker.resizeText();
                    CakeActivity.cakeStickerView.updateSticker(CakeActivity.textSticker);
                }
                return;
            default:
                // Every kind other than 2, 3 and 4 reaches this branch.
                TextViewHolder holder = (TextViewHolder) first;
                ((ValueListener) ((MixedAdapter) second).inflater).onValueChanged(holder.getAdapterPosition());
        }
    }
}
