// Declaration-level stand-in for emoji2's surrounding-text delete helper used by app/emoji/EmojiInputConnection.
package app.input;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

public final class SurroundingTextDeleteHelper {

    /**
     * Always false in this stub, so callers fall back to a plain delete; emoji2 returns true when
     * it deleted a whole emoji span around the cursor.
     */
    public static boolean handleDelete(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        return false;
    }

}
