// Declaration-level stand-in for BottomSheetBehavior's non-public members, read by app/ui/sheet/SheetCallback.
package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class SheetBehavior extends BottomSheetBehavior<View> {

    public boolean d0;
    public int b0;
    public WeakReference<View> X;
    public WeakReference<View> W;
    public boolean M;
    public boolean K;
    public int f;
    public int V;
    public boolean c;
    public int G;
    public int I;
    public int F;

    public boolean K(View child, float yVelocity) {
        return false;
    }

    public int D() {
        return 0;
    }

    public void z(int top) {
    }

    public void J(int state) {
    }

    public void L(View child, int state, boolean animate) {
    }

}
