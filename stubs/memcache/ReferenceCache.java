// Declaration-level stand-in for Fresco's memory cache interface, used by library-only code.
package memcache;

import cachekeys.ImageKey;
import references.CloseableRef;

public interface ReferenceCache {
    CloseableRef get(Object key);

    CloseableRef cache(ImageKey key, CloseableRef value);
}
