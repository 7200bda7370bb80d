/*
 * Picasso load callback that hides a progress bar when a load ends, whether it succeeded or
 * failed. The type code decides how target is cast: 0 means GifHolder, 1 DoubleImageHolder, 2 to 5
 * the other holder types named in the switch, and any other value a bare ProgressBar. ImageAdapter
 * passes 0 for its image mode and 5 for its gif mode, each with the holder it is binding as
 * target.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class HideProgressCallback implements Callback {
    /**
     * Chooses the cast in both callbacks; a code that does not match target's real class throws
     * ClassCastException when the load finishes.
     */
    public final int type;
    public final Object owner;
    public final Object target;

    public HideProgressCallback(int type, Object owner, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onError(Exception exc) {
        // The error image comes from the request's own error drawable, not from here.
        switch (this.type) {
            // Hides the same bar that onSuccess hides, so a failed load does not leave the spinner
            // running over the error image.
            case 0:
                ((GifHolder) this.target).progress.setVisibility(View.GONE);
                return;
            case 1:
                ((DoubleImageHolder) this.target).progress.setVisibility(View.GONE);
                return;
            case 2:
                ((ImageCardHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 3:
                ((FrameImageHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 4:
                ((GifItemViewHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 5:
                ((ImageLoadingViewHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            // Any code outside 0 to 5 treats target itself as the ProgressBar.
            default:
                ((ProgressBar) this.target).setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Matches onError case for case; a new type code has to be added to both switches, or one
     * outcome will hit the wrong cast.
     */
    @Override
    public final void onSuccess() {
        switch (this.type) {
            case 0:
                ((GifHolder) this.target).progress.setVisibility(View.GONE);
                return;
            case 1:
                ((DoubleImageHolder) this.target).progress.setVisibility(View.GONE);
                return;
            case 2:
                ((ImageCardHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 3:
                ((FrameImageHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 4:
                ((GifItemViewHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 5:
                ((ImageLoadingViewHolder) this.target).progressBar.setVisibility(View.GONE);
                return;
            default:
                ((ProgressBar) this.target).setVisibility(View.GONE);
                return;
        }
    }
}
