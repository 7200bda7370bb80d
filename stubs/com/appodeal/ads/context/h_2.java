// Declaration-level stand-in for an obfuscated Appodeal SDK context holder, used by library-only code.
package com.appodeal.ads.context;

public class h_2 {
}
