// Declaration-level stand-in for Fresco's memory cache interface, used by library-only code.
package memcache;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;

public interface ReferenceCache {
    CloseableReference<Object> get(Object key);

    CloseableReference<Object> cache(CacheKey key, CloseableReference<Object> value);
}
