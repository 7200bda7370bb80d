/*
 * Shows one of three image collections chosen by mode (backgrounds, cakes or stickers), and for
 * backgrounds and cakes also renders native ads mixed into the same list. getItemViewType marks
 * ads as type 1, onCreateViewHolder builds an image row or a bare FrameLayout to match, and
 * onBindViewHolder either loads the image with Picasso or inserts an ad view. An image row shows
 * its icon only while the item's file is missing from the mode's storage folder, and a tap goes to
 * ItemClickListener with the position and a per-mode code.
 */
package app.wishes.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.nativead.NativeAdView;
import com.appodeal.ads.nativead.NativeAdViewAppWall;
import com.telbetro.gif.R;
import com.telbetro.gif.model.GifItem;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import app.utils.AppUtils;

public final class MultiMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final Context context;
	/**
	 * The lists are static, so a new adapter of the same mode swaps the list that any existing one
	 * reads. Backgrounds and cakes may mix GifItem and NativeAd entries, while stickers are read
	 * only as GifItem.
	 */
	public static ArrayList backgrounds;
	public static ArrayList cakes;
	public static ArrayList stickers;
	public final String label;
	// 1: cakes, 2: stickers, anything else: backgrounds
	public final int mode;
	public final LayoutInflater inflater;
	public final Dialog progressDialog;
	public final DonutProgress donutProgress;
	public final TextView downloadText;
	/**
	 * Not final: it is set once for backgrounds and stickers, but reassigned for each bound cake,
	 * so afterwards it holds the folder of the latest bind.
	 */
	public File folderDir;
	/**
	 * Reassigned on every bind, so it refers to the last bound item.
	 */
	public File downloadedFile;
	public final int layoutRes;
	public int position;

	public MultiMediaAdapter(Context context, ArrayList images, String label, int mode) {
		this.mode = mode;
		// Every branch assigns each final field exactly once, as Java's definite-assignment rule
		// requires. The branches differ only in which static list receives images and which
		// storage folder is set.
		switch (mode) {
			default:
				this.context = context;
				this.layoutRes = R.layout.raw_bg_image;
				backgrounds = images;
				this.label = label;
				this.inflater = LayoutInflater.from(context);
				AppUtils.prepareStorage(context);
				folderDir = AppUtils.getStorageDir(context, "sub", "backgrounds");
				// Back cancels the progress dialog but touches outside it do not. The transparent
				// window background lets only the inflated layout show.
				progressDialog = new Dialog(context);
				View progress = LayoutInflater.from(context).inflate(R.layout.raw_progress, null);
				donutProgress = progress.findViewById(R.id.donut_progress);
				downloadText = progress.findViewById(R.id.txtDownload);
				progressDialog.setContentView(progress);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				break;
			case 1:
				// the cakes folder depends on each item's tags and is resolved while binding
				this.context = context;
				this.layoutRes = R.layout.raw_bg_image;
				cakes = images;
				this.label = label;
				this.inflater = LayoutInflater.from(context);
				AppUtils.prepareStorage(context);
				progressDialog = new Dialog(context);
				View progress1 = LayoutInflater.from(context).inflate(R.layout.raw_progress, null);
				donutProgress = progress1.findViewById(R.id.donut_progress);
				downloadText = progress1.findViewById(R.id.txtDownload);
				progressDialog.setContentView(progress1);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				break;
			case 2:
				this.context = context;
				this.layoutRes = R.layout.raw_bg_image;
				stickers = images;
				this.label = label;
				this.inflater = LayoutInflater.from(context);
				AppUtils.prepareStorage(context);
				folderDir = AppUtils.getStorageDir(context, "sub", "stickers");
				progressDialog = new Dialog(context);
				View progress2 = LayoutInflater.from(context).inflate(R.layout.raw_progress, null);
				donutProgress = progress2.findViewById(R.id.donut_progress);
				downloadText = progress2.findViewById(R.id.txtDownload);
				progressDialog.setContentView(progress2);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Ads can appear only in backgrounds and cakes, where a NativeAd entry gets type 1 and
		// anything else gets 0. Stickers always get the default type 0.
		switch (mode) {
			case 0:
				return (backgrounds.get(position) instanceof NativeAd) ? 1 : 0;
			case 1:
				return (cakes.get(position) instanceof NativeAd) ? 1 : 0;
			default:
				return super.getItemViewType(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

		// Modes 1 and 0 pair an image holder with a FrameLayout ad slot. Every other mode gets
		// only the sticker holder, since no ad type exists there.
		switch (mode) {
			case 1:
				if (viewType != 1) {
					View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_bg_image, parent, false);
					ImageCardHolder imageCardHolder = new ImageCardHolder(view);
					imageCardHolder.image = view.findViewById(R.id.imageRawBg);
					imageCardHolder.stickerIcon = view.findViewById(R.id.imgiconSticker);
					imageCardHolder.progressBar = view.findViewById(R.id.progressRawBg);
					// The loading bar starts visible. Binding hides it directly when the item's
					// URL is empty.
					imageCardHolder.progressBar.setVisibility(View.VISIBLE);

					return imageCardHolder;
				} else {
					// The ad slot is a plain FrameLayout that spans the full width and wraps its
					// content. Its margins are 50 px left and right and 20 px on top, since
					// setMargins takes pixels.
					FrameLayout frameLayout = new FrameLayout(context);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(50, 20, 50, 0);
					frameLayout.setLayoutParams(params);

					FrameContainerHolder containerHolder = new FrameContainerHolder(frameLayout);
					containerHolder.container = frameLayout;
					return containerHolder;
				}
		case 0:
		if (viewType != 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_bg_image, parent, false);
			DoubleImageHolder doubleImageHolder = new DoubleImageHolder(view);
			doubleImageHolder.image = view.findViewById(R.id.imageRawBg);
			// FIT_XY stretches each background to the view's exact bounds and ignores its aspect
			// ratio.
			doubleImageHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			doubleImageHolder.stickerIcon = view.findViewById(R.id.imgiconSticker);
			doubleImageHolder.progress = view.findViewById(R.id.progressRawBg);
			doubleImageHolder.progress.setVisibility(View.VISIBLE);

			return doubleImageHolder;
		} else {
			FrameLayout frameLayout = new FrameLayout(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(50, 20, 50, 0);
			frameLayout.setLayoutParams(params);

			FrameHolder frameHolder = new FrameHolder(frameLayout);
			frameHolder.frame = frameLayout;
			return frameHolder;
		}
		default:
			View view = inflater.inflate(layoutRes, parent, false);
			GifItemViewHolder gifHolder = new GifItemViewHolder(view);
			gifHolder.imageView = view.findViewById(R.id.imageRawBg);
			gifHolder.overlayImage = view.findViewById(R.id.imgiconSticker);
			gifHolder.progressBar = view.findViewById(R.id.progressRawBg);
			gifHolder.progressBar.setVisibility(View.VISIBLE);

			return gifHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (mode) {
			case 0:
				if (getItemViewType(position) != 1) {
					DoubleImageHolder doubleImageHolder = (DoubleImageHolder) holder;
					// The cast relies on getItemViewType: in this mode, a row that is not an ad
					// holds a GifItem.
					GifItem item = (GifItem) (backgrounds.get(position));
					String imageUrl = item.image;

					if (!imageUrl.equals("")) {
						Picasso.get()
							.load(item.image)
							.error(R.drawable.placeholder)
							.into(doubleImageHolder.image, new HideProgressCallback(1, this, doubleImageHolder));
					} else {
						doubleImageHolder.image.setImageResource(R.drawable.placeholder);
						doubleImageHolder.progress.setVisibility(View.GONE);
					}

					// Same naming rule as the other branches: the text after the last slash, so
					// .../sky.jpg gives sky.jpg, looked up in the backgrounds folder.
					String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
					downloadedFile = new File(folderDir + "/" + filename);
					if (downloadedFile.exists()) {
						doubleImageHolder.stickerIcon.setVisibility(View.GONE);
					} else {
						doubleImageHolder.stickerIcon.setVisibility(View.VISIBLE);
					}

					// Each branch gives ItemClickListener its own code along with the bound
					// position: 2 here, 3 for cakes and 7 for stickers.
					doubleImageHolder.image.setOnClickListener(new ItemClickListener(this, position, 2));
				} else {
					FrameHolder frameHolder = (FrameHolder) holder;
					// A fresh ad view is made on each bind and registered with this row's ad.
					// removeAllViews first clears whatever a recycled holder showed before.
					NativeAdView nativeAdView = new NativeAdViewAppWall(context);
					nativeAdView.registerView((NativeAd) backgrounds.get(position));
					frameHolder.frame.removeAllViews();
					frameHolder.frame.addView(nativeAdView);
				}
				break;
			case 1:
				if (getItemViewType(position) != 1) {
					ImageCardHolder imageCardHolder = (ImageCardHolder) holder;
					GifItem item = (GifItem) cakes.get(position);
					String imageUrl = item.image;

					if (!imageUrl.equals("")) {
						Picasso.get()
							.load(item.image)
							.error(R.drawable.placeholder)
							.into(imageCardHolder.image, new HideProgressCallback(2, this, imageCardHolder));
					} else {
						imageCardHolder.image.setImageResource(R.drawable.placeholder);
						imageCardHolder.progressBar.setVisibility(View.GONE);
					}

					String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
					// Cakes are stored by tag group. Tags "choco" give a folder named chococakes
					// under sub, so the existence check below uses that item's own folder.
					folderDir = AppUtils.getStorageDir(context, "sub", item.tags + "cakes");
					downloadedFile = new File(folderDir + "/" + filename);
					if (downloadedFile.exists()) {
						imageCardHolder.stickerIcon.setVisibility(View.GONE);
					} else {
						imageCardHolder.stickerIcon.setVisibility(View.VISIBLE);
					}

					imageCardHolder.image.setOnClickListener(new ItemClickListener(this, position, 3));
				} else {
					FrameContainerHolder containerHolder = (FrameContainerHolder) holder;
					NativeAdView nativeAdView = new NativeAdViewAppWall(context);
					nativeAdView.registerView((NativeAd) cakes.get(position));
					containerHolder.container.removeAllViews();
					containerHolder.container.addView(nativeAdView);
				}
				break;
			default:
				// Every mode other than 0 and 1 binds from the stickers list, using the folderDir
				// set in the constructor.
				GifItemViewHolder stickerHolder = (GifItemViewHolder) holder;
				String imageUrl = ((GifItem) stickers.get(position)).image;

				if (!((GifItem) stickers.get(position)).image.equals("")) {
					Picasso.get()
						.load(((GifItem) stickers.get(position)).image)
						.error(R.drawable.placeholder)
						.into(stickerHolder.imageView, new HideProgressCallback(4, this, stickerHolder));

				} else {
					stickerHolder.imageView.setImageResource(R.drawable.placeholder);
					stickerHolder.progressBar.setVisibility(View.GONE);
				}

				String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				downloadedFile = new File(folderDir + "/" + filename);
				if (downloadedFile.exists()) {
					stickerHolder.overlayImage.setVisibility(View.GONE);
				} else {
					stickerHolder.overlayImage.setVisibility(View.VISIBLE);
				}

				stickerHolder.imageView.setOnClickListener(new ItemClickListener(this, position, 7));
				break;
		}
	}

	@Override
	public int getItemCount() {
		// Counts follow the same mode split as binding, so the list counted here is the one rows
		// are bound from.
		switch (mode) {
			case 0:
				return backgrounds.size();
			case 1:
				return cakes.size();
			default:
				return stickers.size();
		}
	}

}
