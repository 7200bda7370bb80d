// Declaration-level stand-in for an IAB MRAID request handler bundled in the Appodeal SDK, used by library-only code.
package adrequest;

import android.content.Context;

public class RequestHandler {
    public RequestHandler(Context context, RequestOptions options) {
    }
}
