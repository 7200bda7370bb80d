// Declaration-level stand-in for an obfuscated Appodeal SDK native-ad helper, used by library-only code.
package com.appodeal.ads;

public class x7_2 {
    public static Object a(Object view) {
        return null;
    }
}
