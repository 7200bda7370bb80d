// Declaration-level stand-in for a library pending update, used by library-only code.
package common;

public class PendingUpdate {
    public boolean scheduled;

    public void apply() {
    }
}
