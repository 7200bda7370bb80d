// Declaration-level stand-in for an obfuscated IAB logger bundled in the Appodeal SDK, used by library-only code.
package a4;

public class c_2 {
    public static void b(String tag, String format, Object... args) {
    }
}
