// Declaration-level stand-in for the Appodeal SDK's ad type, used by library-only code.
package com.appodeal.ads.modules.common.internal.adtype;

public class AdType {
}
