// Declaration-level stand-in for a kotlin-reflect internal type used by the copy in app/types/jvm.
package app.types;

import app.descriptors.TypeParameter;
import app.types.jvm.TypeAttributes;

public class TypeEraser {

    public Object erase(TypeParameter typeParameter, TypeAttributes attributes) {
        return null;
    }

}
