// Declaration-level stand-in for androidx.core's content info builder (API 31), used by library-only code.
package viewcompat;

import android.content.ClipData;

public class ContentBuilderApi31 {
    public ContentBuilderApi31(ClipData clip, int source) {
    }
}
