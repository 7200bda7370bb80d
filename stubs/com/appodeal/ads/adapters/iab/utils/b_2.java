// Stand-in for an Appodeal IAB adapter internal: the click info (declaration level).
package com.appodeal.ads.adapters.iab.utils;

public class b_2 {
}
