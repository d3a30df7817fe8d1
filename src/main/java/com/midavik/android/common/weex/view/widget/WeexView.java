/*
 * Base for widgets driven by a WeexHelper: the helper is injected first, then build() sets up
 * views and change(state) reacts to states.
 */
package com.midavik.android.common.weex.view.widget;

import com.midavik.android.common.weex.activity.WeexHelper;

public abstract class WeexView {
    public WeexHelper weexHelper;
    public void setWeexHelper(WeexHelper weexHelper) {
        this.weexHelper = weexHelper;
    }
    public abstract void change(int state);
    public abstract void build();
}
