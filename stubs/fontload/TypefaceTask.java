// Declaration-level stand-in for an androidx.core typeface-callback runnable, used by library-only code.
package fontload;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public class TypefaceTask implements Runnable {
    public TypefaceTask(int kind, Object owner, FontRequestCallback callback, Typeface typeface) {
    }

    @Override
    public void run() {
    }
}
