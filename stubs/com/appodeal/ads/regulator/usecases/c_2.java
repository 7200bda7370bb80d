// Stand-in for an Appodeal ads SDK internal: the consent use-case callback (declaration level).
package com.appodeal.ads.regulator.usecases;

public class c_2 {

    public c_2(Object owner, Object continuation) {
    }
}
