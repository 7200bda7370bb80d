// Declaration-level stand-in for androidx.webkit's boundary reflection helper, used by library-only code.
package boundary;

import java.lang.reflect.InvocationHandler;

public final class BoundaryReflection {
    /**
     * Null here; androidx.webkit returns a proxy.
     */
    public static Object castToSupportLibClass(Class<?> type, Object handler) {
        return null;
    }

    public static Object castTo(Class<?> type, InvocationHandler handler) {
        return null;
    }
}
