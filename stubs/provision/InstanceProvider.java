// Declaration-level stand-in for a dependency-injection provider interface, used by library-only code.
package provision;

public interface InstanceProvider {
    Object get();
}
