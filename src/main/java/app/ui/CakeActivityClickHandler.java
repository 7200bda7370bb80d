/*
 * Routes clicks on the cake editor to an action chosen by the integer id fixed at construction.
 * The actions reload stickers, open and drive the remove-watermark purchase dialog, add and style
 * text, close panels, pick a gallery image, save the cake, and switch between text and sticker
 * modes. Some actions create further instances of this class: the watermark dialog wires ids 10 to
 * 12 to its buttons, and text mode wires ids 2, 3, 4, 6, 7 and 8. Every action reads and writes
 * CakeActivity fields and statics, so the activity's views and lists must exist before any click
 * arrives.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DialogViewBinding;
import com.telbetro.gif.sticker.TextStickerEditor;
import app.ui.sheet.CustomDialog;
import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MixedAdapter;

import app.delegate.DelegateAdapter;
import com.android.billingclient.api.ProductDetails;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CakeImagesActivity;
import com.telbetro.gif.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CakeActivityClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: ids 0 to 17 have their own cases, and any other value only
     * hides the typeface panel.
     */
    public final int actionId;
    /**
     * Editor whose fields, views and helper methods every action uses.
     */
    public final CakeActivity activity;

    public CakeActivityClickHandler(CakeActivity cakeActivity, int actionId) {
        this.actionId = actionId;
        this.activity = cakeActivity;
    }

    @Override 
    public final void onClick(View v) {
        int id = this.actionId;
        CakeActivity cakeActivity = this.activity;
        switch (id) {
            case 0:
                // Case 0 retries sticker loading; the button is disabled first so repeated taps
                // cannot start another load.
                cakeActivity.btnError.setEnabled(false);
                // A list that already holds stickers needs no reload; otherwise AppUtils.isOnline
                // chooses between fetching currentPage and reading the stickers already
                // downloaded.
                if (cakeActivity.stickerList.size() == 0) {
                    if (AppUtils.isOnline) {
                        CakeActivity.loadStickers(cakeActivity, cakeActivity.currentPage);
                        return;
                    } else {
                        CakeActivity.loadDownloadedStickers(cakeActivity);
                        return;
                    }
                }
                return;
            case 1:
                // Case 1 builds the remove-watermark purchase dialog from a fresh binding; the
                // dismiss text is underlined so it reads as a link.
                DialogViewBinding binding = DialogViewBinding.inflate(cakeActivity.getLayoutInflater());
                ((TextView) binding.dismissText).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Each tap creates a new dialog in removeWatermarkDialog. Touching outside does not
                // close it; the close button, the dismiss text or the back button does.
                cakeActivity.removeWatermarkDialog = new CustomDialog(cakeActivity);
                cakeActivity.removeWatermarkDialog.setCancelable(true);
                cakeActivity.removeWatermarkDialog.setCanceledOnTouchOutside(false);
                cakeActivity.removeWatermarkDialog.setContentView((CardView) binding.root);
                cakeActivity.removeWatermarkDialog.show();
                // Searches the loaded billing products for remove_watermark so its price can go on
                // the pay button as "Pay " followed by the store's formatted price; if the list is
                // empty or lacks that product, the button keeps its layout text.
                Iterator it = cakeActivity.productDetailsList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ProductDetails productDetails = (ProductDetails) it.next();
                    // getOneTimePurchaseOfferDetails is read directly, so remove_watermark must be
                    // set up as a one-time product.
                    if (productDetails.getProductId().equals("remove_watermark")) {
                        ((AppCompatButton) binding.payButton).setText("Pay " + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        break;
                    }
                }
                ((AppCompatButton) binding.payButton).setOnClickListener(new CakeActivityClickHandler(cakeActivity, 10));
                ((ImageButton) binding.closeButton).setOnClickListener(new CakeActivityClickHandler(cakeActivity, 11));
                ((TextView) binding.dismissText).setOnClickListener(new CakeActivityClickHandler(cakeActivity, 12));
                return;
            case 2:
                // Case 2 opens the text entry dialog in "add" mode.
                CakeActivity.showTextDialog(cakeActivity, "add");
                return;
            case 3:
                // Colour, style and shadow all need text and a selected text sticker. A
                // selectedCategory of "image" or "" counts as no sticker selected.
                if (cakeActivity.textContent == null) {
                    Toast.makeText(cakeActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (cakeActivity.selectedCategory.equals("image") || cakeActivity.selectedCategory.equals("")) {
                    Toast.makeText(cakeActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Case 7 runs the same checks and differs only in passing "shadow" instead of
                    // "color".
                    CakeActivity.showColorPicker(cakeActivity, "color");
                    return;
                }
            // Case 4 rebuilds the static text editor from the stored text and style, then opens
            // the typeface list.
            case 4:
                if (cakeActivity.textContent == null) {
                    Toast.makeText(cakeActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a text sticker passes; "image" or an empty category falls through to the
                // toast at the end of this case.
                if (!cakeActivity.selectedCategory.equals("image") && !cakeActivity.selectedCategory.equals("")) {
                    // When textColor and textStyle are both 0, the editor keeps its own default
                    // colour and shadow; otherwise the stored ones are applied. Both branches read
                    // the resized text, colour, shadow and typeface back, so the next edit starts
                    // from them.
                    if (cakeActivity.textColor == 0 && cakeActivity.textStyle == 0) {
                        // A new editor replaces the static CakeActivity.textSticker, discarding
                        // any earlier one.
                        CakeActivity.textSticker = new TextStickerEditor(cakeActivity);
                        CakeActivity.textSticker.text = cakeActivity.textContent;
                        CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface);
                        CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        // Every rebuild starts from size 32 before resizeText runs, so no earlier
                        // size carries over.
                        CakeActivity.textSticker.setTextSize(32.0f);
                        CakeActivity.textSticker.resizeText();
                        cakeActivity.textContent = CakeActivity.textSticker.text.toString();
                        cakeActivity.textColor = CakeActivity.textSticker.paint.getColor();
                        cakeActivity.shadowColor = CakeActivity.textSticker.shadowColor;
                        CakeActivity.selectedTypeface = CakeActivity.textSticker.typeface;
                    } else {
                        CakeActivity.textSticker = new TextStickerEditor(cakeActivity);
                        CakeActivity.textSticker.text = cakeActivity.textContent;
                        CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface);
                        CakeActivity.textSticker.setTextColor(cakeActivity.textColor);
                        CakeActivity.textSticker.setShadowColor(cakeActivity.shadowColor);
                        CakeActivity.textSticker.setTextSize(32.0f);
                        CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        CakeActivity.textSticker.resizeText();
                        cakeActivity.textContent = CakeActivity.textSticker.text.toString();
                        cakeActivity.textColor = CakeActivity.textSticker.paint.getColor();
                        cakeActivity.shadowColor = CakeActivity.textSticker.shadowColor;
                        CakeActivity.selectedTypeface = CakeActivity.textSticker.typeface;
                    }
                    // The typeface panel is shown with a new MixedAdapter over fontList in "cake"
                    // mode on every tap.
                    cakeActivity.layoutTypeface.setVisibility(View.VISIBLE);
                    cakeActivity.recyclerViewTypeFace.setAdapter(new MixedAdapter(cakeActivity, cakeActivity.fontList, "cake"));
                    return;
                }
                Toast.makeText(cakeActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                // Case 5 closes the purchase success overlay.
                cakeActivity.layoutSuccess.setVisibility(View.GONE);
                return;
            case 6:
                // Case 6 is the close button of the text panel.
                cakeActivity.layoutTextCake.setVisibility(View.GONE);
                return;
            case 7:
                if (cakeActivity.textContent == null) {
                    Toast.makeText(cakeActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (cakeActivity.selectedCategory.equals("image") || cakeActivity.selectedCategory.equals("")) {
                    Toast.makeText(cakeActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    CakeActivity.showColorPicker(cakeActivity, "shadow");
                    return;
                }
            case 8:
                // Case 8 runs for taps on the cake area once text mode is on; it locks the sticker
                // view and redraws it.
                CakeActivity.cakeStickerView.setLocked(true);
                CakeActivity.cakeStickerView.refresh();
                return;
            case 9:
                // Case 9 is identical to case 8.
                CakeActivity.cakeStickerView.setLocked(true);
                CakeActivity.cakeStickerView.refresh();
                return;
            case 10:
                // When isReady() returns true the purchase starts at once. Otherwise initBillingClient
                // is handed the product id.
                if (cakeActivity.billingClient.isReady()) {
                    CakeActivity.launchPurchase(cakeActivity, "remove_watermark");
                    return;
                } else {
                    cakeActivity.initBillingClient("remove_watermark");
                    return;
                }
            case 11:
                // Cases 11 and 12 dismiss the dialog built by case 1, so case 1 must have run
                // before either is clicked.
                cakeActivity.removeWatermarkDialog.dismiss();
                return;
            case 12:
                cakeActivity.removeWatermarkDialog.dismiss();
                return;
            case 13:
                // permissionAction is set before the permission check. If the check fails, nothing
                // more happens here.
                cakeActivity.permissionAction = "gallery";
                if (AppUtils.checkPermission(cakeActivity)) {
                    // Opens the system picker for any image type through a chooser; the result
                    // comes back to the activity under pickImageRequestCode.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    cakeActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), cakeActivity.pickImageRequestCode);
                    return;
                }
                return;
            case 14:
                cakeActivity.getClass();
                // Switches to text mode, hides the sticker panel, and registers the text buttons.
                // layoutCake gets id 8, so tapping the cake area runs that action.
                CakeActivity.layoutSticker.setVisibility(View.GONE);
                cakeActivity.layoutTextCake.setVisibility(View.VISIBLE);
                cakeActivity.txtAddText.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 2));
                cakeActivity.txtTextColor.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 3));
                cakeActivity.txtTextStyle.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 4));
                cakeActivity.imageTextClose.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 6));
                cakeActivity.txtTextShadow.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 7));
                cakeActivity.layoutCake.setOnClickListener(new CakeActivityClickHandler(cakeActivity, 8));
                return;
            case 15:
                // Case 15 opens CakeImagesActivity with an empty "openfrom" extra and hides the
                // text, sticker and typeface panels.
                Intent intent = new Intent(cakeActivity, CakeImagesActivity.class);
                intent.putExtra("openfrom", "");
                cakeActivity.startActivity(intent);
                cakeActivity.layoutTextCake.setVisibility(View.GONE);
                CakeActivity.layoutSticker.setVisibility(View.GONE);
                cakeActivity.layoutTypeface.setVisibility(View.GONE);
                return;
            case 16:
                cakeActivity.getClass();
                // bannerPosition is set before showBannerAd can run.
                CakeActivity.bannerPosition = 2;
                // Case 16 enters sticker mode: the sticker panel replaces the text and typeface
                // panels, and the title changes.
                CakeActivity.layoutSticker.setVisibility(View.VISIBLE);
                CakeActivity.toolbarTitle.setText("Select Sticker");
                cakeActivity.layoutTextCake.setVisibility(View.GONE);
                cakeActivity.layoutTypeface.setVisibility(View.GONE);
                if (cakeActivity.adPreferences.b()) {
                    cakeActivity.showBannerAd();
                }
                // stickerItems serves as the tag list; clearing it first keeps repeated visits
                // from adding the tags twice, so it holds exactly All, Balloons, Birthday, Cake
                // and Party in that order.
                ArrayList tags = cakeActivity.stickerItems;
                tags.clear();
                // A new DelegateAdapter built with id 29 is stored on the activity and handed to
                // the tag adapter below.
                cakeActivity.tagChangeListener = new DelegateAdapter(cakeActivity, 29);
                Collections.addAll(tags, "All", "Balloons", "Birthday", "Cake");
                tags.add("Party");
                // The tag list view gets a new horizontal layout manager and a new adapter on
                // every visit.
                cakeActivity.categoryRecyclerView = (RecyclerView) cakeActivity.findViewById(R.id.recyclerViewTags);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cakeActivity, LinearLayoutManager.HORIZONTAL, false);
                cakeActivity.categoryRecyclerView.setLayoutManager(linearLayoutManager);
                CardsAdapter cardsAdapter = new CardsAdapter(cakeActivity, tags, cakeActivity.tagChangeListener);
                cakeActivity.categoryRecyclerView.setAdapter(cardsAdapter);
                // Stickers are fetched only when none are loaded; later visits just redraw the
                // existing list.
                if (cakeActivity.stickerList.size() == 0) {
                    if (AppUtils.isOnline) {
                        CakeActivity.loadStickers(cakeActivity, cakeActivity.currentPage);
                        return;
                    } else {
                        CakeActivity.loadDownloadedStickers(cakeActivity);
                        return;
                    }
                } else {
                    cakeActivity.stickerAdapter.notifyDataSetChanged();
                    return;
                }
            case 17:
                // Case 17 records "save" before the permission check, as case 13 records
                // "gallery"; without permission nothing more happens here.
                cakeActivity.permissionAction = "save";
                if (AppUtils.checkPermission(cakeActivity)) {
                    cakeActivity.saveCakeImage();
                    return;
                }
                return;
            default:
                // Any id outside 0 to 17 only hides the typeface panel.
                cakeActivity.layoutTypeface.setVisibility(View.GONE);
                return;
        }
    }
}
