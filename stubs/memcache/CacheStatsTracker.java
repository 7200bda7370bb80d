// Declaration-level stand-in for Fresco's memory cache tracker, used by library-only code.
package memcache;

import cachekeys.ImageKey;

public class CacheStatsTracker {
    public void onCacheHit(ImageKey key) {
    }

    public void onCacheMiss(ImageKey key) {
    }

    public void onCachePut(ImageKey key) {
    }
}
