// Declaration-level stand-in for androidx.core's font request, used by library-only code.
package widget;

import java.util.List;

public class EmojiFontRequest {
    public EmojiFontRequest(String authority, String packageName, String query, List<?> certificates) {
    }
}
