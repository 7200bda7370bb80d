// Declaration-level stand-in for an indexed-source interface, used by library-only code.
package items;

public interface IndexedSource {
    Object itemAt(int index);
}
