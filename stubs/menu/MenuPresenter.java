// Declaration-level stand-in for appcompat's menu-builder callback, used by library-only code.
package menu;

public interface MenuPresenter {
    void onMenuModeChange(MenuBuilder menu);
}
