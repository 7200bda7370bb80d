// Declaration-level stand-in for an androidx.core window-insets builder, used by library-only code.
package builders;

import androidx.core.view.WindowInsetsCompat;

public class CompositeBuilder {
    public Object impl;

    public CompositeBuilder(WindowInsetsCompat insets) {
    }

    public WindowInsetsCompat build() {
        return null;
    }
}
