// Declaration-level stand-in for an obfuscated merged helper (emoji2 helper base, Fresco animated util), used by library-only code.
package io.sentry.hints;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class i_2 {
    public i_2() {
    }

    public i_2(int kind) {
    }

    public KeyListener n(KeyListener listener) {
        return null;
    }

    public InputConnection q(InputConnection connection, EditorInfo outAttrs) {
        return null;
    }

    public void s(boolean enabled) {
    }
}
