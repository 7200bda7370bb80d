// Declaration-level stand-in for an obfuscated Sentry SDK type, used by library-only code.
package io.sentry;

public class s3_2 {
}
