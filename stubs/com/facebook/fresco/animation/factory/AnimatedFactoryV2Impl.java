// Declaration-level stand-in for Fresco's animated factory (animated module not served), named by library-only code.
package com.facebook.fresco.animation.factory;

import io.sentry.hints.i_2;

public class AnimatedFactoryV2Impl {
    public i_2 g;
    public boolean d;
}
