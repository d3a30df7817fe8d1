/*
 * Holds the settings and measured layout values for one guide target. A Builder collects the
 * target view, the text guide view, direction, shape, radius, offsets, click button flag, text
 * rule and padding with chained setters. build() hands the Builder to the private constructor,
 * which copies those values. The measured size, location, center, context and the measured and
 * added flags have no Builder counterpart, so they keep Java defaults until their plain setters
 * are called. Getters and setters read and write fields directly with no checks, and arrays are
 * kept by reference rather than copied.
 */
package com.midavik.android.m.c.home.beans;

import android.content.Context;
import android.view.View;

import com.midavik.android.m.c.home.widget.GuideView;

public class GuideViewBean {
    /**
     * offsetX and offsetY come from Builder.setOffset and stay 0 when it is not called.
     */
    private int offsetX;
    private int offsetY;
    private int radius;
    /**
     * The Builder never sets the target size, so width and height stay 0 until setTargetViewWidth
     * and setTargetViewHeight run.
     */
    private int targetViewWidth;
    private int targetViewHeight;
    private View targetView;
    private View textGuideView;
    /**
     * Starts false and is changed only through setMeasured; the constructor does not touch it.
     */
    private boolean isMeasured;
    /**
     * Starts false and is changed only through setAddView.
     */
    private boolean isAddView = false;
    /**
     * These arrays are stored as the same array objects passed to the Builder or setters, so
     * writing into the caller's array later also changes what this bean returns.
     */
    private int[] centerOffset;
    private int[] textGuideViewOffset;
    /**
     * location, center and mContext have no Builder counterpart and stay null until their setters
     * are called.
     */
    private int[] location;
    private int[] center;
    private Context mContext;
    private GuideView.Direction direction;
    private GuideView.MyShape myShape;
    /**
     * The false default here never survives construction, because the constructor always
     * overwrites it with the Builder value, whose default is true.
     */
    private boolean isClickBtnShow;
    /**
     * The constructor replaces this with the Builder value, which also defaults to -1 when
     * setTextGuideViewRule is not called.
     */
    private int textGuideViewRule = -1;
    /**
     * All four padding values default to 0 both here and in the Builder, so an unset side stays 0.
     */
    private int targetViewPaddingLeft = 0;
    private int targetViewPaddingRight = 0;
    private int targetViewPaddingTop = 0;
    private int targetViewPaddingBottom = 0;

    /**
     * 初始化的时候的参数
     */
    private GuideViewBean(Builder builder) {
        // Copies every Builder setting. targetViewWidth, targetViewHeight, isMeasured, isAddView,
        // location, center and mContext are not assigned and keep their field defaults.
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.radius = builder.radius;
        this.targetView = builder.targetView;
        this.textGuideView = builder.textGuideView;
        this.direction = builder.direction;
        this.myShape = builder.myShape;
        this.centerOffset = builder.centerOffset;
        this.textGuideViewOffset = builder.textGuideViewOffset;
        this.isClickBtnShow = builder.isClickBtnShow;
        this.textGuideViewRule = builder.textGuideViewRule;
        this.targetViewPaddingLeft = builder.targetViewPaddingLeft;
        this.targetViewPaddingRight = builder.targetViewPaddingRight;
        this.targetViewPaddingTop = builder.targetViewPaddingTop;
        this.targetViewPaddingBottom = builder.targetViewPaddingBottom;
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

    public int[] getCenterOffset() {
        return centerOffset;
    }

    /**
     * The array itself is stored, not a copy, so a caller that later writes into it changes this
     * bean's center offset too.
     */
    public void setCenterOffset(int[] centerOffset) {
        this.centerOffset = centerOffset;
    }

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

    public GuideView.Direction getDirection() {
        return direction;
    }

    public void setDirection(GuideView.Direction direction) {
        this.direction = direction;
    }

    public GuideView.MyShape getMyShape() {
        return myShape;
    }

    public void setMyShape(GuideView.MyShape myShape) {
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

    public int getTextGuideViewRule() {
        return textGuideViewRule;
    }

    public void setTextGuideViewRule(int textGuideViewRule) {
        this.textGuideViewRule = textGuideViewRule;
    }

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
     * Each setter returns this so calls can be chained. build() can be called more than once, and
     * each call creates a new bean that shares the same view and array references.
     */
    public static class Builder {
        private int offsetX;
        private int offsetY;
        private int radius;
        private int[] centerOffset;
        private int[] textGuideViewOffset;
        private View targetView;
        private View textGuideView;
        private GuideView.Direction direction;
        private GuideView.MyShape myShape;
        /**
         * Defaults to true, so isClickBtnShow() is true on built beans unless
         * setClickBtnShow(false) is called.
         */
        private boolean isClickBtnShow = true;
        /**
         * The -1 default is passed on to the bean unchanged when setTextGuideViewRule is not
         * called.
         */
        private int textGuideViewRule = -1;

        private int targetViewPaddingLeft = 0;
        private int targetViewPaddingRight = 0;
        private int targetViewPaddingTop = 0;
        private int targetViewPaddingBottom = 0;

        public Builder() {
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setDirction(GuideView.Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShape(GuideView.MyShape shape) {
            this.myShape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTextGuideView(View textGuideView) {
            this.textGuideView = textGuideView;
            return this;
        }

        /**
         * Sets both offsets in one call. The Builder has no setter for a single axis, so passing
         * (10, 0) also resets any earlier y to 0.
         */
        public Builder setOffset(int x, int y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }

        /**
         * The array is kept as given, and null is accepted and handed on to the bean.
         */
        public Builder setCenterOffset(int[] center) {
            this.centerOffset = center;
            return this;
        }


        public Builder setTextGuideViewOffset(int[] offset) {
            this.textGuideViewOffset = offset;
            return this;
        }

        public Builder setClickBtnShow(boolean show) {
            isClickBtnShow = show;
            return this;
        }

        public Builder setTextGuideViewRule(int rule) {
            this.textGuideViewRule = rule;
            return this;
        }

        public Builder setTargetViewPaddingLeft(int targetViewPaddingLeft) {
            this.targetViewPaddingLeft = targetViewPaddingLeft;
            return this;
        }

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
         * The constructor copies the Builder's current values, so later Builder calls do not
         * change beans already built, except through shared arrays.
         */
        public GuideViewBean build() {
            return new GuideViewBean(this);
        }

    }
}
