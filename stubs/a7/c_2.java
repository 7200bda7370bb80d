// Declaration-level stand-in for an obfuscated library decoder, used by library-only code.
package a7;

public class c_2 {
    public void a(Object context, int attempt, boolean flag) {
    }
}
