// Declaration-level stand-in for Fresco's obfuscated job-runnable interface, used by library-only code.
package com.facebook.imagepipeline.producers;

import f6.g_2;

public interface d0_2 {
    void a(g_2 image, int flags);
}
