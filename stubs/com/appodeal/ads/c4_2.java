// Stand-in for an Appodeal ads SDK internal: the test-mode flag (declaration level).
package com.appodeal.ads;

public final class c4_2 {

    public static boolean c;
}
