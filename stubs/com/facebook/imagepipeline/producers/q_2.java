// Declaration-level stand-in for Fresco's obfuscated decode producer, used by library-only code.
package com.facebook.imagepipeline.producers;

public class q_2 {
    public boolean e;
    public boolean f;
}
