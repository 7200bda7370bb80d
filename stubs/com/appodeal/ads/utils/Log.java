// Stand-in for the Appodeal ads SDK logger (declaration level: logs nothing).
package com.appodeal.ads.utils;

public final class Log {

    public static void log(Throwable throwable) {
    }
}
