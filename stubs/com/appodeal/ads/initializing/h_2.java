// Declaration-level stand-in for an obfuscated Appodeal SDK ad network, used by library-only code.
package com.appodeal.ads.initializing;

public class h_2 {
}
