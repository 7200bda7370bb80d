// Stand-in for an Appodeal ads SDK internal: an ad network to initialise (declaration level).
package com.appodeal.ads.initializing;

public class h_2 {
}
