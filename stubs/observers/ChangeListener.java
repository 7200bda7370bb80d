// Declaration-level stand-in for a library change listener, used by library-only code.
package observers;

public interface ChangeListener {
}
