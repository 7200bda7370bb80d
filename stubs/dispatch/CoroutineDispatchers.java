// Declaration-level stand-in for a coroutine dispatcher holder, used by library-only code.
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatchers {
    public static final CoroutineDispatcher DEFAULT = null;
}
