// Declaration-level stand-in for Fresco's obfuscated URI helper, used by library-only code.
package u4;

import android.net.Uri;

public class b_2 {
    public static boolean c(Uri uri) {
        return false;
    }
}
