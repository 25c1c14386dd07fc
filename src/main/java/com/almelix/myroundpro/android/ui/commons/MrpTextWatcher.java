/*
 * Adapts a Runnable to TextWatcher: the action gets no text and runs once per edit, after the
 * change is applied; the other two callbacks do nothing.
 */
package com.almelix.myroundpro.android.ui.commons;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that runs one action after each change of the text.
 */
public class MrpTextWatcher implements TextWatcher {

    private final Runnable onTextChanged;

    public MrpTextWatcher(Runnable onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Runnable must be non-null, or the first edit throws here.
        onTextChanged.run();
    }
}
