// Declaration-level stand-in for a Play Billing internal (library not used), named by library-only code.
package com.google.android.gms.internal.play_billing;

public class zzaa {
    public static Object zzc(Object value, Object message) {
        return null;
    }
}
