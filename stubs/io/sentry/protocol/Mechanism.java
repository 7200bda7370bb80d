// Declaration-level stand-in for Sentry's protocol mechanism (library not used), named by library-only code.
package io.sentry.protocol;

public class Mechanism {
}
