// Stand-in for an Appodeal ads SDK internal: the restricted-data holder (declaration level).
package com.appodeal.ads;

public class j1_2 {
}
