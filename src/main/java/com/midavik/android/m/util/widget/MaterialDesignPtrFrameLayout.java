/*
 * The frame registers itself as its own UI handler, so pull and refresh events come back to this
 * same object. The pull position sets the circle's sweep angle. Refresh start spins the circle and
 * refresh completion cancels the spin. Reset clears any animation and empties the circle.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame whose header is a circle that fills as the content is pulled down and spins
 * while refreshing.
 */
public class MaterialDesignPtrFrameLayout extends PtrFrameLayout implements PtrUIHandler {

    private ImageView circle;
    private CircleProgressDrawable drawable;

    public MaterialDesignPtrFrameLayout(Context context) {
        this(context, null);
    }

    public MaterialDesignPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new CircleProgressDrawable(context);
        circle = new ImageView(context);
        circle.setImageDrawable(drawable);
        FrameLayout header = new FrameLayout(context);
        header.addView(circle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        setHeaderView(header);
        addPtrUIHandler(this);
        // Keeps the header in view while refreshing, so the spinning circle can be seen.
        setKeepHeaderWhenRefresh(true);
    }

    /** Space above the circle, in dp. */
    public void setCircleTopPadding(int dp) {
        // dp is converted with the display metrics, e.g. 10 dp at density 2 gives 20 px of top
        // padding.
        circle.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()), 0, 0);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        circle.clearAnimation();
        drawable.setSweepAngle(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Twenty turns over twenty seconds, one turn per second.
        circle.animate().rotationBy(360 * 20).setDuration(20000).start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stops the rotation at its current angle; onUIReset later empties the circle.
        circle.animate().cancel();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The percent is capped at 1, so pulling past full keeps the circle at 360; e.g. 0.25
        // gives 90 degrees.
        drawable.setSweepAngle((int) (Math.min(1f, indicator.getCurrentPercent()) * 360));
        circle.invalidate();
    }
}
