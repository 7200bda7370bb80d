// Declaration-level stand-in for the library-internal emoji EditText helper base extended by app/emoji/EmojiEditTextHelper.
package io.sentry.hints;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class i_2 {

    public void s(boolean enabled) {
    }

    public KeyListener n(KeyListener keyListener) {
        return null;
    }

    public InputConnection q(InputConnection inputConnection, EditorInfo editorInfo) {
        return null;
    }

}
