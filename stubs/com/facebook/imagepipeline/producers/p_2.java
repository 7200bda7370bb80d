// Declaration-level stand-in for Fresco's obfuscated progressive decoder, used by library-only code.
package com.facebook.imagepipeline.producers;

import java.util.Map;

import f6.d_2;
import f6.g_2;
import f6.i_2;

/**
 * Each method ignores its arguments and returns zero, null or nothing.
 */
public class p_2 {
    public z0_2 c;
    public Object d;
    public a1_2 e;
    public boolean g;
    public Scheduler h;
    public Object i;

    public int n(g_2 image) {
        return 0;
    }

    public i_2 o() {
        return null;
    }

    public d_2 s(g_2 image, int length, i_2 quality) {
        return null;
    }

    public Map<String, String> m(d_2 image, long queueTime, i_2 quality, boolean isFinal, String format,
            String size, String sampleSize) {
        return null;
    }

    public void q(Throwable error) {
    }

    public void u(g_2 image, d_2 decoded, Object option) {
    }

    public void r(d_2 decoded, int flags) {
    }

    public static class Scheduler {
        public long h;
        public long i;
    }
}
