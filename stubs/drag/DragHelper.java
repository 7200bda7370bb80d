// Declaration-level stand-in for customview's drag helper, used by library-only code.
package drag;

public class DragHelper {
    public boolean settle() {
        return false;
    }
}
