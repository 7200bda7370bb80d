// Declaration-level stand-in for a Kotlin stdlib set helper copied into library-only code.
package collectionutils;

import java.util.Set;

public final class SetOperations {
    public static <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
        return null;
    }
}
