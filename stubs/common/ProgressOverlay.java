// Declaration-level stand-in for an IAB video progress overlay bundled in the Appodeal SDK, used by library-only code.
package common;

import android.animation.Animator;
import android.view.View;

public class ProgressOverlay implements ProgressCallback {
    public boolean visible;
    public View view;
    public View content;
    public Animator.AnimatorListener fadeListener;

    public void onComplete() {
    }

    @Override
    public void onProgress(float percent, int current, int total) {
    }

    @Override
    public void onCountdown(int percent, int remaining) {
    }
}
