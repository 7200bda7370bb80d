// Declaration-level stand-in for androidx.core's content info builder, used by library-only code.
package viewcompat;

import android.content.ClipData;

public class ContentBuilderCompat {
    public ContentBuilderCompat(ClipData clip, int source) {
    }
}
