/*
 * Stand-in for SmartRefresh's horizontal module (SmartRefreshHorizontal, not served), built on the served
 * kernel's SmartRefreshLayout; it keeps the kernel's layout and pulling.
 */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
