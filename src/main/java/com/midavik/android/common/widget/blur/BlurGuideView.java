/*
 * Darkens the whole view with a translucent black layer except for one rectangle that is left
 * clear, then draws the child views on top; setGuideRectView swaps the clear rectangle and
 * redraws.
 */
package com.midavik.android.common.widget.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 蒙层引导视图，guideRect 区域镂空
 */
public class BlurGuideView extends FrameLayout {

    /**
     * Starts empty, so until a rectangle is set the whole area is darkened.
     */
    private Rect guideRect = new Rect();

    public BlurGuideView(Context context) {
        super(context);
        //使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BlurGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param guideRect 需要镂空区域
     */
    public void setGuideRectView(Rect guideRect) {
        // The rectangle is kept by reference, so later changes the caller makes to it show up on
        // the next redraw.
        this.guideRect = guideRect;
        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        //除了镂空区域，从这个矩形中间的每个像素在设置的蒙层颜色都生效
        canvas.clipRect(guideRect, Region.Op.DIFFERENCE);
        //蒙层颜色
        canvas.drawColor(Color.parseColor("#ae000000"));
        canvas.restore();

        //绘制其他控件，否则控件显示不出来
        super.dispatchDraw(canvas);
    }


}
