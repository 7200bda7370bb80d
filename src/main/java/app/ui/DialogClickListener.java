/*
 * Click listener for three kinds of action; owner, payload and target are cast to different types
 * depending on the action code. Action 0 confirms the text dialog of CakeActivity: empty input
 * shows a toast, and otherwise the static textSticker is styled and then updated ("edit") or added
 * on cakeStickerView. Afterwards the dialog is dismissed and the sticker's final settings are
 * copied back into the activity. Action 1 does the same for CreateCardActivity's activeText and
 * stickerView. Any other code gives a QuotePagerAdapter's frame a random two-color gradient
 * background.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.wishes.ui.QuotePagerAdapter;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;

import java.io.Serializable;
import java.util.Random;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Cast to CakeActivity for action 0, CreateCardActivity for action 1 and QuotePagerAdapter
     * otherwise; a mismatched pairing throws ClassCastException on click.
     */
    public final Object owner;
    /**
     * A String mode for actions 0 and 1, where only "edit" updates an existing sticker and any
     * other string adds one; for other codes it is the Random used for colors.
     */
    public final Serializable payload;
    // The dialog to dismiss, or the frame whose background is recolored.
    public final KeyEvent.Callback target;
    /**
     * Chooses the branch in onClick and so fixes the expected types of owner, payload and target.
     */
    public final int action;

    public DialogClickListener(Object owner, Serializable payload, KeyEvent.Callback target, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Empty input keeps the dialog open and only shows a toast, so the user can type
                // and confirm again.
                if (TextUtils.isEmpty(((CakeActivity) this.owner).edtTextDialog.getText().toString())) {
                    Toast.makeText(((CakeActivity) this.owner).getApplicationContext(), "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                } else if (((String) this.payload).equals("edit")) {
                    CakeActivity cakeActivity = ((CakeActivity) this.owner );
                    cakeActivity.textContent = ((CakeActivity) this.owner ).edtTextDialog.getText().toString();
                    CakeActivity.textSticker.text = ((CakeActivity) this.owner ).textContent;
                    CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    CakeActivity.textSticker.setShadowColor(((CakeActivity) this.owner ).shadowColor);
                    // The size is set to 32 on every confirm, so a previous size on the sticker is
                    // overwritten before resizeText runs.
                    CakeActivity.textSticker.setTextSize(32.0f);
                    CakeActivity.textSticker.setTextColor(((CakeActivity) this.owner ).textColor);
                    CakeActivity.textSticker.resizeText();
                    CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface);
                    // A textColor of 0 is fully transparent black; in that case both the sticker
                    // and the activity switch to opaque Color.BLACK.
                    if (((CakeActivity) this.owner ).textColor == 0) {
                        ((CakeActivity) this.owner ).textColor = Color.BLACK;
                        CakeActivity.textSticker.setTextColor(((CakeActivity) this.owner ).textColor);
                    }
                    // updateSticker replaces the sticker currently on the view with textSticker
                    // instead of placing a second one.
                    CakeActivity.cakeStickerView.updateSticker(CakeActivity.textSticker);
                    ((Dialog) this.target).dismiss();
                    // After dismissal the activity's text, color, shadow and typeface are read
                    // back from the sticker, so they match what the sticker actually holds, such
                    // as the paint color after setTextColor.
                    Log.d("text", CakeActivity.textSticker.text.toString());
                    ((CakeActivity) this.owner ).textContent = CakeActivity.textSticker.text.toString();
                    ((CakeActivity) this.owner ).textColor = CakeActivity.textSticker.paint.getColor();
                    ((CakeActivity) this.owner ).shadowColor = CakeActivity.textSticker.shadowColor;
                    CakeActivity.selectedTypeface = CakeActivity.textSticker.typeface;
                    return;
                } else {
                    CakeActivity cakeActivity = ((CakeActivity) this.owner );
                    cakeActivity.textContent = ((CakeActivity) this.owner ).edtTextDialog.getText().toString();
                    CakeActivity.textSticker.text = ((CakeActivity) this.owner ).textContent;
                    CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    CakeActivity.textSticker.setTextSize(32.0f);
                    CakeActivity.textSticker.setShadowColor(((CakeActivity) this.owner ).shadowColor);
                    CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface);
                    CakeActivity.textSticker.setTextColor(((CakeActivity) this.owner ).textColor);
                    CakeActivity.textSticker.resizeText();
                    // On this path textSticker is placed on cakeStickerView as a new sticker.
                    CakeActivity.cakeStickerView.addSticker(CakeActivity.textSticker);
                    ((Dialog) this.target).dismiss();
                    Log.d("text", CakeActivity.textSticker.text.toString());
                    ((CakeActivity) this.owner ).textContent = CakeActivity.textSticker.text.toString();
                    ((CakeActivity) this.owner ).textColor = CakeActivity.textSticker.paint.getColor();
                    ((CakeActivity) this.owner ).shadowColor = CakeActivity.textSticker.shadowColor;
                    CakeActivity.selectedTypeface = CakeActivity.textSticker.typeface;
                    return;
                }
            case 1:
                if (TextUtils.isEmpty(((CreateCardActivity) this.owner).textEditText.getText().toString())) {
                    Toast.makeText(((CreateCardActivity) this.owner).getApplicationContext(), "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                } else if (((String) this.payload).equals("edit")) {
                    if (!((CreateCardActivity) this.owner ).textEditText.getText().toString().equals("")) {
                        ((CreateCardActivity) this.owner ).quote = ((CreateCardActivity) this.owner ).textEditText.getText().toString();
                    }
                    // The edit path takes its text from the quote field, while the add path reads
                    // the input box directly and stores the result in quote afterwards.
                    CreateCardActivity.activeText.text = ((CreateCardActivity) this.owner ).quote;
                    CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER;
                    CreateCardActivity.activeText.resizeText();
                    CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface);
                    CreateCardActivity.activeText.setTextColor(((CreateCardActivity) this.owner ).textColor);
                    CreateCardActivity.stickerView.updateSticker(CreateCardActivity.activeText);
                    ((Dialog) this.target).dismiss();
                    Log.d("text", CreateCardActivity.activeText.text.toString());
                    return;
                } else {
                    // No text size is set on this screen; resizeText runs before the typeface and
                    // color are applied.
                    CreateCardActivity.activeText.text = ((CreateCardActivity) this.owner).textEditText.getText().toString();
                    CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER;
                    CreateCardActivity.activeText.resizeText();
                    CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface);
                    CreateCardActivity.activeText.setTextColor(((CreateCardActivity) this.owner ).textColor);
                    CreateCardActivity.stickerView.addSticker(CreateCardActivity.activeText);
                    ((Dialog) this.target).dismiss();
                    Log.d("text", CreateCardActivity.activeText.text.toString());
                    ((CreateCardActivity) this.owner ).quote = CreateCardActivity.activeText.text.toString();
                    return;
                }
            // Red and blue come from nextInt(256), which gives 0–255, and green from nextInt(200),
            // which gives 0–199; alpha 255 keeps both colors opaque. For example, draws of 10, 150
            // and 240 give argb(255, 10, 150, 240).
            default:
                ((QuotePagerAdapter) this.owner ).gradientStart = Color.argb(255, ((Random) this.payload).nextInt(256), ((Random) this.payload).nextInt(200), ((Random) this.payload).nextInt(256));
                ((QuotePagerAdapter) this.owner ).gradientEnd = Color.argb(255, ((Random) this.payload).nextInt(256), ((Random) this.payload).nextInt(200), ((Random) this.payload).nextInt(256));
                // BL_TR runs the gradient from gradientStart at the bottom-left corner to
                // gradientEnd at the top-right corner.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{((QuotePagerAdapter) this.owner ).gradientStart, ((QuotePagerAdapter) this.owner ).gradientEnd});
                // A corner radius of 0 keeps the corners square. The same two colors are then also
                // stored as an int[] tag on the frame, so code holding the view can read them
                // back.
                gradientDrawable.setCornerRadius(0.0f);
                ((FrameLayout) this.target).setBackground(gradientDrawable);
                ((FrameLayout) this.target).setTag(new int[]{((QuotePagerAdapter) this.owner ).gradientStart, ((QuotePagerAdapter) this.owner ).gradientEnd});
                return;
        }
    }
}
