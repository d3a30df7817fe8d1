/*
 * Guards an ID field twice. The filter caps the text at 18 characters as it is typed, and validate
 * checks the 17-digit pattern with its weighted-sum check character.
 */
package com.dortefen.certify.face;

import android.text.Spanned;

/**
 * An 18-character resident ID number with a correct check character; input stops at 18.
 */
public class IdCardValidator extends FieldValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    @Override
    protected boolean validate(String value) {
        return isIdNumber(value);
    }

    public static boolean isIdNumber(String value) {
        if (!value.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (value.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11 picks the expected character from CHECKS. A lowercase x passes because
        // it is upper-cased first.
        return Character.toUpperCase(value.charAt(17)) == CHECKS[sum % 11];
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is how many new characters still fit: 18 minus the text left outside the replaced
        // range. For example, with 16 characters, nothing selected and 5 pasted, keep is 2.
        int keep = 18 - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        // When nothing fits, an empty string rejects the whole span. Otherwise only its first keep
        // characters go in.
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
