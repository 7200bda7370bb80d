// Declaration-level stand-in for an obfuscated Appodeal SDK native-ad impression tracker, used by library-only code.
package com.appodeal.ads;

import java.util.Collection;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class e3 {
    public Function0<Unit> d;
    public Function0<Unit> g;
    public boolean h;

    public static boolean d(Collection<?> names) {
        return false;
    }

    public static void b(Object owner, Object view, Map<?, ?> views) {
    }
}
