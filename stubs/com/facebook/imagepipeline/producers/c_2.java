// Declaration-level stand-in for Fresco's obfuscated consumer status helper, used by library-only code.
package com.facebook.imagepipeline.producers;

public class c_2 {
    public static boolean a(int status) {
        return false;
    }

    public static boolean b(int status) {
        return false;
    }

    public static boolean l(int status, int flag) {
        return false;
    }
}
