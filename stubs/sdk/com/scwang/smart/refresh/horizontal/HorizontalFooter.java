/* Stand-in for SmartRefresh's horizontal module (HorizontalFooter, not served), built on the served kernel. */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class HorizontalFooter extends SimpleComponent implements RefreshFooter {
    public HorizontalFooter(Context context) {
        this(context, null);
    }

    public HorizontalFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
