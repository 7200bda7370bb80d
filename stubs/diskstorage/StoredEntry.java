// Declaration-level stand-in for Fresco's disk storage entry, used by library-only code.
package diskstorage;

import java.io.File;

public class StoredEntry {
    public StoredEntry(String id, File file) {
    }
}
