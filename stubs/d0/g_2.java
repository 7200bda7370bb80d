// Declaration-level stand-in for androidx.core's obfuscated font file entry, used by library-only code.
package d0;

public class g_2 {
    public String a;
    public int f;
}
