// Declaration-level stand-in for kotlin-reflect's class descriptor, used by library-only code.
package descriptors;

public interface ClassDescriptor extends ClassifierDescriptor {
}
