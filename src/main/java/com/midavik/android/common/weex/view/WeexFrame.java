/*
 * A FrameLayout that takes the fixed id WEEX_ID (Integer.MAX_VALUE) in both constructors, so it
 * can be found by that id.
 */
package com.midavik.android.common.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 画布容器
 */
public class WeexFrame extends FrameLayout {
    public static final int WEEX_ID=Integer.MAX_VALUE;
    public WeexFrame(Context context) {
        super(context);
        setId(WEEX_ID);
    }

    public WeexFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(WEEX_ID);
    }

}
