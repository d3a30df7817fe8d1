package com.dortefen.certify.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text button of the certify pages.
 */
public class CertifyTextView extends AppCompatTextView {
    public CertifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
