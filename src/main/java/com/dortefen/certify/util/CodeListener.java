/*
 * Keeps an input box to at most one digit. Non-digits in the typed text are dropped, and what
 * remains is cut to the room left once the replaced selection is taken out.
 */
package com.dortefen.certify.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * One digit per box of the amount code.
 */
public class CodeListener implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                sb.append(source.charAt(i));
            }
        }
        // Room left is one minus the characters that stay. For example, pasting "12" into an empty
        // box keeps "1", and typing into a full box keeps nothing.
        int keep = 1 - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        return sb.length() > keep ? sb.subSequence(0, keep) : sb.toString();
    }
}
