// Declaration-level stand-in for an obfuscated Appodeal SDK settings holder, used by library-only code.
package com.appodeal.ads;

public class c4_2 {
    public static boolean c;
}
