/*
 * Arranges children in rows from left to right, starting a new row when the next child would pass
 * the right edge and stopping after maxLine rows. onMeasure and onLayout walk the children with
 * the same wrap-and-stop rule. On the second wrap during measuring, addMoreView can insert a more
 * ImageView and record its index. onLayout draws nothing past that index and reports the count of
 * children before it to ShowChildCountListener. Clicking the more view removes it and restores the
 * caller's line limit.
 */
package com.midavik.android.m.c.search.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midavik.android.m.R;
import com.dortefen.hrg.utils.ui.ScreenUtils;

public class JobFlowLayoutWithMore extends ViewGroup {
    private int paddingHorizontal;
    private int paddingVertical;
    /**
     * Highest number of rows measured and laid out; it starts at two, is forced to two once a more
     * view is wanted, and is restored from setLine on click.
     */
    private int maxLine;
    private int mBackgroundType;
    private final int MORE_VIEW_DEFAULT_INDEX = -1;
    private final int SHOW_MORE_VIEW_LINE = 2;
    /**
     * Lets ShowChildCountListener fire once after a layout; it is cleared after the call and set
     * again by the more view's click.
     */
    private boolean isNotify = true;
    public static final int ITEM_STYLE_BG_DEFAULT = 100;
    public static final int ITEM_STYLE_BG_CIRCLE  = 101;

    private boolean showMoreView = false;
    private int setLine;//多加设置行数，更多view显示在第二行


    /**
     * Only arms insertion, because the more view is added during a later measure pass;
     * backgroundType should be one of the two ITEM_STYLE_BG values that buildMoreView sizes.
     */
    public void setShowMoreView(boolean showMoreView, int backgroundType) {
        this.showMoreView = showMoreView;
        mBackgroundType = backgroundType;
    }

    /**
     * Child index of the inserted more view, or -1 when none is present; onLayout stops at this
     * index.
     */
    private int showMoreViewIndex = MORE_VIEW_DEFAULT_INDEX;
    private ShowChildCountListener mShowChildCountListener;

    private MoreViewListener moreViewListener;

    public interface MoreViewListener {
        void show();

        void click();
    }

    public interface ShowChildCountListener {
        void showChildCount(int count);
    }

    public JobFlowLayoutWithMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public JobFlowLayoutWithMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JobFlowLayoutWithMore(Context context) {
        super(context);
        init();
    }

    private void init() {
        paddingHorizontal = ScreenUtils.dp2px(5);
        paddingVertical = ScreenUtils.dp2px(10);
        maxLine = 2;
    }

    /**
     * These are the gaps between children and between rows, separate from the view's own padding
     * read through getPaddingLeft and the like.
     */
    public void setPadding(int paddingHorizontal, int paddingVertical) {
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // Remembered so that the more view's click can restore this limit after addMoreView has
        // forced maxLine to two.
        setLine = maxLine;
    }

    public void setShowChildCountListener(ShowChildCountListener mShowChildCountListener) {
        this.mShowChildCountListener = mShowChildCountListener;
    }


    @Override
    public void removeAllViews() {
        // The more view is removed along with the other children, so clearing the index lets a new
        // one be inserted on the next measure.
        if (showMoreViewIndex != MORE_VIEW_DEFAULT_INDEX) {
            showMoreViewIndex = MORE_VIEW_DEFAULT_INDEX;
        }
        super.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop();

        int lineWidth = getPaddingLeft();
        int lineHeight = 0;

        // Row breaks are tested against the screen width, not the measure spec, and that same
        // width becomes this view's measured width below.
        int maxChildWidth = ScreenUtils.getWidthPixels();
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int newWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, modeWidth);

        int line = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(newWidthSpec, 0, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height);

            child.measure(childWidthSpec, childHeightSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            lineHeight = Math.max(childHeight, lineHeight);
            // Example with no padding, a 1080 px screen and a 15 px gap: widths 500, 500 and 200
            // give lineWidth 515 and then 1030, and 1030 + 200 exceeds 1080, so the third child
            // opens a new row with lineWidth 215.
            if (lineWidth + childWidth + getPaddingRight() <= maxChildWidth) {//若一行放的下
                lineWidth = (lineWidth + childWidth + paddingHorizontal);
            } else {//若一行放不下
                line++;
                addMoreView(maxChildWidth, i, line, lineWidth);
                // When a more view is wanted, maxLine is already two here, so the second wrap ends
                // measuring and the overflowing child adds no height.
                if (line >= maxLine) {
                    break;
                }
                height += lineHeight + paddingVertical;

                lineWidth = getPaddingLeft();
                lineWidth = (lineWidth + childWidth + paddingHorizontal);
                lineHeight = childHeight;
            }
        }

        // Adds the last row, whose height the loop never adds, then lets resolveSize apply the
        // parent's height limits.
        height += (lineHeight + getPaddingBottom());
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(maxChildWidth, height);
    }

    /**
     * 要显示 更多展开页面，MoreView
     */
    private void addMoreView(int parentWidth, int i, int line, int lineWidth) {
        if (!showMoreView) {
            return;
        }

        maxLine = SHOW_MORE_VIEW_LINE;

        if (showMoreViewIndex != MORE_VIEW_DEFAULT_INDEX) {
            return;
        }
        // The second wrap means the child at i would open a third row, so the child at i - 1 is
        // the last one on the second row.
        if (line == SHOW_MORE_VIEW_LINE) {//当第二行的时候添加更多view
            View child = getChildAt(i - 1);
            ImageView moreViewView = buildMoreView();

            int width1 = moreViewView.getLayoutParams().width;
            // left is the previous child's start plus one gap, because lineWidth still carries the
            // gap after that child.
            int left = lineWidth - child.getMeasuredWidth();
            // Example with a 1080 px width, no right padding and a 105 px more view: lineWidth 900
            // gives 1005, which fits, so the index is i; lineWidth 1040 with a 300 px previous
            // child gives left 740 and 845, so the index is i - 1.
            if (lineWidth + width1 + getPaddingRight() < parentWidth) {//若更多放到下一个child位置放得下
                showMoreViewIndex = i;
            } else if (left + width1 + getPaddingRight() < parentWidth) {//若更多放到上一个child位置放得下
                showMoreViewIndex = i - 1;
            } else {//上一个child放到第一行，更多显示在第二行
                showMoreViewIndex = i - 2;
            }
            moreViewView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int removeIndex = showMoreViewIndex;
                    showMoreViewIndex = MORE_VIEW_DEFAULT_INDEX;
                    showMoreView = false;
                    isNotify = true;
                    // Restores the setMaxLine limit when it exceeds two; while setLine is still
                    // zero, the limit stays at two.
                    maxLine = Math.max(setLine, maxLine);
                    removeViewAt(removeIndex);
                    if (moreViewListener != null) {
                        moreViewListener.click();
                    }
                }
            });
            // Inserting shifts the child at that index and every later child one place right, and
            // onLayout does not lay out anything past the more view.
            this.addView(moreViewView, showMoreViewIndex);
            if (moreViewListener != null) {
                moreViewListener.show();
            }
        }
    }

    private ImageView buildMoreView() {

        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = null;
        if (mBackgroundType == ITEM_STYLE_BG_DEFAULT) {
            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(35), ScreenUtils.dp2px(35));
        } else if (mBackgroundType == ITEM_STYLE_BG_CIRCLE) {
            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(28), ScreenUtils.dp2px(28));
        }

        imageView.setLayoutParams(layoutParams);
        if (mBackgroundType == ITEM_STYLE_BG_DEFAULT) {
            imageView.setPadding(ScreenUtils.dp2px(10.5f), 0, ScreenUtils.dp2px(10.5f), 0); //左右留白，扩大点击区域
        }
        imageView.setBackgroundResource(R.drawable.search_mid_more_bg_selector);
        imageView.setImageResource(R.drawable.ic_flowview_more);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int parentWidth = r - l;

        int lineHeight = 0;
        int line = 0;

        int cCount = getChildCount();
        int showCount = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            lineHeight = Math.max(height, lineHeight);

            if (childLeft + width + getPaddingRight() > parentWidth) {
                line++;
                if (line >= maxLine) {
                    break;
                }
                childLeft = getPaddingLeft();
                childTop += lineHeight + paddingVertical;
                lineHeight = height;
            }

            if (showMoreViewIndex == i) {
                // A more view that would still sit on the first row is moved to the start of a new
                // row below it.
                if (line < 1) {
                    childLeft = getPaddingLeft();
                    childTop += lineHeight + paddingVertical;
                }
                child.layout(childLeft, childTop, childLeft + width,
                        childTop + height);
                // 更多view之后的child不再布局
                showCount = i;
                break;
            } else {
                child.layout(childLeft, childTop, childLeft + width,
                        childTop + height);
                childLeft += width + paddingHorizontal;
                showCount = i + 1;
            }


        }
        // Fires only when at least one child was placed and isNotify is set; clearing the flag
        // stops repeat calls on later layout passes.
        if (mShowChildCountListener != null && showCount > 0 && isNotify) {
            mShowChildCountListener.showChildCount(showCount);
            isNotify = false;
        }
    }

    public void setMoreViewListener(MoreViewListener moreViewListener) {
        this.moreViewListener = moreViewListener;
    }
}
