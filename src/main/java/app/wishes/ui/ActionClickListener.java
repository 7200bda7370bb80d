/*
 * Handles taps on a quote card's action controls, working on the trimmed text of the holder's
 * quoteText view. The action code picks the behaviour: 0 copies the text to the clipboard and
 * confirms with a toast, 1 opens a share chooser, and any other value passes the tap on to the
 * card view.
 */
package app.wishes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final CardsAdapter adapter;
    public final QuoteHolder holder;

    public ActionClickListener(CardsAdapter adapter, QuoteHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip. The pasted content is the trimmed quote, so
                // leading and trailing spaces never reach the clipboard.
                ClipData clipData = ClipData.newPlainText("Quotes", holder.quoteText.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(adapter.context, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                String message = holder.quoteText.getText().toString().trim();
                Intent intent = new Intent();
                // The chooser asks for the receiving app every time.
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                adapter.context.startActivity(Intent.createChooser(intent, "Share via"));
                break;
            default:
                // performClick runs the card view's own click listener, so an unknown action code
                // behaves like a tap on the card itself.
                holder.cardView.performClick();
        }
    }

}
