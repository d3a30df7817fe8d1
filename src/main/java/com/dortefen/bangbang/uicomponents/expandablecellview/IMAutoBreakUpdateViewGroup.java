/*
 * A flow layout: onMeasure and onLayout run the same row-breaking walk over the visible children,
 * so the two must stay in step when either is changed. Each child takes its own measured size.
 * Tags are spaced 10 dp apart within a row, and rows are 10 dp apart. A row is as tall as its
 * tallest child. addViewWithTag attaches the click handler that reports taps.
 */
package com.dortefen.bangbang.uicomponents.expandablecellview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tag views out left to right and starts a new row when a view does not fit. A tap on a
 * tag is reported to the OnTagChangeListener with the view; the view's tag holds the value given to
 * addViewWithTag.
 */
public class IMAutoBreakUpdateViewGroup extends ViewGroup {

    /**
     * 10 dp in pixels, used both between tags in a row and between rows.
     */
    private final int spacing;
    private OnTagChangeListener<View> tagChangeListener;

    public IMAutoBreakUpdateViewGroup(Context context) {
        this(context, null);
    }

    public IMAutoBreakUpdateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setTagChangeListenter(OnTagChangeListener<View> listener) {
        tagChangeListener = listener;
    }

    public void addViewWithTag(View view, int tag) {
        // Stored as an Integer; read it back with (Integer) v.getTag().
        view.setTag(tag);
        view.setOnClickListener(v -> {
            if (tagChangeListener != null) {
                // The type argument is always 0 here.
                tagChangeListener.onTagChange(v, 0);
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available row width excludes horizontal padding, while the group itself is measured
        // at the full spec width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the row on a row of its own instead of breaking
            // before it forever. Because x includes the gap after the previous tag, a tag must fit
            // after that gap. Example at 300 px: tags of 120 and 150 leave x at 290, so a 30 px
            // tag needs 320 and wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the rows above the last one, plus the last row, plus vertical padding.
        // With no visible children it is just the padding. resolveSize then applies EXACTLY or
        // AT_MOST limits.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width given to layout; the rows break where onMeasure broke them only while
        // this equals the measured spec width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Same break rule as in onMeasure, so each tag lands in the row whose height was
            // counted for it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
