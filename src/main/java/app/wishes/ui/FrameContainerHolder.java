/*
 * Row holder for a native ad slot. MultiMediaAdapter sets container to the row's own FrameLayout
 * and places the ad view inside it.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameContainerHolder extends RecyclerView.ViewHolder {

    public FrameLayout container;

    public FrameContainerHolder(View itemView) {
        super(itemView);
    }
}
