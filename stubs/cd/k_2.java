// Declaration-level stand-in for an obfuscated result wrapper, used by library-only code.
package cd;

public class k_2 {
    public k_2(Object value) {
    }
}
