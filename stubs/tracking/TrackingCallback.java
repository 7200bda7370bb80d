// Declaration-level stand-in for an ad impression tracking callback, used by library-only code.
package tracking;

public interface TrackingCallback {
    void onShown();

    void onComplete();
}
