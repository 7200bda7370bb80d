// Declaration-level stand-in for androidx.core's obfuscated input content info implementation, used by library-only code.
package g;

import android.content.ClipDescription;
import android.net.Uri;

public class f_2 {
    public f_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
