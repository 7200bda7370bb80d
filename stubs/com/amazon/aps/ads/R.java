// Declaration-level stand-in for a library R class (appcompat attribute id) named by library-only code.
package com.amazon.aps.ads;

public final class R {
    public static final class attr {
        public static int homeAsUpIndicator;
    }
}
