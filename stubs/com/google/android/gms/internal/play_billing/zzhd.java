// Declaration-level stand-in for a Play Billing internal log builder (library not used), named by library-only code.
package com.google.android.gms.internal.play_billing;

public class zzhd {
    public zzhd zzn(zzgu header) {
        return this;
    }

    public zzhd zzl(zzga event) {
        return this;
    }

    public zzhd zzm(zzge event) {
        return this;
    }

    public Object zzf() {
        return null;
    }
}
