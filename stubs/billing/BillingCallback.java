// Declaration-level stand-in for a merged library listener interface, used by library-only code.
package billing;

public interface BillingCallback {
    void onResumed();

    void onPaused();
}
