// Declaration-level stand-in for Fresco's obfuscated logger, used by library-only code.
package n4;

public class a_2 {
    public static void l(Object tag, String format, Object... args) {
    }
}
