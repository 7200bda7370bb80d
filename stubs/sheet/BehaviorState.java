// Declaration-level stand-in for BottomSheetBehavior's package-private drag and insets state, used by library-only code.
package sheet;

import drag.DragHelper;

public class BehaviorState {
    public DragHelper O;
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
