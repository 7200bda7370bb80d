// Declaration-level stand-in for an IAB MRAID ad loader bundled in the Appodeal SDK, used by library-only code.
package adrequest;

public class AdLoader {
    public Object listener;
    public RequestHandler requestHandler;
}
