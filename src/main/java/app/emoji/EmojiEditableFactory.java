/*
 * A shared Editable.Factory. If the ChangeWatcher class was found, newEditable returns a d0_2
 * built with it; otherwise it uses the platform default.
 */
package app.emoji;

import android.text.Editable;

import androidx.emoji2.text.d0_2;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance = null;
    public static Class dynamicLayoutClass;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        Class cls = dynamicLayoutClass;
        if (cls != null) {
            return new d0_2(charSequence, cls);
        }
        return super.newEditable(charSequence);
    }
}
