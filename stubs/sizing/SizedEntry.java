// Declaration-level stand-in for a Fresco memory-cache entry, used by library-only code.
package sizing;

import references.CloseableRef;

public class SizedEntry {
    public int size;
    public CloseableRef content;
}
