// Declaration-level stand-in for appcompat's toolbar menu-item listener, used by library-only code.
package actionbar;

public class TagChangeListener {
    public Object toolbar;
}
