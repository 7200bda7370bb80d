// Declaration-level stand-in for the Appodeal SDK's ad-network builder, used by library-only code.
package com.appodeal.ads;

public class AdNetworkBuilder {
}
