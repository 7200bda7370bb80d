// Declaration-level stand-in for a Fresco reference leak handler, used by library-only code.
package references;

public interface LeakReporter {
    void checkTracker();

    void reportLeak(SharedRef reference, Throwable error);
}
