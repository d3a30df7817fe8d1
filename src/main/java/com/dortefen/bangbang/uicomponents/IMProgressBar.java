/*
 * Subclasses ProgressBar without adding behaviour; every constructor passes its arguments
 * unchanged to the matching ProgressBar constructor.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 组件库的ProgressBar
 */
public class IMProgressBar extends ProgressBar {

    public IMProgressBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form for views declared in XML.
     */
    public IMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
