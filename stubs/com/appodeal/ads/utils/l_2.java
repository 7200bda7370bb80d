// Stand-in for an Appodeal ads SDK internal: the impression and click tracker (declaration level).
package com.appodeal.ads.utils;

public interface l_2 {

    void a();

    void b();
}
