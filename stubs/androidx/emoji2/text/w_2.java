// Declaration-level stand-in for emoji2's library-internal key handling used by app/emoji/EmojiKeyListener.
package androidx.emoji2.text;

import android.text.Editable;
import android.view.KeyEvent;

public final class w_2 {

    /**
     * Always false in this stub; emoji2's own delete handling returns true when it removes a whole
     * emoji span at the cursor.
     */
    public static boolean a(Editable editable, KeyEvent event, boolean forwardDelete) {
        return false;
    }

}
