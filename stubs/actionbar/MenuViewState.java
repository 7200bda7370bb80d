// Declaration-level stand-in for ActionMenuView's package-private menu callbacks, used by library-only code.
package actionbar;

import menu.MenuPresenter;

public class MenuViewState {
    public MenuPresenter x;
    public Object C;
}
