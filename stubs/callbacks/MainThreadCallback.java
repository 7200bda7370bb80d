// Declaration-level stand-in for a library main-thread callback, used by library-only code.
package callbacks;

public class MainThreadCallback {
}
