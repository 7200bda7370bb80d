// Declaration-level stand-in for Fresco's debug logger, used by library-only code.
package logging;

public final class DebugLog {
    public static void verbose(String format, Class<?> owner, Object arg) {
    }

    public static void debug(Class<?> owner, String format, Object arg1, Object arg2) {
    }
}
