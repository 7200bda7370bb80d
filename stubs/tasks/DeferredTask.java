// Declaration-level stand-in for an androidx.core typeface-failure runnable, used by library-only code.
package tasks;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public class DeferredTask implements Runnable {
    public DeferredTask(Object owner, FontRequestCallback callback, int reason, int kind, int extra) {
    }

    @Override
    public void run() {
    }
}
