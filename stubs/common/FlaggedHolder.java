// Declaration-level stand-in for a holder of a target and a flag (billing logger, sheet insets), used by library-only code.
package common;

import com.google.android.gms.internal.play_billing.zzhe;

public class FlaggedHolder {
    public Object target;
    public boolean flag;

    public void send(zzhe event) {
    }
}
