// Declaration-level stand-in for IAB MRAID request options bundled in the Appodeal SDK, used by library-only code.
package adrequest;

public class RequestOptions {
    public Object listener;

    public RequestOptions(AdType type) {
    }
}
