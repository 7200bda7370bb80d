// Declaration-level stand-in for a Firebase Crashlytics log-write task, used by library-only code.
package crashlytics;

public class WriteLogTask implements Runnable {
    public WriteLogTask(BreadcrumbHandler.Controller controller, long timestamp, String message) {
    }

    /**
     * Writes nothing, unlike Crashlytics.
     */
    @Override
    public void run() {
    }
}
