// Declaration-level stand-in for an obfuscated IAB MRAID listener bundled in the Appodeal SDK, used by library-only code.
package y3;

import v3.b_2;
import z3.c_2;

public interface i_2 {
    void onClose(h_2 controller);

    void onExpired(h_2 controller, b_2 error);

    void onLoadFailed(h_2 controller, b_2 error);

    void onLoaded(h_2 controller);

    void onOpenBrowser(h_2 controller, String url, c_2 callback);

    void onPlayVideo(h_2 controller, String url);

    void onShowFailed(h_2 controller, b_2 error);

    void onShown(h_2 controller);
}
