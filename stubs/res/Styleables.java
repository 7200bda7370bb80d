// Declaration-level stand-in for an appcompat styleable table holder, used by library-only code.
package res;

public final class Styleables {
    /**
     * Null in this stub, whereas appcompat's generated styleable table is a non-null array of
     * attribute ids.
     */
    public static final int[] APP_COMPAT_TEXT_VIEW = null;
}
