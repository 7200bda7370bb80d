// Declaration-level stand-in for ActionMenuView's package-private menu callbacks, used by library-only code.
package actionbar;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuViewState {
    public MenuBuilder.Callback x;
    public Object C;
}
