// Declaration-level stand-in for emoji2's key-down helper held by app/emoji/EmojiKeyListener.
package app.util;

public final class KeyDownHelper {

    public KeyDownHelper(int kind) {
    }

}
