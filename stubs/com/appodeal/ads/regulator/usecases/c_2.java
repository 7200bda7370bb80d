// Declaration-level stand-in for an obfuscated Appodeal SDK consent use case, used by library-only code.
package com.appodeal.ads.regulator.usecases;

public class c_2 {
    public c_2(Object owner, Object continuation) {
    }
}
