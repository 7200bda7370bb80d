package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.m_2;
import androidx.emoji2.text.w_2;

import app.util.KeyDownHelper;

/**
 * Wraps another KeyListener. Only key-down of the two delete keys can be consumed here; every other
 * call goes straight to the delegate.
 */
public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final KeyDownHelper helper;

    public EmojiKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
        this.helper = new KeyDownHelper(7);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // static read whose result is unused
        Object ignored = m_2.j;
        // For DEL and FORWARD_DEL, w_2.a gets the first chance, with false and true respectively.
        // When it returns true, the key is consumed without reaching the delegate.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (w_2.a(editable, keyEvent, false)) {
                    // Resets one-shot meta states after a consumed key, so a pending modifier does
                    // not carry over to the next key.
                    MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                if (w_2.a(editable, keyEvent, true)) {
                    MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
                    return true;
                }
                break;
        }
        // Any other key, or either delete key when w_2.a returns false, goes to the delegate.
        return this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }
}
