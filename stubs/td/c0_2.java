// Declaration-level stand-in for an obfuscated Appodeal SDK ad-type name helper, used by library-only code.
package td;

import com.appodeal.ads.modules.common.internal.adtype.AdType;

public class c0_2 {
    public static String d(AdType type) {
        return null;
    }
}
