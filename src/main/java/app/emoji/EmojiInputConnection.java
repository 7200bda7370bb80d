/*
 * Wraps an EditText's input connection. Delete-around-cursor requests go first to
 * SurroundingTextDeleteHelper.handleDelete: false is passed for UTF-16 lengths and true for
 * code-point lengths. They reach the wrapped connection only when the helper returns false. The
 * constructor also lets m_2's e update editorInfo when m_2.k is set and the load state is 1.
 */
package app.emoji;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.m_2;

import app.input.SurroundingTextDeleteHelper;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView editText;
    public final SurroundingTextDeleteHelper inputHelper;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // Passing false marks the wrapped connection as not mutable, so it cannot be replaced
        // through setTarget.
        super(inputConnection, false);
        this.editText = editText;
        this.inputHelper = new SurroundingTextDeleteHelper();
        if (m_2.k != null) {
            m_2 emojiCompat = m_2.a();
            if (emojiCompat.b() == 1 && editorInfo != null) {
                // Extras are created first, so e.C always gets a non-null Bundle to write to.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                emojiCompat.e.C(editorInfo);
            }
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        // Because of short-circuit evaluation, super is never called when the helper already
        // handled the delete.
        if (SurroundingTextDeleteHelper.handleDelete(this, editableText, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength)) {
            return true;
        }
        return false;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        if (SurroundingTextDeleteHelper.handleDelete(this, editableText, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)) {
            return true;
        }
        return false;
    }
}
