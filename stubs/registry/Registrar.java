// Declaration-level stand-in for a library registrar type, used by library-only code.
package registry;

public interface Registrar {
}
