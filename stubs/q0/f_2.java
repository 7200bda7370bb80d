// Declaration-level stand-in for androidx.core's obfuscated input content info implementation (API 25), used by library-only code.
package q0;

import android.content.ClipDescription;
import android.net.Uri;

public class f_2 {
    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
