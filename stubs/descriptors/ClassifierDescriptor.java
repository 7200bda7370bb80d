// Declaration-level stand-in for kotlin-reflect's classifier descriptor, used by library-only code.
package descriptors;

import types.TypeConstructor;

public interface ClassifierDescriptor {
    TypeConstructor getTypeConstructor();

    ClassifierDescriptor getOriginal();
}
