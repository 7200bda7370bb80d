// Declaration-level stand-in for androidx.core's obfuscated typeface compat holder, used by library-only code.
package e0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.collection.LruCache;

public class g_2 {
    /**
     * Both null unless assigned; TypefaceCompat initializes them statically.
     */
    public static Impl a;
    public static LruCache<String, Typeface> b;

    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return null;
    }

    public static class Impl {
        public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
            return null;
        }
    }
}
