/*
 * A VideoView that takes its size from the measure specs alone.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 自定义视频视图控件，
 * 在onMeasure方法中按测量规格设置宽高。
 */
public class ChrVideoView extends VideoView {

    public ChrVideoView(Context context) {
        super(context);
    }

    public ChrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChrVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super, which follows the video's own dimensions, is overwritten.
        // getDefaultSize(0, spec) gives the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so the view fills the space offered whatever the video's aspect ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
