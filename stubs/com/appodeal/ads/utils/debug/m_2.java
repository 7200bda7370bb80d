// Stand-in for the colour picker library's hex-edit text watcher (no edit box is shown: it does nothing).
package com.appodeal.ads.utils.debug;

import android.text.Editable;
import android.text.TextWatcher;

import colorview.ColorPickerView;

public final class m_2 implements TextWatcher {

    public m_2(ColorPickerView picker, int kind) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
