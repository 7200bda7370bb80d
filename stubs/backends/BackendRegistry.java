// Declaration-level stand-in for a Google datatransport backend registry, used by library-only code.
package backends;

import android.content.Context;

public class BackendRegistry {
    public BackendRegistry(Context context, ContextFactory factory) {
    }
}
