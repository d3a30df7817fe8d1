/*
 * Text view that only passes each constructor on to AppCompatTextView and adds no behavior of its
 * own.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 组件库的AppCompatTextView
 */
public class IMTextView extends AppCompatTextView {

    public IMTextView(Context context) {
        super(context);
    }

    public IMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
