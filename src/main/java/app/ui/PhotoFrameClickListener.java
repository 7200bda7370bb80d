/*
 * Click handler for PhotoFrameActivity that uses its action code to drive the frame and sticker
 * editor. Action 0 builds the watermark purchase dialog and wires its buttons to new instances of
 * this class with codes 1, 3 and 4. Action 5 retries the open tab by delegating to 8 (frames) or 9
 * (stickers). Actions 6 and 7 save the image or open the gallery after a permission check, and any
 * other code unlocks the sticker view. A tab switch sets selectedType, cancels loading, resets
 * paging to page 1, and then reuses the loaded list, fetches page 1 online or loads local items
 * offline.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.ProductDetails;
import app.databinding.DialogViewBinding;
import app.delegate.DelegateAdapter;
import app.ui.sheet.CustomDialog;
import app.utils.AppUtils;
import app.wishes.ui.CardsAdapter;
import com.telbetro.gif.PhotoFrameActivity;

import java.util.Collections;
import java.util.Iterator;

public final class PhotoFrameClickListener implements View.OnClickListener {
    // Selects which view of the photo frame screen this listener handles.
    public final int action;
    public final PhotoFrameActivity activity;

    public PhotoFrameClickListener(PhotoFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Shows the dialog offering the watermark removal purchase.
                PhotoFrameActivity photoFrameActivity = this.activity;
                // The dialog layout is inflated fresh on each click, so every tap on the watermark
                // control builds a new dialog.
                DialogViewBinding binding = DialogViewBinding.inflate(photoFrameActivity.getLayoutInflater());
                ((TextView) binding.dismissText).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                // The dialog is kept in removeWatermarkDialog so that actions 3 and 4 can dismiss it.
                // Those actions assume this branch ran first.
                photoFrameActivity.removeWatermarkDialog = new CustomDialog(photoFrameActivity);
                photoFrameActivity.removeWatermarkDialog.setCancelable(true);
                // The back key can cancel the dialog, but a tap outside it cannot.
                photoFrameActivity.removeWatermarkDialog.setCanceledOnTouchOutside(false);
                photoFrameActivity.removeWatermarkDialog.setContentView((CardView) binding.root);
                photoFrameActivity.removeWatermarkDialog.show();
                // The product list is scanned for the first entry with id "remove_watermark", and
                // the pay button shows "Pay " followed by its formatted one-time price; if no
                // entry matches, the button keeps its layout text.
                Iterator<ProductDetails> it = photoFrameActivity.productList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ProductDetails productDetails = it.next();
                    if (productDetails.getProductId().equals("remove_watermark")) {
                        ((AppCompatButton) binding.payButton).setText("Pay " + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        break;
                    }
                }
                ((AppCompatButton) binding.payButton).setOnClickListener(new PhotoFrameClickListener(photoFrameActivity, 1));
                ((ImageButton) binding.closeButton).setOnClickListener(new PhotoFrameClickListener(photoFrameActivity, 3));
                ((TextView) binding.dismissText).setOnClickListener(new PhotoFrameClickListener(photoFrameActivity, 4));
                return;
            case 1:
                // If the billing client is already connected, the purchase starts at once;
                // otherwise a connection is started and given the product id.
                if (this.activity.billingClient.isReady()) {
                    PhotoFrameActivity.buyProduct(this.activity, "remove_watermark");
                    return;
                } else {
                    this.activity.startBillingConnection("remove_watermark");
                    return;
                }
            case 2:
                // Hides the success layout.
                this.activity.successLayout.setVisibility(View.GONE);
                return;
            case 3:
                this.activity.removeWatermarkDialog.dismiss();
                return;
            case 4:
                this.activity.removeWatermarkDialog.dismiss();
                return;
            case 5:
                // The button is disabled before the open tab reloads, so repeated taps are ignored
                // until it is enabled again.
                this.activity.errorButton.setEnabled(false);
                // A selectedType of "frames" maps to action 8, and any other value maps to action
                // 9; the same view is passed on.
                new PhotoFrameClickListener(this.activity, this.activity.selectedType.equals("frames") ? 8 : 9).onClick(view);
                return;
            case 6:
                // pendingAction is recorded before the permission check, so it is set even when
                // checkPermission returns false and nothing else happens.
                this.activity.pendingAction = "save";
                if (AppUtils.checkPermission(this.activity)) {
                    this.activity.saveImage();
                    return;
                }
                return;
            case 7:
                this.activity.pendingAction = "gallery";
                if (AppUtils.checkPermission(this.activity)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    // The picked image comes back to the activity with CODE_GALLERY_REQUEST as the
                    // request code.
                    this.activity.startActivityForResult(Intent.createChooser(intent, "Select photo to add on frame"), this.activity.CODE_GALLERY_REQUEST);
                    return;
                }
                return;
            case 8:
                this.activity.selectedType = "frames";
                this.activity.cancelLoading();
                this.activity.scrollListener.resetState();
                this.activity.pageNumber = 1;
                this.activity.tagsRecycler.setVisibility(View.GONE);
                // Both tab switches set bannerVariant to 2 and show the frame container.
                PhotoFrameActivity.bannerVariant = 2;
                PhotoFrameActivity.frameContainer.setVisibility(View.VISIBLE);
                if (this.activity.selectedType.equals("frames")) {
                    PhotoFrameActivity.toolbarTitle.setText("Select Frame");
                }
                // Online, frames that are already loaded are reused instead of fetched
                // again. Offline, this always falls back to local frames, even when items are
                // cached.
                if (this.activity.frameList.size() == 0) {
                    if (AppUtils.isOnline) {
                        // Here pageNumber has just been reset, so page 1 is requested.
                        PhotoFrameActivity.fetchFramePage(this.activity, this.activity.pageNumber);
                        return;
                    } else {
                        PhotoFrameActivity.loadLocalFrames(this.activity);
                        return;
                    }
                } else if (AppUtils.isOnline) {
                    // Already loaded frames are displayed again from page 1 without a new request.
                    PhotoFrameActivity.showFrameResults(this.activity, this.activity.pageNumber);
                    return;
                } else {
                    PhotoFrameActivity.loadLocalFrames(this.activity);
                    return;
                }
            case 9:
                this.activity.selectedType = "stickers";
                this.activity.cancelLoading();
                this.activity.scrollListener.resetState();
                this.activity.pageNumber = 1;
                // The category row is shown only for stickers and is hidden on the frames tab.
                this.activity.tagsRecycler.setVisibility(View.VISIBLE);
                PhotoFrameActivity.bannerVariant = 2;
                PhotoFrameActivity.frameContainer.setVisibility(View.VISIBLE);
                PhotoFrameActivity.toolbarTitle.setText("Select Sticker");
                // The banner is shown only while ads are enabled.
                if (this.activity.networkHelper.b()) {
                    this.activity.showBanner();
                }
                // The names are cleared before refilling, so repeated switches still leave exactly
                // five entries: All, Balloons, Birthday, Cake and Party.
                this.activity.categoryNames.clear();
                // A new tag listener and a new CardsAdapter are built on every switch to this tab.
                this.activity.tagListener = new DelegateAdapter(this.activity, 19);
                Collections.addAll(this.activity.categoryNames, "All", "Balloons", "Birthday", "Cake");
                this.activity.categoryNames.add("Party");
                // The category row scrolls horizontally in normal (not reversed) order.
                this.activity.tagsRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                this.activity.tagsRecycler.setAdapter(new CardsAdapter(this.activity, this.activity.categoryNames, this.activity.tagListener));
                // A non-empty sticker list is only shown again. A new page is fetched only when the
                // list is empty.
                if (this.activity.stickerList.size() == 0) {
                    if (AppUtils.isOnline) {
                        PhotoFrameActivity.fetchStickerPage(this.activity, this.activity.pageNumber);
                        return;
                    } else {
                        PhotoFrameActivity.loadLocalStickers(this.activity);
                        return;
                    }
                } else {
                    // Both tabs share framesRecycler, and only its adapter is swapped to show the
                    // cached stickers.
                    this.activity.framesRecycler.setAdapter(this.activity.stickerAdapter);
                    return;
                }
            // Unlocks the sticker view and then refreshes it.
            default:
                PhotoFrameActivity.stickerView.setLocked(false);
                PhotoFrameActivity.stickerView.refresh();
                return;
        }
    }
}
