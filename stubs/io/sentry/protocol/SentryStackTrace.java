// Declaration-level stand-in for Sentry's protocol stack trace (library not used), named by library-only code.
package io.sentry.protocol;

import java.util.List;

/**
 * Keeps nothing, unlike Sentry's.
 */
public class SentryStackTrace {
    public SentryStackTrace(List<SentryStackFrame> frames) {
    }

    public Boolean getSnapshot() {
        return null;
    }

    public void setSnapshot(Boolean snapshot) {
    }
}
