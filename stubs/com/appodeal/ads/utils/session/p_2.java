// Stand-in for an Appodeal ads SDK internal: the session provider (declaration level).
package com.appodeal.ads.utils.session;

public class p_2 {
}
