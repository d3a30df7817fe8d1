/*
 * FrameLayout subclass whose constructors only pass on to FrameLayout, so layout and drawing are
 * unchanged.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 组件库的FrameLayout
 */
public class IMFrameLayout extends FrameLayout {

    public IMFrameLayout(Context context) {
        super(context);
    }

    public IMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
