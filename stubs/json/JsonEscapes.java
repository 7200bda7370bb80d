// Declaration-level stand-in for a Moshi JSON writer's escape table, used by library-only code.
package json;

public final class JsonEscapes {
    /**
     * Null, unlike Moshi's table.
     */
    public static final String[] REPLACEMENT_CHARS = null;
}
