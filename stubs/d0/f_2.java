// Declaration-level stand-in for androidx.core's obfuscated font family entry, used by library-only code.
package d0;

public class f_2 {
    public Object[] a;
}
