// Declaration-level stand-in for a Kotlin stdlib array helper copied into library-only code.
package collectionutils;

import java.util.List;

public final class ArrayOperations {
    public static <T> List<T> asList(T[] array) {
        return null;
    }
}
