// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.descriptors;

import app.types.ConcreteType;

public interface ClassInfo {

    ConcreteType defaultType();

}
