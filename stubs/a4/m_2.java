// Declaration-level stand-in for an obfuscated IAB VAST view listener bundled in the Appodeal SDK, used by library-only code.
package a4;

import b4.q_2;
import v3.b_2;
import z3.c_2;

public interface m_2 {
    void onClick(q_2 vastView, i_2 request, c_2 callback, String url);

    void onComplete(q_2 vastView, i_2 request);

    void onFinish(q_2 vastView, i_2 request, boolean finished);

    void onOrientationRequested(q_2 vastView, i_2 request, int fallback);

    void onShowFailed(q_2 vastView, i_2 request, b_2 error);

    void onShown(q_2 vastView, i_2 request);
}
