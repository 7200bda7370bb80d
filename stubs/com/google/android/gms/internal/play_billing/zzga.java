// Declaration-level stand-in for a Play Billing internal event (library not used), named by library-only code.
package com.google.android.gms.internal.play_billing;

public class zzga {
}
