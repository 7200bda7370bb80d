// Declaration-level stand-in for an obfuscated Appodeal SDK restricted-data implementation, used by library-only code.
package com.appodeal.ads;

public class j1_2 implements RestrictedData {
}
