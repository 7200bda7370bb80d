// Declaration-level stand-in for Fresco's logger, used by library-only code.
package logging;

public final class LibLog {
    public static void warn(String tag, String format, Object... args) {
    }
}
