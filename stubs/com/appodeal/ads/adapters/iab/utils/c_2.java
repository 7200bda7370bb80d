// Stand-in for an Appodeal IAB adapter internal: the click listener (declaration level).
package com.appodeal.ads.adapters.iab.utils;

public interface c_2 {

    void d(b_2 clickInfo);
}
