// Declaration-level stand-in for an IAB log level bundled in the Appodeal SDK, used by library-only code.
package common;

public enum LogLevel {
    error
}
