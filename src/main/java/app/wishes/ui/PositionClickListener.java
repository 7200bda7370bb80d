/*
 * Click listener for a frame thumbnail. It stores its row position on the FrameAdapter and then
 * calls selectFrame, which reads that field, so the assignment must come first. Both mode values
 * run the same two steps.
 */
package app.wishes.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final int mode;
    public final FrameAdapter adapter;
    public final int position;

    public PositionClickListener(FrameAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                adapter.position = position;
                FrameAdapter.selectFrame(this.adapter);
                break;
            default:
                adapter.position = position;
                FrameAdapter.selectFrame(this.adapter);
                break;
        }
    }

}
