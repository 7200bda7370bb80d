// Declaration-level stand-in for an IAB logger bundled in the Appodeal SDK, used by library-only code.
package common;

public final class Logs {
    public static Logger logger;

    public static void debug(String format, Object... args) {
    }

    public static class Logger {
        public void log(LogLevel level, String tag, String format, Object[] args) {
        }
    }
}
