// Declaration-level stand-in for a Fresco shared reference, used by library-only code.
package references;

public class SharedRef {
    public Object get() {
        return null;
    }
}
