// Declaration-level stand-in for a merged library listener interface, used by library-only code.
package backpress;

public interface OnBackPressedListener {
    void onCreateView();

    void onDestroy();
}
