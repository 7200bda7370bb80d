// Declaration-level stand-in for Fresco's obfuscated producer context, used by library-only code.
package com.facebook.imagepipeline.producers;

public interface z0_2 {
}
