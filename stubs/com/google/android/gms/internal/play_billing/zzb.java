// Declaration-level stand-in for a Play Billing internal logger (library not used), named by library-only code.
package com.google.android.gms.internal.play_billing;

public class zzb {
    public static void zzl(String tag, String message, Throwable error) {
    }
}
