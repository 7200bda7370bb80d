// Declaration-level stand-in for Sentry's protocol exception (library not used), named by library-only code.
package io.sentry.protocol;

/**
 * Setters store nothing and getters return null, unlike Sentry's, which keeps values.
 */
public class SentryException {
    public String getType() {
        return null;
    }

    public void setType(String type) {
    }

    public String getValue() {
        return null;
    }

    public void setValue(String value) {
    }

    public String getModule() {
        return null;
    }

    public void setModule(String module) {
    }

    public Long getThreadId() {
        return null;
    }

    public void setThreadId(Long threadId) {
    }

    public SentryStackTrace getStacktrace() {
        return null;
    }

    public void setStacktrace(SentryStackTrace stacktrace) {
    }

    public Mechanism getMechanism() {
        return null;
    }

    public void setMechanism(Mechanism mechanism) {
    }
}
