/*
 * Image view that only passes each constructor on to AppCompatImageView and adds no behavior of
 * its own.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 组件库的AppCompatImageView
 */
public class IMImageView extends AppCompatImageView {

    public IMImageView(Context context) {
        super(context);
    }

    public IMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
