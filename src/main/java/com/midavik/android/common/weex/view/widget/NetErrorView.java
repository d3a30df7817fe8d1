/*
 * Shows a network-error layout, inflated on demand from a ViewStub, when change() gets state 4,
 * and hides it on state 2. Tapping the layout calls weexHelper.refresh() when Constants.Check_Net
 * is true, and otherwise shows a long toast. build() does nothing, so only setWeexHelper has to
 * come before change().
 */
package com.midavik.android.common.weex.view.widget;

import android.view.View;
import android.view.ViewStub;

import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public class NetErrorView extends WeexView {
    private int weexErrorViewStub;
    /**
     * Null until showErrorLayout() finds the container, so hiding before that does nothing.
     */
    private View errorLayout;
    public NetErrorView(int weexErrorViewStub){
        this.weexErrorViewStub=weexErrorViewStub;
    }
    @Override
    public void change(int state) {
        switch (state){
            case 2:
                hideErrorLayout();
                break;
            case 4:
                showErrorLayout();
                break;
        }
    }

    @Override
    public void build() {

    }
    public void showErrorLayout() {
        // Inflating replaces the stub in the hierarchy. Later calls find no stub and go straight
        // to the container lookup.
        ViewStub viewStub = (ViewStub) weexHelper.mainView.findViewById(weexErrorViewStub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        // The container id is fixed whatever stub id was given, so the stub's layout must hold
        // common_net_error_container.
        errorLayout =  weexHelper.mainView.findViewById(R.id.common_net_error_container);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WmdaAgent.onViewClick(v);
                    // Check_Net is read at click time, not when the layout was shown.
                    if (Constants.Check_Net) {
                        weexHelper.refresh();
                    } else {
                        ToastUtil.showLongToast("请确认网络连接");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
    public void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }
}
