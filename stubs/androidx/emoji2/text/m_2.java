// Declaration-level stand-in for emoji2's library-internal EmojiCompat type used by the views-helper copy in app/emoji.
package androidx.emoji2.text;

import android.view.inputmethod.EditorInfo;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class m_2 {

    public static Object j;
    public static Object k;

    public ReentrantReadWriteLock a;
    public Set<Object> b;
    public Helper e;

    public static m_2 a() {
        return null;
    }

    public int b() {
        return 0;
    }

    public static class Helper {

        public void C(EditorInfo editorInfo) {
        }

    }

}
