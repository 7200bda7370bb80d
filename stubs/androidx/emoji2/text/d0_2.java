// Declaration-level stand-in for emoji2's library-internal editable type built by app/emoji/EmojiEditableFactory.
package androidx.emoji2.text;

import android.text.SpannableStringBuilder;

public class d0_2 extends SpannableStringBuilder {

    /**
     * Ignores both arguments, so the builder starts empty, unlike emoji2's editable, which starts
     * with the given text.
     */
    public d0_2(CharSequence text, Class watcherClass) {
    }

}
