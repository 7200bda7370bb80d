// Declaration-level stand-in for an androidx.core insets value type, used by library-only code.
package graphics;

public class InsetValues {
    public static InsetValues of(int left, int top, int right, int bottom) {
        return null;
    }
}
