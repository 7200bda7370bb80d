// Declaration-level stand-in for an Appodeal consent update callback, used by library-only code.
package callbacks;

public class ConsentUpdateCallbackHolder {
    public ConsentUpdateCallbackHolder(Object continuation, int kind) {
    }
}
