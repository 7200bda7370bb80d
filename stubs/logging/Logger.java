// Declaration-level stand-in for the library-internal logger used by the Lottie task copy in app/async.
package logging;

public final class Logger {

    public static void warn(String message, Throwable throwable) {
    }

}
