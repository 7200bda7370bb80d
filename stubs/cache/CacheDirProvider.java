// Declaration-level stand-in for Lottie's network cache directory provider, used by library-only code.
package cache;

import android.content.Context;

public class CacheDirProvider {
    public Context context;
}
