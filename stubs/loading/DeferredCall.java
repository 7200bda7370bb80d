// Declaration-level stand-in for a library deferred call, used by library-only code.
package loading;

public class DeferredCall {
    public Object pending;

    public void invoke(Object value) {
    }
}
