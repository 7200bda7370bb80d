/*
 * Holds two constant integer arrays of eight and six entries and nothing else. Because final fixes
 * only the array references, callers can still overwrite individual entries.
 */
package com.appodeal.sdk;

public abstract class a_2 {

    // Attribute resource ids
    public static final int[] a = {
            2130968619,
            2130968620,
            2130968801,
            2130969051,
            2130969257,
            2130969493,
            2130969632,
            2130969908
    };

    public static final int[] b = {
            2130968617,
            2130968618,
            2130968800,
            2130969052,
            2130969258,
            2130969909
    };
}
