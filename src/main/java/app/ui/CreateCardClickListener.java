/*
 * Routes every click on the card editor screen to one of twenty behaviors, chosen by the action
 * code given to the constructor, all acting on the CreateCardActivity passed with it. Several
 * actions build new listeners of this same class with other codes, so one click wires up the next
 * step: action 15 arms the text panel with actions 4 and 6 to 10, action 3 arms the watermark
 * dialog with 12 to 14, and action 16 arms its overlay text with 11. Much of the state is static
 * on CreateCardActivity (stickerView, activeText, textTypeface). StickerListener updates quote,
 * textColor and typeKey as stickers are picked or removed, so the text actions expect a text
 * sticker to be selected first.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import app.delegate.DelegateAdapter;
import app.ui.sheet.CustomDialog;
import app.wishes.ui.CardsAdapter;
import app.wishes.ui.MixedAdapter;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.android.billingclient.api.ProductDetails;
import app.databinding.DialogViewBinding;
import com.telbetro.gif.sticker.TextStickerEditor;
import app.utils.AppUtils;

import java.util.ArrayList;

public final class CreateCardClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick; any code outside 0 to 19 falls to the default branch, which
     * only hides the typeface panel.
     */
    public final int action;
    public final CreateCardActivity activity;

    public CreateCardClickListener(CreateCardActivity createCardActivity, int action) {
        this.action = action;
        this.activity = createCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        CreateCardActivity createCardActivity = this.activity;
        switch (action) {
            case 0:
                // Locks the sticker view and redraws it so the change shows; actions 1 and 10 do
                // exactly the same, and StickerListener.onStickerSelected unlocks it again.
                CreateCardActivity.stickerView.setLocked(true);
                CreateCardActivity.stickerView.refresh();
                return;
            case 1:
                CreateCardActivity.stickerView.setLocked(true);
                CreateCardActivity.stickerView.refresh();
                return;
            case 2:
                // The retry button is disabled before any reload starts. Stickers load only when
                // mainCards is empty: online through requestNativeAdsAndLoad for the selected tab,
                // offline through loadStickers; when cards are already present the click does
                // nothing more.
                createCardActivity.errorButton.setEnabled(false);
                if (createCardActivity.mainCards.size() == 0) {
                    if (AppUtils.isOnline) {
                        CreateCardActivity.requestNativeAdsAndLoad(createCardActivity, createCardActivity.selectedTab);
                        return;
                    } else {
                        CreateCardActivity.loadStickers(createCardActivity);
                        return;
                    }
                } else {
                    return;
                }
            case 3: {
                DialogViewBinding binding = DialogViewBinding.inflate(createCardActivity.getLayoutInflater());
                ((TextView) binding.dismissText).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Kept in removeWatermarkDialog so that actions 13 and 14 and the purchase result can
                // dismiss it.
                createCardActivity.removeWatermarkDialog = new CustomDialog(createCardActivity);
                createCardActivity.removeWatermarkDialog.setCancelable(true);
                createCardActivity.removeWatermarkDialog.setCanceledOnTouchOutside(false);
                createCardActivity.removeWatermarkDialog.setContentView((CardView) binding.root);
                createCardActivity.removeWatermarkDialog.show();
                // Only the product whose id is remove_watermark sets the label, so a formatted
                // price of $1.99 gives "Pay $1.99"; if purchaseDetails holds no such product the
                // button keeps the text from its layout.
                for (ProductDetails product : (ArrayList<ProductDetails>) createCardActivity.purchaseDetails) {
                    if (product.getProductId().equals("remove_watermark")) {
                        AppCompatButton appCompatButton = (AppCompatButton) binding.payButton;
                        StringBuilder sb = new StringBuilder("Pay ");
                        sb.append(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        appCompatButton.setText(sb.toString());
                        break;
                    }
                }
                ((AppCompatButton) binding.payButton).setOnClickListener(new CreateCardClickListener(createCardActivity, 12));
                ((ImageButton) binding.closeButton).setOnClickListener(new CreateCardClickListener(createCardActivity, 13));
                ((TextView) binding.dismissText).setOnClickListener(new CreateCardClickListener(createCardActivity, 14));
                return;
            }
            case 4:
                // Opens the text dialog in add mode; StickerListener opens the same dialog in edit
                // mode on a double tap.
                CreateCardActivity.showTextDialog(createCardActivity, "add");
                return;
            case 5:
                createCardActivity.successLayout.setVisibility(View.GONE);
                return;
            case 6:
                // Color, style and shadow (actions 6, 7 and 9) run the same two checks in order: a
                // null quote means no text was entered or the text sticker was removed, and a
                // typeKey of image or empty means the current selection is not a text sticker.
                if (createCardActivity.quote == null) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (createCardActivity.typeKey.equals("image") || createCardActivity.typeKey.equals("")) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The string picks what the picker edits: color here, shadow in action 9 and
                    // overlay in action 11.
                    CreateCardActivity.showColorPicker(createCardActivity, "color");
                    return;
                }
            case 7:
                if (createCardActivity.quote == null) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (createCardActivity.typeKey.equals("image") || createCardActivity.typeKey.equals("")) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // With no color and no mode set, the sticker keeps its own colors. Either
                    // branch then reads text, color, shadow and typeface back from the new
                    // sticker, keeping the activity in step with it.
                    if (createCardActivity.textColor != 0 || createCardActivity.mode != 0) {
                        CreateCardActivity.activeText = new TextStickerEditor(createCardActivity);
                        CreateCardActivity.activeText.text = createCardActivity.quote;
                        CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface);
                        CreateCardActivity.activeText.setTextColor(createCardActivity.textColor);
                        CreateCardActivity.activeText.setShadowColor(createCardActivity.shadowColor);
                        CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER;
                        CreateCardActivity.activeText.resizeText();
                        createCardActivity.quote = CreateCardActivity.activeText.text.toString();
                        createCardActivity.textColor = CreateCardActivity.activeText.paint.getColor();
                        createCardActivity.shadowColor = CreateCardActivity.activeText.shadowColor;
                        CreateCardActivity.textTypeface = CreateCardActivity.activeText.typeface;
                    } else {
                        CreateCardActivity.activeText = new TextStickerEditor(createCardActivity);
                        CreateCardActivity.activeText.text = createCardActivity.quote;
                        CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface);
                        CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER;
                        CreateCardActivity.activeText.resizeText();
                        createCardActivity.quote = CreateCardActivity.activeText.text.toString();
                        createCardActivity.textColor = CreateCardActivity.activeText.paint.getColor();
                        createCardActivity.shadowColor = CreateCardActivity.activeText.shadowColor;
                        CreateCardActivity.textTypeface = CreateCardActivity.activeText.typeface;
                    }
                    // Once the sticker is rebuilt, the typeface panel opens with a MixedAdapter
                    // over fontPaths in main mode; the default action hides this panel again.
                    createCardActivity.typefaceLayout.setVisibility(View.VISIBLE);
                    MixedAdapter mixedAdapter = new MixedAdapter(createCardActivity, createCardActivity.fontPaths, "main");
                    createCardActivity.typefaceList.setAdapter(mixedAdapter);
                    return;
                }
            case 8:
                createCardActivity.textLayout.setVisibility(View.GONE);
                return;
            case 9:
                if (createCardActivity.quote == null) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "please enter text first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (createCardActivity.typeKey.equals("image") || createCardActivity.typeKey.equals("")) {
                    Toast.makeText(createCardActivity.getApplicationContext(), "Please select text sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    CreateCardActivity.showColorPicker(createCardActivity, "shadow");
                    return;
                }
            case 10:
                CreateCardActivity.stickerView.setLocked(true);
                CreateCardActivity.stickerView.refresh();
                return;
            case 11:
                CreateCardActivity.showColorPicker(createCardActivity, "overlay");
                return;
            case 12:
                // When the billing client is ready the purchase starts at once; otherwise
                // initBilling is handed the same product id, remove_watermark.
                if (createCardActivity.billingClient.isReady()) {
                    CreateCardActivity.startPurchase(createCardActivity, "remove_watermark");
                    return;
                } else {
                    createCardActivity.initBilling("remove_watermark");
                    return;
                }
            case 13:
                createCardActivity.removeWatermarkDialog.dismiss();
                return;
            case 14:
                createCardActivity.removeWatermarkDialog.dismiss();
                return;
            case 15: {
                createCardActivity.getClass();
                // Opening the text panel hides the sticker panel and rebinds each text control to
                // a fresh listener: add 4, color 6, style 7, close 8, shadow 9, and a tap on the
                // background 10, which locks the sticker view.
                CreateCardActivity.stickerLayout.setVisibility(View.GONE);
                createCardActivity.textLayout.setVisibility(View.VISIBLE);
                createCardActivity.addTextButton.setOnClickListener(new CreateCardClickListener(createCardActivity, 4));
                createCardActivity.textColorButton.setOnClickListener(new CreateCardClickListener(createCardActivity, 6));
                createCardActivity.textStyleButton.setOnClickListener(new CreateCardClickListener(createCardActivity, 7));
                createCardActivity.textCloseImage.setOnClickListener(new CreateCardClickListener(createCardActivity, 8));
                createCardActivity.textShadowButton.setOnClickListener(new CreateCardClickListener(createCardActivity, 9));
                createCardActivity.bgLayout.setOnClickListener(new CreateCardClickListener(createCardActivity, 10));
                return;
            }
            case 16:
                // Both tool panels are hidden before the background dialog opens.
                createCardActivity.textLayout.setVisibility(View.GONE);
                CreateCardActivity.stickerLayout.setVisibility(View.GONE);
                Dialog dialog = new Dialog(createCardActivity);
                // With no title and a transparent window background, only the layout's own
                // background shows.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_select_background);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The width is widthPixels times 0.9, truncated to an int, so a 720 px display
                // yields a 648 px dialog.
                int widthPixels = createCardActivity.getResources().getDisplayMetrics().widthPixels;
                dialog.getWindow().setLayout((int) (((double) widthPixels) * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout colorFrame = (FrameLayout) dialog.findViewById(R.id.frameDialogColor);
                FrameLayout gradientFrame = (FrameLayout) dialog.findViewById(R.id.frameDialogGradient);
                FrameLayout storeFrame = (FrameLayout) dialog.findViewById(R.id.frameDialogStore);
                FrameLayout galleryFrame = (FrameLayout) dialog.findViewById(R.id.frameDialogGallery);
                FloatingActionButton floatingActionButton = (FloatingActionButton) dialog.findViewById(R.id.fabCloseDialog);
                SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBarOverlay);
                TextView overlayColorText = (TextView) dialog.findViewById(R.id.txtOverlayColor);
                // The seek bar starts at the stored overlayAlpha and reports changes to
                // CardAlphaSeekListener; the close button and the four background sources go to
                // CreateCardOptionListener with codes 1 to 5, each given the dialog so it can
                // close it.
                seekBar.setProgress(createCardActivity.overlayAlpha);
                overlayColorText.setOnClickListener(new CreateCardClickListener(createCardActivity, 11));
                seekBar.setOnSeekBarChangeListener(new CardAlphaSeekListener(createCardActivity));
                floatingActionButton.setOnClickListener(new CreateCardOptionListener(createCardActivity, dialog, 1));
                colorFrame.setOnClickListener(new CreateCardOptionListener(createCardActivity, dialog, 2));
                storeFrame.setOnClickListener(new CreateCardOptionListener(createCardActivity, dialog, 3));
                galleryFrame.setOnClickListener(new CreateCardOptionListener(createCardActivity, dialog, 4));
                gradientFrame.setOnClickListener(new CreateCardOptionListener(createCardActivity, dialog, 5));
                dialog.show();
                return;
            case 17: {
                createCardActivity.getClass();
                // adMode is set to 2 before invalidateOptionsMenu, so the rebuilt options menu
                // sees the sticker mode; the up arrow and title are then set to match.
                CreateCardActivity.adMode = 2;
                createCardActivity.invalidateOptionsMenu();
                CreateCardActivity.stickerLayout.setVisibility(View.VISIBLE);
                createCardActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                CreateCardActivity.titleText.setText("Select Sticker");
                createCardActivity.textLayout.setVisibility(View.GONE);
                createCardActivity.typefaceLayout.setVisibility(View.GONE);
                // The banner shows only while ads are enabled, and the remove-ads purchase
                // disables them.
                if (createCardActivity.adSegment.b()) {
                    createCardActivity.showBannerAd();
                }
                ArrayList tags = createCardActivity.stickerList;
                // Clearing before refilling means each open leaves exactly five tags, All,
                // Balloons, Birthday, Cake and Party, instead of adding another five.
                tags.clear();
                // The DelegateAdapter with code 26 is stored in tagListener and handed to the tag
                // CardsAdapter below.
                createCardActivity.tagListener = new DelegateAdapter(createCardActivity, 26);
                Collections.addAll(tags, "All", "Balloons", "Birthday", "Cake");
                tags.add("Party");
                createCardActivity.mainList = (RecyclerView) createCardActivity.findViewById(R.id.recyclerViewTags);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(createCardActivity, LinearLayoutManager.HORIZONTAL, false);
                createCardActivity.mainList.setLayoutManager(linearLayoutManager);
                CardsAdapter cardsAdapter = new CardsAdapter(createCardActivity, tags, createCardActivity.tagListener);
                createCardActivity.mainList.setAdapter(cardsAdapter);
                // Same load rule as action 2, except that when cards already exist mainAdapter is
                // told to redraw them.
                if (createCardActivity.mainCards.size() == 0) {
                    if (AppUtils.isOnline) {
                        CreateCardActivity.requestNativeAdsAndLoad(createCardActivity, createCardActivity.selectedTab);
                        return;
                    } else {
                        CreateCardActivity.loadStickers(createCardActivity);
                        return;
                    }
                } else {
                    createCardActivity.mainAdapter.notifyDataSetChanged();
                    return;
                }
            }
            case 18:
                // hasBannerLoaded is set before the emoji panel opens with a MixedAdapter over
                // emojiStrings and emojiListener.
                createCardActivity.hasBannerLoaded = true;
                createCardActivity.emojiLayout.setVisibility(View.VISIBLE);
                MixedAdapter emojiAdapter = new MixedAdapter(createCardActivity, createCardActivity.emojiStrings, createCardActivity.emojiListener);
                createCardActivity.emojiList.setAdapter(emojiAdapter);
                return;
            case 19:
                // pendingAction is recorded before the permission check, so it is set even when
                // checkPermission fails and the picker does not open. The chooser asks for any
                // image type with ACTION_PICK under request code 1.
                createCardActivity.pendingAction = "pick_sticker";
                if (AppUtils.checkPermission(createCardActivity)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    createCardActivity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1);
                    return;
                }
                return;
            default:
                createCardActivity.typefaceLayout.setVisibility(View.GONE);
                return;
        }
    }
}
