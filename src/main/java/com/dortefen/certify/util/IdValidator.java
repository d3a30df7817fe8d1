package com.dortefen.certify.util;

import android.text.Spanned;

import com.dortefen.certify.face.IdCardValidator;

/**
 * An 18-character resident ID number with a correct check character; input stops at 18.
 */
public class IdValidator extends Validator {
    @Override
    protected boolean validate(String value) {
        return IdCardValidator.isIdNumber(value);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = 18 - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
