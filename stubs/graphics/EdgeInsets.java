// Declaration-level stand-in for an androidx.core insets value type, used by library-only code.
package graphics;

public class EdgeInsets {
    public static EdgeInsets toCompat(android.graphics.Insets insets) {
        return null;
    }
}
