// Declaration-level stand-in for an androidx.core window-insets builder implementation, used by library-only code.
package insets;

import graphics.InsetValues;

public class InsetsBuilderImpl {
    public void setSystemWindowInsets(InsetValues insets) {
    }
}
