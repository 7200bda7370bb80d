// Declaration-level stand-in for a dependency-injection factory interface, used by library-only code.
package inject;

public interface InstanceFactory {
    Object get();
}
