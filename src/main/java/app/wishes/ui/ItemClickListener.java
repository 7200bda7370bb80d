/*
 * Turns a tap on a grid row into its action, with kind fixing both the adapter type and the action
 * at construction. Preview kinds pass the adapter's shared static list and the tapped position to
 * a preview screen. Media kinds resolve the item and its local file through locateFile, then
 * either use the stored file through applyFile or download it first. The media path writes
 * position, folderDir and downloadedFile on the shared adapter, so after a tap those fields
 * describe the tapped row.
 */
package app.wishes.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.delegate.DelegateAdapter;
import app.ui.ValueListener;
import app.utils.AppUtils;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.GIFPreviewActivity;
import com.telbetro.gif.WishesPreviewActivity;
import com.telbetro.gif.model.GifItem;

import dispatch.DispatchHolder;
import downloader.Downloader;
import downloads.DownloadTask;
import events.DownloadProgressListener;

import java.io.File;

/**
 * Row click of the image grids, chosen by kind: 1 and 9 open the GIF and wish image previews of
 * ImageAdapter, 2, 3 and 7 use a background, cake or sticker of MultiMediaAdapter (downloading it
 * first when it is not stored yet), 4 passes an emoji row of MixedAdapter to its listener.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 1, 4 and 9 takes the media path.
     */
    public final int kind;
    public final Object adapter;
    public final int position;

    public ItemClickListener(Object adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ImageAdapter imageAdapter = (ImageAdapter) adapter;
                Intent intent = new Intent(imageAdapter.context, GIFPreviewActivity.class);
                // The preview gets the whole static list rather than one item, so it can page
                // through it starting at current_pos.
                intent.putExtra("listItems", ImageAdapter.imageList);
                intent.putExtra("current_pos", position);
                intent.putExtra("cat_id", imageAdapter.label);
                imageAdapter.context.startActivity(intent);
                break;
            }
            case 9: {
                ImageAdapter imageAdapter = (ImageAdapter) adapter;
                Intent intent = new Intent(imageAdapter.context, WishesPreviewActivity.class);
                intent.putExtra("listItems", ImageAdapter.gifList);
                intent.putExtra("current_pos", position);
                intent.putExtra("cat_id", imageAdapter.label);
                imageAdapter.context.startActivity(intent);
                break;
            }
            case 4:
                // Mode 2 of MixedAdapter keeps its listener in the inflater field.
                ((ValueListener) ((MixedAdapter) adapter).inflater).onValueChanged(position);
                break;
            default: {
                // position is stored before locateFile because locateFile reads the item index
                // from the adapter, not from this listener.
                MultiMediaAdapter mediaAdapter = (MultiMediaAdapter) adapter;
                mediaAdapter.position = position;
                GifItem item = locateFile(mediaAdapter);
                // exists() is checked on the file locateFile has just set, so the check concerns
                // this row and not the row bound last.
                if (mediaAdapter.downloadedFile.exists()) {
                    applyFile(mediaAdapter);
                } else {
                    // The file goes to the row's folder under the name the binds look for, so the
                    // badge disappears once it is stored.
                    DownloadTask task = Downloader.download(item.image, mediaAdapter.folderDir.getAbsolutePath(), mediaAdapter.downloadedFile.getName()).build();
                    // All four callbacks get the same adapter, whose position and downloadedFile
                    // still name this row unless another tap or bind changes them first.
                    task.startListener = new DispatchHolder(mediaAdapter, 23);
                    task.cancelListener = new DownloadCancelListener(mediaAdapter, 3);
                    task.progressListener = new DownloadProgressListener(mediaAdapter, 24);
                    task.start(new DelegateAdapter(mediaAdapter, 31));
                }
                break;
            }
        }
    }

    /**
     * Points folderDir and downloadedFile at the item of adapter.position, since every bind
     * overwrites both with the row bound last.
     */
    public static GifItem locateFile(MultiMediaAdapter adapter) {
        GifItem item;
        switch (adapter.mode) {
            case 0:
                // Each mode reads its own static list, so position must be in range for that list
                // or get throws IndexOutOfBoundsException.
                item = (GifItem) MultiMediaAdapter.backgrounds.get(adapter.position);
                adapter.folderDir = AppUtils.getStorageDir(adapter.context, "sub", "backgrounds");
                break;
            case 1:
                item = (GifItem) MultiMediaAdapter.cakes.get(adapter.position);
                // Cakes are split into folders by item.tags, so two cakes with the same file name
                // but different tags do not overwrite each other.
                adapter.folderDir = AppUtils.getStorageDir(adapter.context, "sub", item.tags + "cakes");
                break;
            default:
                item = (GifItem) MultiMediaAdapter.stickers.get(adapter.position);
                adapter.folderDir = AppUtils.getStorageDir(adapter.context, "sub", "stickers");
                break;
        }
        String image = item.image;
        // The local name is the part after the last slash: "x/y/rose.png" gives "rose.png"; with
        // no slash lastIndexOf returns -1, so the whole string is used.
        adapter.downloadedFile = new File(adapter.folderDir, image.substring(image.lastIndexOf("/") + 1));
        return item;
    }

    /**
     * Uses the stored file of adapter.position: a background goes to the card editor, a cake to the
     * cake editor (opened when the picker came from the drawer), a sticker onto its editor.
     */
    public static void applyFile(MultiMediaAdapter adapter) {
        // locateFile runs again here, so the item and file match adapter.position even when this
        // is called without onClick just before.
        GifItem item = locateFile(adapter);
        switch (adapter.mode) {
            case 0:
                // The chosen path and the two cleared colour flags are left in
                // CreateCardActivity's static fields before the picker finishes.
                CreateCardActivity.bgImageUri = adapter.downloadedFile.getAbsolutePath();
                CreateCardActivity.useColorBg = false;
                CreateCardActivity.bgColorSet = false;
                ((Activity) adapter.context).finish();
                return;
            case 1:
                CakeActivity.cakeImageUri = adapter.downloadedFile.getAbsolutePath();
                CakeActivity.editMode = item.tags;
                // Only a picker opened with label "card" starts the cake editor itself; otherwise
                // finishing alone hands the choice back.
                if ("card".equals(adapter.label)) {
                    adapter.context.startActivity(new Intent(adapter.context, CakeActivity.class));
                }
                ((Activity) adapter.context).finish();
                return;
            default:
                // Stickers go through ActionRunnable with a delegate of the same kind 31 that a
                // started download is given.
                new ActionRunnable(new DelegateAdapter(adapter, 31), 0).run();
                return;
        }
    }
}
