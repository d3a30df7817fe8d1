package com.midavik.android.m.util.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Removes the underline from links in a text.
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
