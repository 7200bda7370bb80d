// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.runtime;

import app.model.ClassifierType;

public abstract class RuntimeClassifierType implements ClassifierType {

    public boolean isRaw() {
        return false;
    }

}
