// Declaration-level stand-in for an obfuscated Appodeal SDK session type, used by library-only code.
package com.appodeal.ads.utils.session;

public class p_2 {
}
