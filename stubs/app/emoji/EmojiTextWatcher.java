// Declaration-level stand-in for emoji2's EditText text watcher used by the views-helper copy in app/emoji.
package app.emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    public boolean enabled;
    public EmojiInitCallback initCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void processText(EditText editText, int loadState) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty in this stub, so typed text is never scanned for emoji, unlike emoji2's watcher, which
     * processes changed text once EmojiCompat has loaded and the watcher is enabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
