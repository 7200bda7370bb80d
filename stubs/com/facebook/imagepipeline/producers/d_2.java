// Declaration-level stand-in for Fresco's obfuscated base producer context, used by library-only code.
package com.facebook.imagepipeline.producers;

import android.net.Uri;

public class d_2 implements z0_2 {
    public Request a;

    public void i(String key, Object value) {
    }

    public static class Request {
        public Uri b;
        public Object i;
    }
}
