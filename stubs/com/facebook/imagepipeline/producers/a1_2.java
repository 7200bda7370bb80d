// Declaration-level stand-in for Fresco's obfuscated producer listener, used by library-only code.
package com.facebook.imagepipeline.producers;

import java.util.Map;

public class a1_2 {
    public void d(z0_2 context, String producerName) {
    }

    public void h(z0_2 context, String producerName, Throwable error, Map<String, String> extras) {
    }

    public void k(z0_2 context, String producerName, Map<String, String> extras) {
    }
}
