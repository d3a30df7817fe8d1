/*
 * A FrameLayout that inflates the common_net_loading layout into itself in every constructor and
 * switches its visibility through showLoading.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.midavik.android.m.R;

/**
 * 加载视图
 */

public class CommonLoadingView extends FrameLayout {

    private View view = null;

    public CommonLoadingView(Context context) {
        super(context);
        initViews();
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, inflate attaches the layout and returns this view itself.
        // showLoading therefore shows or hides the whole CommonLoadingView, not only the inflated
        // content.
        view = inflater.inflate(R.layout.common_net_loading, this);
    }

    /**
     * @param show 是否显示,void
     */
    public void showLoading(boolean show) {
        if (show){
            view.setVisibility(View.VISIBLE);
        }else {
            // GONE also gives up the view's space in the parent layout.
            view.setVisibility(View.GONE);
        }
    }
}
