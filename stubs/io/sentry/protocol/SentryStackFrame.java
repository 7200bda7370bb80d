// Declaration-level stand-in for Sentry's protocol stack frame (library not used), named by library-only code.
package io.sentry.protocol;

public class SentryStackFrame {
}
