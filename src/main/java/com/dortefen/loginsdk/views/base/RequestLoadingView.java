/*
 * Overlay holding a centered progress spinner; LoginWebView switches it to loading when a page
 * starts and back when the page finishes.
 */
package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 请求加载中的遮罩：加载时显示进度圈，加载完隐藏
 */
public class RequestLoadingView extends FrameLayout {

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WRAP_CONTENT with CENTER keeps the spinner at its natural size in the middle.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden until stateToLoading is called.
        setVisibility(GONE);
    }

    /**
     * 遮罩的点击；传null时遮罩只拦截点击
     */
    public void setOnButClickListener(OnClickListener listener) {
        // Clicks on the overlay go here while it is visible.
        setOnClickListener(listener);
    }

    public void stateToLoading() {
        setVisibility(VISIBLE);
    }

    public void stateToNormal() {
        setVisibility(GONE);
    }
}
