// Declaration-level stand-in for androidx.core's obfuscated font info, used by library-only code.
package i0;

import android.net.Uri;

public class i_2 {
    public Uri a;
}
