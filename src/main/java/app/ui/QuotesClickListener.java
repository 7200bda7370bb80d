/*
 * Handles the buttons of the quote preview screen, each instance bound to one action code and the
 * QuotesPreviewActivity it acts on. Codes 0 to 3 edit the names, copy the current quote and start
 * share or download; any other code goes through an optional interstitial before proceed(). Share
 * and download store their intent in pendingAction before the permission check, and performAction
 * runs only when checkPermission passes. The name dialog is prefilled from the static names on
 * QuotePagerAdapter.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import app.delegate.DelegateAdapter;
import app.wishes.ui.QuotePagerAdapter;
import com.telbetro.gif.QuotesPreviewActivity;
import com.telbetro.gif.R;
import com.telbetro.gif.model.QuoteItem;
import app.listener.QuoteFontListener;
import app.click.IndexClickListener;
import app.utils.AppUtils;

public final class QuotesClickListener implements View.OnClickListener {
    public final int action;
    public final QuotesPreviewActivity activity;

    public QuotesClickListener(QuotesPreviewActivity quotesPreviewActivity, int action) {
        this.action = action;
        this.activity = quotesPreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        QuotesPreviewActivity quotesPreviewActivity = this.activity;
        switch (action) {
            case 0:
                quotesPreviewActivity.getClass();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                quotesPreviewActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                View dialogView = quotesPreviewActivity.getLayoutInflater().inflate(R.layout.dialog_name_info, (ViewGroup) null);
                Dialog dialog = new Dialog(quotesPreviewActivity);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog is 90% of the screen width and as high as its content, so a 1080 px
                // wide screen gives a 972 px dialog.
                dialog.getWindow().setLayout((int) (((double) widthPixels) * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                dialog.show();
                TextView personNameEdit = (EditText) dialogView.findViewById(R.id.etPersonName);
                TextView yourNameEdit = (EditText) dialogView.findViewById(R.id.etYourName);
                TextView cancelText = (TextView) dialogView.findViewById(R.id.txtCancel);
                TextView saveText = (TextView) dialogView.findViewById(R.id.txtSave);
                // Each field is prefilled only when its stored name is non-null and non-empty;
                // otherwise it keeps what the layout gives it.
                if (!(QuotePagerAdapter.authorName == null || QuotePagerAdapter.authorName.isEmpty())) {
                    yourNameEdit.setText(QuotePagerAdapter.authorName);
                }
                if (!(QuotePagerAdapter.personName == null || QuotePagerAdapter.personName.isEmpty())) {
                    personNameEdit.setText(QuotePagerAdapter.personName);
                }
                // Cancel goes to IndexClickListener code 3 with the dialog, and Save hands both
                // fields and the dialog to QuoteFontListener code 1.
                cancelText.setOnClickListener(new IndexClickListener(3, quotesPreviewActivity, dialog));
                saveText.setOnClickListener(new QuoteFontListener(quotesPreviewActivity, personNameEdit, yourNameEdit, dialog, 1));
                return;
            // Copies the quote at currentPosition as plain text labelled Quote: the raw text is
            // trimmed, Html.fromHtml strips the markup, and the result is trimmed again, so "
            // <b>Happy day</b> " becomes "Happy day".
            case 1:
                ((ClipboardManager) quotesPreviewActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Quote", Html.fromHtml((((QuoteItem) quotesPreviewActivity.quoteList.get(quotesPreviewActivity.currentPosition)).quote).trim()).toString().trim()));
                Toast.makeText(quotesPreviewActivity.getApplicationContext(), "Quote copied!", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // Share and download differ only in the pendingAction string; when checkPermission
                // returns false nothing more happens in this click.
                quotesPreviewActivity.pendingAction = "share";
                if (AppUtils.checkPermission(quotesPreviewActivity)) {
                    quotesPreviewActivity.performAction(quotesPreviewActivity.pendingAction);
                    return;
                }
                return;
            case 3:
                quotesPreviewActivity.pendingAction = "download";
                if (AppUtils.checkPermission(quotesPreviewActivity)) {
                    quotesPreviewActivity.performAction(quotesPreviewActivity.pendingAction);
                    return;
                }
                return;
            default:
                // Other actions show ad type 3 only when ads are enabled and an ad is
                // loaded, then attach DelegateAdapter callbacks. Otherwise proceed() runs at once.
                if (quotesPreviewActivity.adManager.b() && Appodeal.isLoaded(3)) {
                    Appodeal.show(quotesPreviewActivity, 3);
                    Appodeal.setInterstitialCallbacks(new DelegateAdapter(quotesPreviewActivity, 20));
                    return;
                }
                quotesPreviewActivity.proceed();
                return;
        }
    }
}
