// Declaration-level stand-in for kotlin-reflect's type constructor, used by library-only code.
package types;

import java.util.Collection;

import descriptors.ClassifierDescriptor;

public interface TypeConstructor {
    Collection<KotlinType> getSupertypes();

    ClassifierDescriptor getDeclarationDescriptor();
}
