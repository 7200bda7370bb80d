// Declaration-level stand-in for material's initial padding record, used by library-only code.
package io.sentry;

public class InitialPaddingHolder {
    public static class Padding {
        public int start;
        public int end;
        public int bottom;
    }
}
