// Declaration-level stand-in for a library entry type, used by library-only code.
package entries;

public class Entry {
}
