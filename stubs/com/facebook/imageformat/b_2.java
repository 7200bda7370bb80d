// Declaration-level stand-in for Fresco's obfuscated image formats holder, used by library-only code.
package com.facebook.imageformat;

public class b_2 {
    public static d_2 a;
}
