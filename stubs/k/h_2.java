// Declaration-level stand-in for appcompat's obfuscated cascading menu entry, used by library-only code.
package k;

public class h_2 {
    public o_2 b;
}
