// Declaration-level stand-in for an androidx.core typeface-callback runnable, used by library-only code.
package fontload;

import android.graphics.Typeface;

import text.TypefaceCallback;

public class TypefaceTask implements Runnable {
    public TypefaceTask(int kind, Object owner, TypefaceCallback callback, Typeface typeface) {
    }

    @Override
    public void run() {
    }
}
