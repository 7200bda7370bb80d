// Declaration-level stand-in for kotlin-reflect's lazy Java class descriptor, used by library-only code.
package lazyjava;

public class LazyJavaClassDescriptor {
}
