// Stand-in for the Appodeal ads SDK restricted (consent) data (declaration level).
package com.appodeal.ads;

public interface RestrictedData {
}
