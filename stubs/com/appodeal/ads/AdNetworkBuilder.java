// Stand-in for the Appodeal ads SDK ad-network builder (declaration level).
package com.appodeal.ads;

public class AdNetworkBuilder {
}
