/*
 * Shows downloadable photo frames as a list of thumbnails loaded through Picasso. Each row's icon
 * is visible only while that frame's file is absent from a local frames folder. A tap runs the
 * static selectFrame, which reads the static frame list and the adapter's position field, so the
 * click listener must store the position first. The download started there gets listeners that
 * receive this adapter, which exposes its progress dialog, donut and text views as public fields.
 */
package app.wishes.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dispatch.DispatchHolder;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.R;
import com.telbetro.gif.model.GifItem;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Picasso;

import downloader.Downloader;
import downloads.DownloadTask;
import events.DownloadProgressListener;
import listeners.RefreshDownloadListener;
import app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so creating another FrameAdapter replaces the list that every existing instance and
     * selectFrame read.
     */
    public static ArrayList frames;
    public final Context context;
    public final LayoutInflater inflater;
    public final Dialog progressDialog;
    public final DonutProgress donutProgress;
    public final TextView downloadText;
    public final int layoutRes;
    public int position;
    public final File folder;
    public File currentFile;

    public FrameAdapter(Context context, ArrayList frames) {
        this.context = context;
        this.layoutRes = R.layout.raw_bg_image;
        FrameAdapter.frames = frames;
        this.inflater = LayoutInflater.from(context);
        AppUtils.prepareStorage(context);
        folder = AppUtils.getStorageDir(context, "sub", "frames");
        // One dialog is built here and reused for each download. Back dismisses it but a touch
        // outside does not, and the transparent window background leaves only the inflated layout
        // visible.
        progressDialog = new Dialog(context);

        View progress = LayoutInflater.from(context).inflate(R.layout.raw_progress, null);
        donutProgress = progress.findViewById(R.id.donut_progress);
        downloadText = progress.findViewById(R.id.txtDownload);
        progressDialog.setContentView(progress);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        FrameImageHolder holder = new FrameImageHolder(view);
        holder.image = view.findViewById(R.id.imageRawBg);
        holder.stickerIcon = view.findViewById(R.id.imgiconSticker);
        holder.progressBar = view.findViewById(R.id.progressRawBg);
        holder.progressBar.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FrameImageHolder holder = (FrameImageHolder) viewHolder;
        final String image = ((GifItem) frames.get(position)).image;

        if (!((GifItem) frames.get(position)).image.equals("")) {
            Picasso.get()
                .load(((GifItem) frames.get(position)).image)
                .error(R.drawable.placeholder)
                .into(holder.image, new HideProgressCallback(3, this, holder));
        } else {
            holder.image.setImageResource(R.drawable.placeholder);
            holder.progressBar.setVisibility(View.GONE);
        }

        // The file name is everything after the last slash, so a URL ending in /gold.png maps to
        // gold.png inside the frames folder. With no slash, lastIndexOf gives -1 and the whole
        // string is used.
        String filename = image.substring(image.lastIndexOf("/") + 1);
        currentFile = new File(folder + "/" + filename);
        if (currentFile.exists()) {
            holder.stickerIcon.setVisibility(View.GONE);
        } else {
            holder.stickerIcon.setVisibility(View.VISIBLE);
        }

        // A view keeps only one click listener, so the setOnClickListener call below replaces this
        // one. Both listeners run selectFrame with this row's position.
        holder.image.setOnClickListener(new PositionClickListener(this, position, 0));

        PositionClickListener listener = new PositionClickListener(this, position, 1);
        holder.image.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    // Uses the frame if it is already downloaded, otherwise starts its download
    public static void selectFrame(FrameAdapter adapter) {
        // position is the row last stored on the adapter by PositionClickListener, not a parameter
        // of this method.
        String image = ((GifItem) frames.get(adapter.position)).image;
        String filename = image.substring(image.lastIndexOf("/") + 1);
        Log.d("Name", filename);

        adapter.currentFile = new File(adapter.folder + "/", filename);

        if (adapter.currentFile.exists()) {
            // An existing file goes straight to the frame screen. Its path is stored in photoSaved
            // before showPendingImage is called, and frameContainer is hidden.
            PhotoFrameActivity.frameContainer.setVisibility(View.GONE);
            PhotoFrameActivity.photoSaved = adapter.currentFile.getAbsolutePath();
            PhotoFrameActivity.showPendingImage();
            PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");

        } else {
            // The download targets the same folder and file name that the existence check used.
            // Start, cancel and progress listeners are set before start is called with one more
            // listener, and each listener gets this adapter and a numeric code.
            DownloadTask builder = Downloader.download(((GifItem) frames.get(adapter.position)).image, adapter.folder.getAbsolutePath(), filename).build();
            builder.startListener = new DispatchHolder(adapter, 22);
            builder.cancelListener = new DownloadCancelListener(adapter, 2);
            builder.progressListener = new DownloadProgressListener(adapter, 25);
            builder.start(new RefreshDownloadListener(adapter, 17));
        }
    }
}
