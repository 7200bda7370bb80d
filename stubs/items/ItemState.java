// Declaration-level stand-in for an androidx.core font entry, used by library-only code.
package items;

public class ItemState {
    public int count;
    public boolean checked;
}
