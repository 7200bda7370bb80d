// Declaration-level stand-in for an obfuscated Appodeal SDK debug settings holder, used by library-only code.
package com.appodeal.ads.utils.debug;

import kotlinx.coroutines.flow.StateFlow;

public class j_2 {
    public static StateFlow<Boolean> b;
}
