// Declaration-level stand-in for Fresco's cache key, used by library-only code.
package cachekeys;

public class ImageKey {
}
