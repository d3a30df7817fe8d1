/*
 * Recolours an EditText after every edit, using the validity its FieldValidator already holds, and
 * restores the colour the field had when the watcher was made.
 */
package com.dortefen.certify.face;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Colours a field red while its text is not empty and not valid.
 */
public class FieldWatcher implements TextWatcher {
    private final EditText input;
    private final FieldValidator validator;
    private final int normalColor;

    public FieldWatcher(EditText input, FieldValidator validator) {
        this.input = input;
        this.validator = validator;
        this.normalColor = input.getCurrentTextColor();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isValid is computed in the validator's own afterTextChanged, so the validator must be
        // added as a watcher before this one.
        input.setTextColor(s.length() > 0 && !validator.isValid() ? Color.RED : normalColor);
    }
}
