// Declaration-level stand-in for a Fresco reference leak handler, used by library-only code.
package references;

import com.facebook.common.references.SharedReference;

public interface LeakReporter {
    void checkTracker();

    void reportLeak(SharedReference<Object> reference, Throwable error);
}
