// Declaration-level stand-in for a Fresco closeable reference, used by library-only code.
package references;

public class CloseableRef {
    public Object unwrap() {
        return null;
    }
}
