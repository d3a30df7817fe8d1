package com.dortefen.certify.face;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;

/**
 * Keeps the current text of a field and whether it is valid. As a filter it lets input pass
 * unless a subclass limits it.
 */
public abstract class FieldValidator implements TextWatcher, InputFilter {
    private String value = "";
    private boolean valid;

    /**
     * @param value the text without spaces
     */
    protected abstract boolean validate(String value);

    public boolean isValid() {
        return valid;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        value = s.toString().replace(" ", "");
        valid = validate(value);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
