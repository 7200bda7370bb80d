// Declaration-level stand-in for a Firebase Crashlytics breadcrumb receiver, used by library-only code.
package crashlytics;

public class BreadcrumbHandler {
    public Core core;

    public static class Core {
        public Controller controller;
        public long startTime;
    }

    public static class Controller {
        public Worker backgroundWorker;
    }

    public static class Worker {
        /**
         * Drops task, returns null; Crashlytics runs it.
         */
        public Object submit(Runnable task) {
            return null;
        }
    }
}
