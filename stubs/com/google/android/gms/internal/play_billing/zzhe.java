// Declaration-level stand-in for a Play Billing internal log event (library not used), named by library-only code.
package com.google.android.gms.internal.play_billing;

public class zzhe {
    public static zzhd zzy() {
        return null;
    }
}
