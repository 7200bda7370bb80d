// Declaration-level stand-in for the library-internal view-drag callback base extended by app/ui/sheet/SheetCallback.
package app.widget;

import android.view.View;

/**
 * Empty drag hooks: capture is refused, clamps and drag range return zero.
 */
public abstract class ApiClient {

    public boolean canCaptureView(int pointerId, View capturedChild) {
        return false;
    }

    public void onPositionChanged(View changedView, int left, int top) {
    }

    public void onDragStateChanged(int state) {
    }

    public void onReleased(float xVelocity, float yVelocity, View releasedChild) {
    }

    public int clampHorizontal(View child, int left) {
        return 0;
    }

    public int clampVertical(View child, int top) {
        return 0;
    }

    public int verticalDragRange() {
        return 0;
    }

}
