/*
 * Draws a dimmed overlay over an Activity window that leaves holes around target views, with a
 * dashed line and a hint view beside each target and a fixed button near the bottom. The Builder
 * gathers the context, fill color, bean list, click callback and button rule. show() registers one
 * layout listener per target view and then attaches the overlay to the window's decor view. Once a
 * target has a positive size, its listener stores the target's size, center, location and radius
 * in the bean and adds its hint view. onDraw reads that bean state to cut the holes and draw the
 * lines, and skips beans not yet measured. hide() detaches the overlay and resets the drawing
 * fields; the context must be an Activity whose decor view is a FrameLayout, or the casts in
 * show() and hide() fail.
 */
package com.midavik.android.m.common.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;

/**
 * 引导页的layout
 */
public class GuideView extends RelativeLayout {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Replaced by the builder's list, which is kept as the same object. The layout listeners write
     * into these beans, and onDraw reads them.
     */
    private ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
    private Context mContext;
    private Paint mCirclePaint;
    private PorterDuffXfermode porterDuffXfermode;
    private Bitmap bitmap;
    /**
     * 0, the default, makes drawBackground use the guide_background_color resource instead.
     */
    private int backgroundColor;
    /**
     * "知道了"按钮的位置规则
     */
    private int clickBtnRule = -1;
    /**
     * Canvas over the off-screen bitmap, rebuilt on every draw.
     */
    private Canvas temp;
    private OnClickCallback onclickListener;

    /**
     * The callback is read only when a tap happens, so one set here after construction replaces
     * the builder's.
     */
    public void setOnclickListener(OnClickCallback onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Copies the builder's settings, then installs the tap handler; nothing is shown until show()
     * is called.
     */
    public GuideView(Builder builder) {
        super(builder.mContext);
        mContext = builder.mContext;
        backgroundColor = builder.backgroundColor;
        viewBeans = builder.viewBeans;
        onclickListener = builder.onclickListener;
        clickBtnRule = builder.clickBtnRule;
        setClickInfo();
    }

    /**
     * Setting a listener makes the overlay clickable, so it takes taps anywhere over the window.
     * The button TextView has no listener of its own, so taps on it also reach this handler.
     */
    private void setClickInfo() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onclickListener) {
                    onclickListener.onClickedGuideView();
                }

            }
        });
    }

    /**
     * 创建蒙层
     */
    public void show() {
        Logger.v(TAG, "show");
        // An empty bean list adds nothing to the window. Otherwise the transparent background set
        // next gives this ViewGroup a background drawable, so its own onDraw runs.
        if (viewBeans.isEmpty()) return;
        //设置背景全透明
        setBackgroundColor(Color.TRANSPARENT);
        // 监听引导目标控件，当布局测量完成之后进行创建引导页
        bringToFront();
        for (final GuideViewBean item : viewBeans) {
            final View v = item.getTargetView();
            if (v != null) {
                // One listener per target; it fires on each layout pass of that target's tree
                // until the target has a size. Beans without a target view are never measured and
                // are left out of drawing.
                v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
                        OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A bean that is already measured only gets its guide view added again,
                        // and its listener is removed.
                        if (item.isMeasured()) {
                            createView(item);
                            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        // Only a positive width and height count as measured. Otherwise the
                        // listener waits for a later layout.
                        if (v.getHeight() > 0 && v.getWidth() > 0) {
                            item.setMeasured(true);
                            //保存宽高
                            item.setTargetViewWidth(v.getWidth());
                            item.setTargetViewHeight(v.getHeight());
                        }
                        if (!item.isMeasured()) {
                            return;
                        }
                        // The center is computed only once. A bean shown again keeps the center
                        // from its first measurement, even if the target has since moved.
                        if (item.getCenter() == null) {
                            //获取目标view中心位置x,y
                            int center[] = new int[2];
                            //获取目标控件的坐标
                            int[] location = new int[2];
                            // Window coordinates match the overlay's own coordinates, because the
                            // overlay fills the decor view.
                            v.getLocationInWindow(location);
                            int[] centerOffset;
                            if (item.getCenterOffset() != null) {
                                centerOffset = item.getCenterOffset();
                                // The center offset is subtracted. For example, location (100,
                                // 200), size 80x40 and offset (10, 5) give a center of (100+40-10,
                                // 200+20-5) = (130, 215).
                                center[0] = location[0] + v.getWidth() / 2 - centerOffset[0];
                                center[1] = location[1] + v.getHeight() / 2 - centerOffset[1];
                            } else {
                                center[0] = location[0] + v.getWidth() / 2;
                                center[1] = location[1] + v.getHeight() / 2;
                            }
                            //中心位置保留，可以单独控制 圆或者目标view边框的中心点
                            item.setCenter(center);
                            //目标view的左上角的point
                            item.setLocation(location);
                        }
                        // A radius of 0 means none was given. A non-zero radius from the builder
                        // is kept as is.
                        if (item.getRadius() == 0) {
                            //获取目标控件的圆的半径
                            int radius = getTargetViewRadius(item);
                            //单独控制圆的半径
                            item.setRadius(radius);
                        }
                        //创建蒙层view
                        createView(item);
                        //和OnGlobalLayoutListener成对出现，不然报内存泄露
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
        //添加"知道了"按钮
        addBtnView();

        ((FrameLayout) ((Activity) mContext).getWindow()
                .getDecorView()).addView(this);
    }

    /**
     * Removes the hint views and the button, so the next show() can add them again without
     * duplicates.
     */
    public void hide() {
        Logger.v(TAG, "hide");
        removeAllViews();
        ((FrameLayout) ((Activity) mContext).getWindow()
                .getDecorView()).removeView(this);
        // The beans keep isMeasured, center and radius; isAddView is cleared so a later show() with
        // the same beans adds their guide views again.
        for (GuideViewBean item : viewBeans) {
            item.setAddView(false);
        }
        // Drops the paint, xfermode, bitmap and canvas; drawBackground creates them again on its
        // next call.
        restoreState();
    }

    /**
     * @return 返回{-1, -1}表示没有被测量
     */
    private int[] getTargetViewSize(GuideViewBean item) {
        // Reads the live size of the target view, not the width and height stored in the bean.
        int[] size = {-1, -1};
        if (!item.isMeasured()) {
            return size;
        }
        size[0] = item.getTargetView().getWidth();
        size[1] = item.getTargetView().getHeight();
        return size;
    }

    /**
     * Half the target's diagonal, which is the radius of the circle through its corners. For 60x80
     * this is sqrt(3600+6400)/2 = 50. Unmeasured beans give -1, but show() calls this only after
     * setting isMeasured.
     */
    private int getTargetViewRadius(GuideViewBean item) {
        if (!item.isMeasured()) return -1;
        int[] size = getTargetViewSize(item);
        int width = size[0];
        int height = size[1];
        //返回目标控件的外接圆半径
        return (int) (Math.sqrt(width * width + height * height) / 2);
    }

    /**
     * 画背景和引导线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.v(TAG, "onDraw");
        // With no beans nothing is drawn, so the transparent background stays.
        if (viewBeans.isEmpty()) return;
        // 画背景
        drawBackground(canvas);
        //画连接的线
        drawTextGuideViewLine(canvas);
    }

    /**
     * Fills a full-size bitmap with the overlay color, then clears one hole per measured bean with
     * a CLEAR paint, which makes those pixels fully transparent. The window shows through each
     * hole when the bitmap is drawn onto the view's canvas.
     */
    private void drawBackground(Canvas canvas) {
        Logger.v(TAG, "drawBackground");
        //创建一个背景颜色的bitmap
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        //将背景绘制在这个bitmap上
        temp = new Canvas(bitmap);
        //设置相关的画笔
        Paint paint = new Paint();
        // A fully transparent color is also 0, so it falls back to the resource color too.
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
        } else {
            paint.setColor(getResources().getColor(R.color.guide_background_color));
        }
        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), paint);

        //把要挖的圆画到bitmap上
        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
        }
        //PorterDuff.Mode.CLEAR 把画到的区域清成透明
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // With CLEAR, the paint's own color does not matter; every pixel it touches becomes
        // transparent.
        mCirclePaint.setXfermode(porterDuffXfermode);
        mCirclePaint.setAntiAlias(true);
        //画所有的控件的透明背景
        for (GuideViewBean item : viewBeans) {
            //未被测量之前，画不了
            if (!item.isMeasured()) continue;
            MyShape myShape = item.getMyShape();
            //控制圆心
            int[] center = item.getCenter();
            //控制半径决定范围
            int radius = item.getRadius();
            int[] location = item.getLocation();
            int w = item.getTargetViewWidth();
            int h = item.getTargetViewHeight();
            //控制rectangul的四个padding
            int targetViewPaddingLeft = item.getTargetViewPaddingLeft();
            int targetViewPaddingRight = item.getTargetViewPaddingRight();
            int targetViewPaddingTop = item.getTargetViewPaddingTop();
            int targetViewPaddingBottom = item.getTargetViewPaddingBottom();
            // No shape set means a circle.
            if (myShape == null) {
                temp.drawCircle(center[0], center[1], radius, mCirclePaint);
            } else {
                RectF rectF = new RectF();
                switch (myShape) {
                    case CIRCULAR:
                        temp.drawCircle(center[0], center[1], radius, mCirclePaint);
                        break;
                    case RECTANGULAR:
                        // The rectangle grows 8 px past the target, plus each padding. For
                        // location (100, 200), size 80x40 and center y 220 with no padding: left
                        // 92, top 192, right 188, bottom 248. The corners are rounded with the
                        // bean's radius.
                        rectF.left = location[0] - 8 - targetViewPaddingLeft;
                        rectF.top = center[1] - h / 2 - 8 - targetViewPaddingTop;
                        rectF.right = location[0] + w + 8 + targetViewPaddingRight;
                        rectF.bottom = center[1] + h / 2 + 8 + targetViewPaddingBottom;
                        //圆角的 rx 和 ry 都用 radius
                        temp.drawRoundRect(rectF, radius, radius, mCirclePaint);
                        break;
                }
            }
        }
        // The bitmap is recycled right after it is drawn, so each draw allocates a new one.
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
    }

    /**
     * 画两边的线
     */
    private void drawTextGuideViewLine(Canvas canvas) {
        //绘制虚线
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ScreenUtils.dp2px(1.5f));
        paint.setPathEffect(new DashPathEffect(new float[]{ScreenUtils.dp2px(6f), ScreenUtils.dp2px(2f)}, 0));
        // One Path is shared by all beans; each direction case resets it before adding its own
        // segment.
        for (GuideViewBean item : viewBeans) {
            if (!item.isMeasured()) continue;
            Direction direction = item.getDirection();
            int[] center = item.getCenter();
            int targetViewHeight = item.getTargetViewHeight();
            int targetViewWidth = item.getTargetViewWidth();
            int offsetX = item.getOffsetX();
            int offsetY = item.getOffsetY();
            int targetViewPaddingLeft = item.getTargetViewPaddingLeft();
            int targetViewPaddingRight = item.getTargetViewPaddingRight();
            int targetViewPaddingTop = item.getTargetViewPaddingTop();
            int targetViewPaddingBottom = item.getTargetViewPaddingBottom();
            if (direction != null) {
                switch (direction) {
                    case LEFT:
                        path.reset();
                        // Horizontal segment at the center's y, from 15 px plus the left padding
                        // outside the left edge, out to offsetX past that edge. For center x 140,
                        // width 80 and offsetX 100: from x 85 to x 0.
                        path.moveTo(center[0] - targetViewWidth / 2 - 15 - targetViewPaddingLeft,
                                center[1]);
                        path.lineTo(center[0] - targetViewWidth / 2 - offsetX, center[1]);
                        break;

                    // Same as LEFT, but vertical and above the target, using offsetY.
                    case TOP:
                        path.reset();
                        path.moveTo(center[0],
                                center[1] - targetViewHeight / 2 - 15 - targetViewPaddingTop);
                        path.lineTo(center[0], center[1] - targetViewHeight / 2 - offsetY);
                        break;
                    case BOTTOM:
                        path.reset();
                        path.moveTo(center[0],
                                center[1] + targetViewHeight / 2 + 15 + targetViewPaddingBottom);
                        path.lineTo(center[0], center[1] + targetViewHeight / 2 + offsetY);
                        break;
                    // Starts 7 dp plus the right padding past the right edge, and runs offsetX
                    // further right.
                    case RIGHT:
                        path.reset();
                        path.moveTo(center[0] + targetViewWidth / 2 + ScreenUtils.dp2px(7f) +
                                        targetViewPaddingRight,
                                center[1]);
                        path.lineTo(center[0] + targetViewWidth / 2 + ScreenUtils.dp2px(7f) +
                                        targetViewPaddingRight
                                + offsetX, center[1]);
                        break;
                }

            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 给目标控件创建引导view
     */
    private void createView(GuideViewBean item) {
        Logger.v(TAG, "createView");
        if (item.isAddView()) {
            return;
        }
        //设置蒙层的布局
        LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int[] center = item.getCenter();
        View view = item.getTextGuideView();
        item.getTargetView();
        Direction direction = item.getDirection();
        int targetViewWidth = item.getTargetViewWidth();
        int targetViewHeight = item.getTargetViewHeight();
        int offsetX = item.getOffsetX();
        int offsetY = item.getOffsetY();
        //控制引导页的偏移量
        int[] offset = item.getTextGuideViewOffset();
        //控制引导页的位置
        int textGuideViewRule = item.getTextGuideViewRule();

        //判断是否包含了引导式的view和方位
        if (view != null && direction != null) {
            // The target's top and bottom edges in window y. For center y 220 and height 40 these
            // are 200 and 240.
            int leftTop = center[1] - targetViewHeight / 2;
            int leftBottom = center[1] + targetViewHeight / 2;
            switch (direction) {
                case TOP:
                    if (textGuideViewRule != -1) {
                        // The rule is added before the margins; -1 means no rule.
                        rl.addRule(textGuideViewRule);
                    }

                    if (offset != null) {
                        // For TOP, the top margin is the top edge minus offsetY minus offset[1],
                        // and the bottom margin is its negative. For example, 200 - 50 gives 150
                        // and -150.
                        rl.setMargins(0, leftTop - offsetY - offset[1],
                                0, -leftTop + offsetY + offset[1]);
                    } else {
                        rl.setMargins(0, leftTop - offsetY,
                                0, -leftTop + offsetY);
                    }
                    break;
                case BOTTOM:
                    if (textGuideViewRule != -1) {
                        rl.addRule(textGuideViewRule);
                    }

                    if (offset != null) {
                        // For BOTTOM, the top margin is the bottom edge plus offsetY. The right
                        // margin is offsetX plus offset[0], and offset[1] is not used.
                        rl.setMargins(0, leftBottom + offsetY,
                                offsetX + offset[0], -leftBottom - offsetY);
                    } else {
                        rl.setMargins(0, leftBottom + offsetY,
                                offsetX, -leftBottom - offsetY);
                    }
                    break;
                case LEFT:
                    if (textGuideViewRule != -1) {
                        rl.addRule(textGuideViewRule);
                    }
                    if (offset != null) {
                        // For LEFT, the top margin is the target's top edge, moved by offset[1],
                        // and the right margin is offsetX, moved by offset[0].
                        rl.setMargins(0, leftTop + offset[1],
                                offsetX + offset[0], 0);
                    } else {
                        rl.setMargins(0, leftTop,
                                offsetX, 0);
                    }
                    break;
                case RIGHT:
                    if (textGuideViewRule != -1) {
                        rl.addRule(textGuideViewRule);
                    }
                    if (offset != null) {
                        // For RIGHT, offsetX and offset[0] set the left margin, and the top edge
                        // plus offset[1] sets the top margin.
                        rl.setMargins(offsetX + offset[0], leftTop + offset[1], 0, 0);
                    } else {
                        rl.setMargins(offsetX, leftTop,
                                0, 0);
                    }

                    break;
            }
            item.setAddView(true);
            addView(view, rl);
        }
    }

    /**
     * Adds a 235x44 dp button with 20 sp text. show() calls this on every call, and hide() removes
     * the button.
     */
    private void addBtnView() {
        //添加"知道了"按钮
        TextView tv = new TextView(mContext);
        tv.setText(R.string.home_guide_btn_text);
        tv.setBackgroundResource(R.drawable.gudie_btn_round_bg);
        tv.setTextColor(Color.WHITE);
        tv.setWidth(ScreenUtils.dp2px(235));
        tv.setHeight(ScreenUtils.dp2px(44));
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.alignWithParent = true;
        // The custom rule goes to addRule(int), so it should be a single-argument verb such as
        // CENTER_IN_PARENT.
        if (clickBtnRule != -1) {
            ll.addRule(clickBtnRule);
        } else {
            //默认底部+水平居中
            ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // The 60 dp bottom margin applies with a custom rule as well.
        ll.bottomMargin = ScreenUtils.dp2px(60);
        addView(tv, ll);
    }

    /**
     * Public; hide() calls it as well.
     */
    public void restoreState() {
        Logger.v(TAG, "restoreState");
        mCirclePaint = null;
        porterDuffXfermode = null;
        bitmap = null;
        temp = null;
    }

    /**
     * Defaults: color 0 (resource color), an empty bean list, no callback, and button rule -1
     * (bottom and centered).
     */
    public static class Builder {
        private int backgroundColor;
        private Context mContext;
        private ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
        private OnClickCallback onclickListener;
        private int clickBtnRule = -1;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置背景颜色(透明)
         */
        public Builder setBgColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Keeps the given list itself; GuideView shares it and writes measurement state into its
         * beans.
         */
        public Builder setViewBeans(ArrayList<GuideViewBean> viewBeans) {
            this.viewBeans = viewBeans;
            return this;
        }


        public Builder setOnclickListener(OnClickCallback onclickListener) {
            this.onclickListener = onclickListener;
            return this;
        }

        /**
         * 设置button_知道了的位置，默认居下居中
         */
        public Builder setClickBtnRule(int clickBtnRule) {
            this.clickBtnRule = clickBtnRule;
            return this;
        }


        /**
         * Only constructs the overlay; show() must be called to display it.
         */
        public GuideView build() {
            return new GuideView(this);
        }
    }

    /**
     * 控制target view的形状
     */
    public enum MyShape {
        //圆形，长方形
        CIRCULAR, RECTANGULAR
    }

    /**
     * 方向 也设计成枚举
     */
    public enum Direction {
        /**
         * 左、上、右、下、左上、左下、右上、右下
         */
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    /**
     * Called on every tap on the overlay; the overlay does not hide itself, so the callback must
     * call hide() to close it.
     */
    public interface OnClickCallback {
        void onClickedGuideView();
    }
}
