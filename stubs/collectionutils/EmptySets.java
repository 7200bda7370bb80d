// Declaration-level stand-in for the Kotlin stdlib empty set copied into library-only code.
package collectionutils;

import java.util.Set;

public final class EmptySets {
    /**
     * Null here, unlike the stdlib's empty set.
     */
    public static final Set<Object> INSTANCE = null;
}
