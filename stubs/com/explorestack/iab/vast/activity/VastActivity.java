// Declaration-level stand-in for the IAB VAST activity bundled in the Appodeal SDK, used by library-only code.
package com.explorestack.iab.vast.activity;

import a4.i_2;
import v3.b_2;
import z3.c_2;

public class VastActivity {
    public Listener d;

    public void a(int orientation) {
    }

    public void b(i_2 request, boolean finished) {
    }

    public interface Listener {
        void onVastShowFailed(i_2 request, b_2 error);

        void onVastShown(VastActivity activity, i_2 request);

        void onVastClick(VastActivity activity, i_2 request, c_2 callback, String url);

        void onVastComplete(VastActivity activity, i_2 request);
    }
}
