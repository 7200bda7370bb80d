// Declaration-level stand-in for androidx.profileinstaller's receiver (library not used), named by library-only code.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    /**
     * Ignores every intent in this stub, unlike androidx's receiver, which acts on profile
     * install, skip and save requests.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
