/*
 * Works as an InputFilter on each typed or pasted span, rebuilding it from the allowed characters.
 * The rebuilt text replaces the span only when something was dropped or upper-cased.
 */
package com.dortefen.certify.face;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only digits and X through, x turned to X.
 */
public class IdCardInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == 'X') {
                sb.append(c);
            } else if (c == 'x') {
                sb.append('X');
                changed = true;
            } else {
                changed = true;
            }
        }
        // Null keeps the source as typed. For example, "12a" returns "12" and "3x" returns "3X".
        return changed ? sb.toString() : null;
    }
}
