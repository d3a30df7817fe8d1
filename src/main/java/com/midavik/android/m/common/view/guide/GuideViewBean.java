/*
 * Holds one target's settings for GuideView together with the geometry GuideView computes for it.
 * The Builder sets the target view, hint view, direction, shape, offsets, layout rule, paddings
 * and an optional radius. During show(), GuideView writes isMeasured, the target's size, center,
 * location and radius (when none was given), and toggles isAddView. Because isMeasured is never
 * cleared here, a bean shown again reuses the geometry from its first measurement. Arrays passed
 * in are stored as given, not copied.
 */
package com.midavik.android.m.common.view.guide;

import android.content.Context;
import android.view.View;

import com.midavik.android.m.common.view.guide.GuideView.Direction;
import com.midavik.android.m.common.view.guide.GuideView.MyShape;

/**
 * 引导页对象类
 */
public class GuideViewBean {
    /**
     * 控制整体偏移量
     */
    private int offsetX;
    /**
     * offsetX and offsetY are pixels; they set the length of the guide line and the margins of the
     * hint view.
     */
    private int offsetY;

    /**
     * 控制 target view边框的中心点的偏移量
     */
    private int[] centerOffset;

    /**
     * 镂空区域的中心点
     */
    private int[] center;

    /**
     * 0 means GuideView computes half the target's diagonal. The value is used as the circle
     * radius and as the corner radius of the rounded rectangle.
     */
    private int radius;
    /**
     * Set when the hint view is added and cleared by GuideView.hide(), which keeps the view from
     * being added twice within one show.
     */
    private boolean isAddView = false;

    /**
     * Width and height are stored from the first positive measurement and not refreshed after
     * that.
     */
    private int targetViewWidth;
    private int targetViewHeight;

    /**
     * target view的左上角坐标
     */
    private int[] location;
    /**
     * 控制 textGuideView的偏移量
     */
    private int[] textGuideViewOffset;

    /**
     * 控制 textGuideView 的布局规则，如 android:layout_alignParentLeft="true"
     */
    private int textGuideViewRule;
    private View targetView;
    /**
     * 蒙层上的引导提示view
     */
    private View textGuideView;
    /**
     * Without a direction, no hint view is added for this bean.
     */
    private Direction direction;
    /**
     * Null draws a circular hole.
     */
    private MyShape myShape;
    private Context mContext;
    /**
     * Becomes true once the target has a positive size; until then drawing skips this bean.
     */
    private boolean isMeasured;

    /**
     * 点击按钮是否显示
     */
    private boolean isClickBtnShow;

    /**
     * 控制target View左右上下的 padding
     */
    private int targetViewPaddingLeft = 0;
    private int targetViewPaddingRight = 0;
    private int targetViewPaddingTop = 0;
    private int targetViewPaddingBottom = 0;

    /**
     * Only the Builder calls this. The computed fields start empty: center, location and size are
     * unset, and isMeasured and isAddView are false.
     */
    private GuideViewBean(Builder builder) {
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        radius = builder.radius;
        targetView = builder.targetView;
        textGuideView = builder.textGuideView;
        direction = builder.direction;
        myShape = builder.myShape;
        centerOffset = builder.centerOffset;
        textGuideViewOffset = builder.textGuideViewOffset;
        isClickBtnShow = builder.isClickBtnShow;
        textGuideViewRule = builder.textGuideViewRule;

        targetViewPaddingLeft = builder.targetViewPaddingLeft;
        targetViewPaddingRight = builder.targetViewPaddingRight;
        targetViewPaddingTop = builder.targetViewPaddingTop;
        targetViewPaddingBottom = builder.targetViewPaddingBottom;
    }

    public int getTargetViewWidth() {
        return targetViewWidth;
    }

    public void setTargetViewWidth(int targetViewWidth) {
        this.targetViewWidth = targetViewWidth;
    }

    public int getTargetViewHeight() {
        return targetViewHeight;
    }

    public int[] getCenter() {
        return center;
    }

    /**
     * Stores the given array itself; GuideView passes a new array for each bean.
     */
    public void setCenter(int[] center) {
        this.center = center;
    }

    public void setTargetViewHeight(int targetViewHeight) {
        this.targetViewHeight = targetViewHeight;
    }

    public boolean isAddView() {
        return isAddView;
    }

    public void setAddView(boolean addView) {
        isAddView = addView;
    }

    /**
     * Subtracted from the target's midpoint, which moves the hole and the line anchor up and left
     * when the values are positive.
     */
    public int[] getCenterOffset() {
        return centerOffset;
    }

    public void setCenterOffset(int[] centerOffset) {
        this.centerOffset = centerOffset;
    }

    /**
     * Index 0 adjusts the horizontal margin and index 1 the top margin of the hint view; for
     * BOTTOM only index 0 is used.
     */
    public int[] getTextGuideViewOffset() {
        return textGuideViewOffset;
    }

    public void setTextGuideViewOffset(int[] textGuideViewOffset) {
        this.textGuideViewOffset = textGuideViewOffset;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getTextGuideView() {
        return textGuideView;
    }

    public void setTextGuideView(View textGuideView) {
        this.textGuideView = textGuideView;
    }

    public boolean isMeasured() {
        return isMeasured;
    }

    public void setMeasured(boolean measured) {
        isMeasured = measured;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MyShape getMyShape() {
        return myShape;
    }

    public void setMyShape(MyShape myShape) {
        this.myShape = myShape;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public boolean isClickBtnShow() {
        return isClickBtnShow;
    }

    public void setClickBtnShow(boolean clickBtnShow) {
        isClickBtnShow = clickBtnShow;
    }

    /**
     * -1 means GuideView adds no layout rule for the hint view.
     */
    public int getTextGuideViewRule() {
        return textGuideViewRule;
    }

    public void setTextGuideViewRule(int textGuideViewRule) {
        this.textGuideViewRule = textGuideViewRule;
    }

    /**
     * The four paddings enlarge the rectangular hole and move the start of the guide line; a
     * circular hole ignores them.
     */
    public int getTargetViewPaddingLeft() {
        return targetViewPaddingLeft;
    }

    public void setTargetViewPaddingLeft(int targetViewPaddingLeft) {
        this.targetViewPaddingLeft = targetViewPaddingLeft;
    }

    public int getTargetViewPaddingRight() {
        return targetViewPaddingRight;
    }

    public void setTargetViewPaddingRight(int targetViewPaddingRight) {
        this.targetViewPaddingRight = targetViewPaddingRight;
    }

    public int getTargetViewPaddingTop() {
        return targetViewPaddingTop;
    }

    public void setTargetViewPaddingTop(int targetViewPaddingTop) {
        this.targetViewPaddingTop = targetViewPaddingTop;
    }

    public int getTargetViewPaddingBottom() {
        return targetViewPaddingBottom;
    }

    public void setTargetViewPaddingBottom(int targetViewPaddingBottom) {
        this.targetViewPaddingBottom = targetViewPaddingBottom;
    }

    /**
     * Defaults: no rule (-1), the click button shown, zero paddings, and radius 0 (computed
     * later).
     */
    public static class Builder {
        private int offsetX;
        private int offsetY;
        private int radius;
        private View targetView;
        private View textGuideView;
        private Direction direction;
        private MyShape myShape;
        private int[] centerOffset;
        private int[] textGuideViewOffset;

        private boolean isClickBtnShow = true;
        private int textGuideViewRule = -1;
        private int targetViewPaddingLeft = 0;
        private int targetViewPaddingRight = 0;
        private int targetViewPaddingTop = 0;
        private int targetViewPaddingBottom = 0;

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        /**
         * Without this call the direction stays null, and no hint view is placed.
         */
        public Builder setDirction(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShape(MyShape myShape) {
            this.myShape = myShape;
            return this;
        }

        /**
         * 个性控制半径
         */
        public Builder setRadius(int radius) {
            // A non-zero value is used as-is instead of the computed half-diagonal. It also
            // becomes the corner radius of a rectangular hole.
            this.radius = radius;
            return this;
        }

        public Builder setTextGuideView(View textGuideView) {
            this.textGuideView = textGuideView;
            return this;
        }

        /**
         * Both values are pixels; offsetX is used for LEFT and RIGHT, offsetY for TOP and BOTTOM
         * lines.
         */
        public Builder setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * 控制 target view边框的中心点的偏移量 <p>注意target View 的高度不一样</p>
         */
        public Builder setCenterOffset(int[] centerOffset) {
            // The array needs at least two elements, x then y, because GuideView reads indexes 0
            // and 1.
            this.centerOffset = centerOffset;
            return this;
        }

        /**
         * 控制 textGuideOffset的偏移量 ,控制和targetView的距离 <P>以防有的targetView自带margin</p>
         */
        public Builder setTextGuideViewOffset(int[] textGuideViewOffset) {
            // The array also needs two elements, x then y, when set.
            this.textGuideViewOffset = textGuideViewOffset;
            return this;
        }

        public Builder setClickBtnShow(boolean clickBtnShow) {
            isClickBtnShow = clickBtnShow;
            return this;
        }

        /**
         * 控制 textGuideViewRule ,控制显示的位置
         */
        public Builder setTextGuideViewRule(int textGuideViewRule) {
            // A RelativeLayout verb constant, which GuideView passes to addRule(int).
            this.textGuideViewRule = textGuideViewRule;
            return this;
        }

        /**
         * 向外扩大镂空区域，实际使用场景是targetView自带padding
         */
        public Builder setTargetViewPaddingLeft(int targetViewPaddingLeft) {
            // Pixels added outside the target's left edge of a rectangular hole.
            this.targetViewPaddingLeft = targetViewPaddingLeft;
            return this;
        }

        /**
         * @see GuideViewBean.Builder#setTargetViewPaddingLeft(int)
         */
        public Builder setTargetViewPaddingRight(int targetViewPaddingRight) {
            this.targetViewPaddingRight = targetViewPaddingRight;
            return this;
        }

        public Builder setTargetViewPaddingTop(int targetViewPaddingTop) {
            this.targetViewPaddingTop = targetViewPaddingTop;
            return this;
        }

        public Builder setTargetViewPaddingBottom(int targetViewPaddingBottom) {
            this.targetViewPaddingBottom = targetViewPaddingBottom;
            return this;
        }

        /**
         * Each call creates a new bean with the current builder values.
         */
        public GuideViewBean build() {
            return new GuideViewBean(this);
        }
    }
}
