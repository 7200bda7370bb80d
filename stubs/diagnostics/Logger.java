// Declaration-level stand-in for a library warning logger, used by library-only code.
package diagnostics;

public final class Logger {
    public static void warn(String tag, String message, Throwable error) {
    }
}
