// Declaration-level stand-in for BottomSheetBehavior's package-private drag and insets state, used by library-only code.
package sheet;

import androidx.customview.widget.ViewDragHelper;

public class BehaviorState {
    public ViewDragHelper O;
    public int o;
    public int x;
    public int y;
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean u;
    public boolean v;
    public boolean w;

    public void P() {
    }
}
