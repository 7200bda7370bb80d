// Declaration-level stand-in for BottomSheetBehavior's settle runnable state, used by library-only code.
package sheet;

public class SettleTask {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
    }
}
