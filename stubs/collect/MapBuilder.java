// Declaration-level stand-in for the library-internal immutable-map builder used by app/mime/HeifMimeTypes.
package collect;

import java.util.Map;

public final class MapBuilder {

    public static Map of(Object key1, Object value1, Object key2, Object value2) {
        return null;
    }

}
