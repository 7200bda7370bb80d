// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.resolve;

import app.descriptors.ClassInfo;

public final class ClassLookup {

    public static Object lookup(ClassInfo descriptor) {
        return null;
    }

}
