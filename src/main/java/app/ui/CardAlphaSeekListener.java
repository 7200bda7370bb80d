/*
 * Keeps the card overlay's opacity in step with a seek bar, applying it to the view and storing
 * the raw progress on the activity; touch start and stop are ignored.
 */
package app.ui;

import android.widget.SeekBar;

import com.telbetro.gif.CreateCardActivity;

public final class CardAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CreateCardActivity activity;

    public CardAlphaSeekListener(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 10 to get alpha, so a progress of 7 gives 0.7.
        activity.overlayLayout.setAlpha((float) progress / (float) 10);
        activity.overlayAlpha = progress;
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
