// Declaration-level stand-in for a coroutine scope factory, used by library-only code.
package scope;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.e_2;

public final class Scopes {
    public static e_2 create(CoroutineDispatcher dispatcher) {
        return null;
    }
}
