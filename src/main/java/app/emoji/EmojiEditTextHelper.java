/*
 * Attaches emoji handling to an EditText. The constructor adds an EmojiTextWatcher as a text
 * listener and installs a single shared EmojiEditableFactory, created once under a lock. The
 * overridden superclass hooks switch the watcher on or off and wrap the field's key listener and
 * input connection in emoji-aware versions, without wrapping twice.
 */
package app.emoji;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.m_2;

import io.sentry.hints.i_2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper extends i_2 {
    public final EditText editText;
    public final EmojiTextWatcher watcher;

    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        this.watcher = new EmojiTextWatcher(editText);
        editText.addTextChangedListener(watcher);
        // lazily create the shared editable factory
        if (EmojiEditableFactory.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a factory.
            synchronized (EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // Loads the class without initializing it. If the lookup throws,
                        // dynamicLayoutClass stays null and the factory falls back to plain
                        // editables.
                        EmojiEditableFactory.dynamicLayoutClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    // The factory is published only after the class lookup, so any reader of the
                    // volatile instance sees it finished.
                    EmojiEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance);
    }

    @Override
    public final void s(boolean enabled) {
        // Does nothing when the requested state equals the current one.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                // unregister the pending init callback
                m_2 emojiCompat = m_2.a();
                EmojiInitCallback initCallback = watcher.initCallback;
                com.facebook.imagepipeline.nativecode.b_2.l(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock initLock = emojiCompat.a;
                // The write lock on m_2's field a keeps removal from the callback collection b
                // exclusive of other lock holders.
                initLock.writeLock().lock();
                try {
                    emojiCompat.b.remove(initCallback);
                } finally {
                    initLock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                // When enabling, the current load state from m_2 is handed to processText for the
                // existing text.
                int loadState = m_2.a().b();
                EmojiTextWatcher.processText(watcher.editText, loadState);
            }
        }
    }

    @Override
    public final KeyListener n(KeyListener keyListener) {
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        }
        // Null stays null, and number key listeners are returned unwrapped.
        if (keyListener == null) {
            return null;
        }
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return new EmojiKeyListener(keyListener);
    }

    @Override
    public final InputConnection q(InputConnection inputConnection, EditorInfo editorInfo) {
        // An input connection that is already wrapped is returned as is, so wrapping does not
        // nest.
        if (inputConnection instanceof EmojiInputConnection) {
            return inputConnection;
        }
        return new EmojiInputConnection(this.editText, inputConnection, editorInfo);
    }
}
