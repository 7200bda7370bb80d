// Declaration-level stand-in for a Firebase Crashlytics resource helper, used by library-only code.
package common;

import android.content.Context;

public final class ResourceUtils {
    /**
     * Always 0, not a resource lookup.
     */
    public static int getResourceId(Context context, String name, String type) {
        return 0;
    }
}
