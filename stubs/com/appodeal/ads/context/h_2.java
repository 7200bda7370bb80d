// Stand-in for an Appodeal ads SDK internal: the application context holder (declaration level).
package com.appodeal.ads.context;

public class h_2 {
}
