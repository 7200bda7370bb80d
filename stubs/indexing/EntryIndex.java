// Declaration-level stand-in for a library indexed-entry interface, used by library-only code.
package indexing;

import entries.Entry;

public interface EntryIndex {
    Entry getItem(int index);
}
