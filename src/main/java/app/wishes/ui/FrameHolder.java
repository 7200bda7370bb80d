/*
 * Row holder whose single frame slot stays null until it is assigned after construction.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameHolder(View view) {
        super(view);
    }
}
