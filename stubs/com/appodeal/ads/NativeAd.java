// Stand-in for the Appodeal ads SDK native ad (none is ever loaded).
package com.appodeal.ads;

public interface NativeAd {
}
