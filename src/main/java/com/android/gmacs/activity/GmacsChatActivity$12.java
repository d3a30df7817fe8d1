/*
 * Drops any inserted text that contains a space: returning "" discards the whole insertion, and
 * returning source keeps it as typed, so pasting "ab c" adds nothing.
 */
package com.android.gmacs.activity;

import android.text.InputFilter;
import android.text.Spanned;

class GmacsChatActivity$12 implements InputFilter {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$12(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return !source.toString().contains(" ") ? source : "";
    }
}
