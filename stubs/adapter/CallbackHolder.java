// Declaration-level stand-in for an Appodeal ad adapter's callback holder, used by library-only code.
package adapter;

public class CallbackHolder {
    public Object callback;
}
