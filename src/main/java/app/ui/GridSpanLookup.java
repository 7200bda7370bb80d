/*
 * Gives span sizes for the grids of BgImageActivity (kind 0) and CakeImagesActivity (any other
 * kind). An item whose adapter view type is 0 takes 1 span, and every other view type takes 2.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telbetro.gif.BgImageActivity;
import com.telbetro.gif.CakeImagesActivity;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final AppCompatActivity activity;

    public GridSpanLookup(AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        int kind = this.kind;
        int spanCount = 2;
        AppCompatActivity appCompatActivity = this.activity;
        // The host is cast according to kind, so passing the other activity type throws
        // ClassCastException on the first layout pass.
        switch (kind) {
            case 0:
                return ((BgImageActivity) appCompatActivity).adapter.getItemViewType(position) == 0 ? 1 : spanCount;
            default:
                return ((CakeImagesActivity) appCompatActivity).adapter.getItemViewType(position) == 0 ? 1 : spanCount;
        }
    }
}
