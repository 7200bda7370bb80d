// Declaration-level stand-in for kotlin-reflect's JVM built-ins customizer, used by library-only code.
package builtins;

import descriptors.ClassDescriptor;
import lazyjava.LazyJavaClassDescriptor;

public class JvmBuiltInsCustomizer {
    public LazyJavaClassDescriptor getJavaAnalogue(ClassDescriptor descriptor) {
        return null;
    }
}
