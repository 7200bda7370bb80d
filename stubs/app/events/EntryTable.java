// Declaration-level stand-in for a library entry table, used by library-only code.
package app.events;

import entries.Entry;

public class EntryTable {
    public Entries entries;

    public static class Entries {
        public Entry entryAt(int index) {
            return null;
        }
    }
}
