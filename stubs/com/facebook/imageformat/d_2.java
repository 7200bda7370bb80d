// Declaration-level stand-in for Fresco's obfuscated image format, used by library-only code.
package com.facebook.imageformat;

public class d_2 {
    public String a;
}
