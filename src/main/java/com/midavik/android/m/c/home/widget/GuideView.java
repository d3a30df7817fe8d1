/*
 * Builds a full-screen guide overlay on top of an activity: it dims the window, cuts a clear
 * circle or rounded rectangle over each target view, draws a dashed line from each hole, and
 * places each bean's text guide view beside its hole, plus a button. The Builder collects the
 * context, color, beans, click callback and button rule, and the constructor copies them. show()
 * registers one global-layout listener per target view; each listener measures the target once,
 * stores its size, window center and radius in the bean, and adds the bean's text view. show()
 * then adds the button and attaches the overlay to the decor view. onDraw paints holes and lines
 * only for beans that are already measured. hide() detaches the overlay, drops the cached drawing
 * objects and clears each bean's added flag so that a later show() works again.
 */
package com.midavik.android.m.c.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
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
import com.midavik.android.m.c.home.beans.GuideViewBean;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;

public class GuideView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName();
    private OnClickCallback onclickListener;
    private Paint mCirclePaint;
    private Bitmap bitmap;
    private PorterDuffXfermode porterDuffXfermode;

    private Context mContext;
    private int backgroundColor;

    /**
     * Offscreen canvas over the bitmap; it is rebuilt on every drawBackground call and nulled by
     * restoreState.
     */
    private Canvas temp;

    /**
     * -1 gives the button the default bottom, centered rules; any other value is added as the
     * button's only RelativeLayout rule verb.
     */
    private int clickBtnRule = -1;

    /**
     * The constructor replaces this list with the builder's list object, so the measured and added
     * flags written here stay in the caller's beans between shows.
     */
    private ArrayList<GuideViewBean> viewBeans = new ArrayList<>();

    /**
     * The click handler reads onclickListener when a click happens, so a later setOnclickListener
     * call still takes effect.
     */
    public GuideView(Builder builder) {
        super(builder.mContext);
        this.mContext = builder.mContext;
        this.backgroundColor = builder.backgroundColor;
        this.viewBeans = builder.viewBeans;
        this.onclickListener = builder.onclickListener;
        this.clickBtnRule = builder.clickBtnRule;

        setClickInfo();
    }

    public void setOnclickListener(OnClickCallback onclickListener) {
        this.onclickListener = onclickListener;
    }

    private void setClickInfo() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                }
            }
        });
    }

    /**
     * 展示
     */
    public void show() {
        Logger.v(TAG, "show");

        // With an empty list, nothing is attached and no button is created.
        if (viewBeans.isEmpty()) {
            return;
        }

        // Giving the layout a background, even a transparent one, lets this ViewGroup run onDraw;
        // the dim color itself comes from drawBackground.
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
        for (GuideViewBean item : viewBeans) {
            final View targetView = item.getTargetView();

            if (targetView != null) {
                // The listeners fire on later layout passes, so the text views they add appear
                // after the button that show() adds below.
                ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A measured bean keeps its first size, center and radius; it only gets its
                        // text guide view added again, and its listener is removed.
                        if (item.isMeasured()) {
                            createView(item);
                            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }

                        // Only a positive width and height count as a measurement; a zero-size
                        // pass returns below and keeps the listener for the next layout.
                        if (targetView.getHeight() > 0 && targetView.getWidth() > 0) {
                            item.setMeasured(true);
                            item.setTargetViewWidth(targetView.getWidth());
                            item.setTargetViewHeight(targetView.getHeight());
                        }
                        if (!item.isMeasured()) return;

                        // 获取布局中心位置
                        if (item.getCenter() == null) {
                            // Example: a target at window location (100, 400) of size 200x80 gets
                            // center (200, 440); a center offset {10, 20} moves this to (190,
                            // 420). A center already set on the bean is kept as it is.
                            int[] location = new int[2];
                            targetView.getLocationInWindow(location); // 获取控件相对于窗口的位置
                            int[] center = new int[2];
                            if (item.getCenterOffset() != null) {
                                int[] offet = item.getCenterOffset();
                                center[0] = location[0] + targetView.getWidth() / 2 - offet[0];
                                center[1] = location[1] + targetView.getHeight() / 2 - offet[1];
                            } else {
                                center[0] = location[0] + targetView.getWidth() / 2;
                                center[1] = location[1] + targetView.getHeight() / 2;
                            }

                            item.setCenter(center);
                            item.setLocation(location);
                        }

                        // A radius of 0 means none was given; the computed value is half the
                        // diagonal, so 200x80 gives sqrt(46400)/2 = 107.
                        if (item.getRadius() == 0) {
                            item.setRadius(getTargetViewRadius(item));
                        }

                        createView(item);
                        // Removing the listener stops later layouts from measuring again, so the
                        // bean keeps its first geometry even if the target moves.
                        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }

        addBtnView();
        // The context must be an Activity whose decor view is a FrameLayout; otherwise these casts
        // throw ClassCastException.
        FrameLayout rootContainer = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        rootContainer.addView(this);
    }

    /**
     * 隐藏
     */
    public void hide() {
        Logger.v(TAG, "hide");

        removeAllViews();
        FrameLayout rootContainer = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        rootContainer.removeView(this);
        // The nulled paint and mode are created again by the next drawBackground.
        restoreState();
        // The removed text guide views are added again by a later show() with the same beans.
        for (GuideViewBean item : viewBeans) {
            item.setAddView(false);
        }
    }

    /**
     * Returns {-1, -1} for an unmeasured bean; otherwise it returns the view's current size, which
     * can differ from the width and height stored at measurement.
     */
    private int[] getTargetViewSize(GuideViewBean viewBean) {
        int[] size = {-1, -1};
        if (viewBean.isMeasured()) {
            size[0] = viewBean.getTargetView().getWidth();
            size[1] = viewBean.getTargetView().getHeight();
        }

        return size;
    }

    private int getTargetViewRadius(GuideViewBean viewBean) {
        if (viewBean.isMeasured()) {
            int[] size = getTargetViewSize(viewBean);
            int width = size[0];
            int height = size[1];
            return (int) (Math.sqrt(width * width + height * height) / 2);
        } else {
            // The shown callers reach this only after setMeasured(true), so -1 does not come up in
            // practice.
            return -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.v(TAG, "onDraw");

        if (viewBeans.isEmpty()) {
            return;
        }

        // The dim layer with its holes is drawn first, and the dashed lines are drawn over it.
        drawBackground(canvas);
        drawTextGuideViewLine(canvas);
    }

    private void drawBackground(Canvas canvas) {
        Logger.v(TAG, "drawBackground");

        // A new bitmap the size of the canvas is created on every frame and recycled once it has
        // been drawn, so nothing carries over between draws.
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888); // 创建一个shape的bitmap
        temp = new Canvas(bitmap);  //在位图上新建画布
        Paint p = new Paint(); // 创建画笔
        // A color of 0, the value when setBgColor is never called, selects the resource color
        // instead.
        if (backgroundColor != 0) {
            p.setColor(backgroundColor); // 背景颜色
        } else {
            p.setColor(getResources().getColor(R.color.guide_background_color)); // 背景颜色
        }

        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), p); // 填充背景

        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
        }

        // In CLEAR mode, each shape drawn with this paint erases the dim layer to transparent, so
        // the target shows through.
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR); // 清除模式
        mCirclePaint.setXfermode(porterDuffXfermode);
        mCirclePaint.setAntiAlias(true);

        for (GuideViewBean item : viewBeans) {
            // A bean still unmeasured gets no hole yet; the others are drawn.
            if (!item.isMeasured()) {
                continue;
            }

            MyShape myShape = item.getMyShape();
            int[] center = item.getCenter();
            int r = item.getRadius();
            int[] offset = item.getLocation();
            int width = item.getTargetViewWidth();
            int height = item.getTargetViewHeight();
            int leftPadding = item.getTargetViewPaddingLeft();
            int rightPadding = item.getTargetViewPaddingRight();
            int topPadding = item.getTargetViewPaddingTop();
            int bottomPadding = item.getTargetViewPaddingBottom();

            if (myShape != null) {
                RectF rectF = new RectF();
                switch (myShape) {
                    case CIRCULAR: // 圆形
                        temp.drawCircle(center[0], center[1], r, mCirclePaint);
                        break;
                    case RECTANGULAR: // 圆角矩形
                        // The 8 is in raw pixels. Example: location x 100, width 200, center y
                        // 440, height 80, no padding gives the rect (92, 392)-(308, 488); the
                        // radius r also sets the corner rounding.
                        rectF.left = offset[0] - 8 - leftPadding;
                        rectF.top = center[1] - height / 2 - 8 - topPadding;
                        rectF.right = offset[0] + width + 8 + rightPadding;
                        rectF.bottom = center[1] + height / 2 + 8 + bottomPadding;

                        temp.drawRoundRect(rectF, r, r, mCirclePaint);
                        break;
                }
            } else {
                // 默认圆形
                temp.drawCircle(center[0], center[1], r, mCirclePaint);
            }
        }

        canvas.drawBitmap(bitmap, 0, 0, null); // 绘制到canvas

        bitmap.recycle();
    }

    /**
     * 绘制提示语虚线
     */
    private void drawTextGuideViewLine(Canvas canvas) {
        // Paint for a white stroke 0.5dp wide, dashed as 6dp on and 2dp off.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        paint.setColor(Color.WHITE);
        float dp05 = ScreenUtils.dp2px(0.5f);
        float dp2 = ScreenUtils.dp2px(6);
        float dp02 = ScreenUtils.dp2px(2);
        paint.setStrokeWidth(dp05);
        PathEffect effects = new DashPathEffect(new float[]{dp2, dp02}, 0);
        paint.setPathEffect(effects);

        for (GuideViewBean item : viewBeans) {
            // A bean still unmeasured gets no line yet; later beans still get theirs.
            if (!item.isMeasured()) {
                continue;
            }

            Direction dircetion = item.getDirection();
            int[] center = item.getCenter();
            int height = item.getTargetViewHeight();
            int width = item.getTargetViewWidth();
            int offetX = item.getOffsetX();
            int offetY = item.getOffsetY();
            int leftPadding = item.getTargetViewPaddingLeft();
            int rightPadding = item.getTargetViewPaddingRight();
            int topPadding = item.getTargetViewPaddingTop();
            int bottomPadding = item.getTargetViewPaddingBottom();

            // Only LEFT, BOTTOM and TOP set a segment; for any other or null direction, the shared
            // path keeps what it held before, which is empty until the first segment is set.
            if (dircetion != null) {
                switch (dircetion) {
                    case LEFT: // 左
                        path.reset();
                        // The line runs from 15 px outside the target's left edge (past the
                        // padding) to offsetX outside that edge. Example: center x 200, width 200,
                        // offsetX 40 gives a line from x 85 to x 60 at the center's height.
                        path.moveTo(center[0] - width / 2 - 15 - leftPadding, center[1]);
                        path.lineTo(center[0] - width / 2 - offetX, center[1]);
                        break;
                    case BOTTOM: // 下
                        path.reset();
                        // The line runs from 15 px below the bottom edge (past the padding) to
                        // offsetY below it, on the center's x.
                        path.moveTo(center[0], center[1] + height / 2 + 15 + bottomPadding);
                        path.lineTo(center[0], center[1] + height / 2 + offetY);
                        break;
                    case TOP: // 上
                        path.reset();
                        path.moveTo(center[0], center[1] - height / 2 - 15 - topPadding);
                        path.lineTo(center[0], center[1] - height / 2 - offetY);
                        break;
                    default:
                        break;
                }
            }

            canvas.drawPath(path, paint);
        }
    }

    /**
     * 根据方向添加view 方向必须设置
     */
    private void createView(GuideViewBean item) {
        Logger.v(TAG, "createView");

        // Repeated calls from the listeners add each text view once; hide() clears the flag so
        // that the next show() can add it again.
        if (item.isAddView()) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] center = item.getCenter();

        View textGuideView = item.getTextGuideView();
        View targetView = item.getTargetView();
        Direction dircetion = item.getDirection();
        int width = item.getTargetViewWidth();
        int height = item.getTargetViewHeight();
        int offsetX = item.getOffsetX();
        int offsetY = item.getOffsetY();
        int[] textOffet = item.getTextGuideViewOffset();
        int rule = item.getTextGuideViewRule();

        // Without a text view or a direction, nothing is added and the added flag stays false.
        if (textGuideView != null && dircetion != null) {
            // The target's top and bottom edges come from the stored center and height, not from
            // its location.
            int top = center[1] - height / 2;
            int bottom = center[1] + height / 2;

            switch (dircetion) {
                case LEFT: // 左
                    if (rule != -1) {
                        params.addRule(rule);
                    }
                    if (textOffet != null) {
                        // The view's top lines up with the target's top, moved by the text
                        // offset's y; the right margin is offsetX plus the text offset's x.
                        params.setMargins(0, top + textOffet[1], offsetX + textOffet[0], 0);
                    } else {
                        params.setMargins(0, top, offsetX, 0);
                    }
                    break;
                case BOTTOM: // 下
                    if (rule != -1) {
                        params.addRule(rule);
                    }
                    if (textOffet != null) {
                        // The bottom margin is always the exact negative of the top margin.
                        // Example: bottom 480 and offsetY 30 give a top margin of 510 and a bottom
                        // margin of -510.
                        params.setMargins(0, bottom + offsetY, offsetX + textOffet[0], -bottom - offsetY);
                    } else {
                        params.setMargins(0, bottom + offsetY, offsetX, -bottom - offsetY);
                    }
                    break;
                case TOP: // 上
                    if (rule != -1) {
                        params.addRule(rule);
                    }
                    if (textOffet != null) {
                        // TOP uses only the y part of the text offset; here x and the right margin
                        // stay 0.
                        params.setMargins(0, top - offsetY - textOffet[1], 0, -top + offsetY + textOffet[1]);
                    } else {
                        params.setMargins(0, top - offsetY, 0, -top + offsetY);
                    }
                    break;
                // Other directions still add the text view below, but with plain wrap-content
                // params and no rule.
                default:
                    break;
            }
            // The flag is set before addView, so a repeated layout callback does not add the view
            // a second time.
            item.setAddView(true);
            addView(textGuideView, params);
        }
    }

    private void addBtnView() {
        // The button is 235x44dp with 20sp text; setTextSize(float) takes scaled-pixel units.
        TextView btnView = new TextView(mContext);
        btnView.setText(R.string.home_guide_btn_text);
        btnView.setBackgroundResource(R.drawable.gudie_btn_round_bg);
        btnView.setTextColor(Color.WHITE);
        btnView.setWidth(ScreenUtils.dp2px(235));
        btnView.setHeight(ScreenUtils.dp2px(44));
        btnView.setTextSize(20);
        btnView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.alignWithParent = true;
        // A custom rule replaces both default rules rather than adding to them.
        if (clickBtnRule != -1) {
            params.addRule(clickBtnRule);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // The 60dp bottom margin is always set, but it only moves the button when a rule aligns it
        // to the parent's bottom.
        params.bottomMargin = ScreenUtils.dp2px(60);
        addView(btnView, params);
    }

    /**
     * 恢复状态
     */
    public void restoreState() {
        Logger.v(TAG, "restoreState");

        //相关对象回收
        mCirclePaint = null;
        porterDuffXfermode = null;
        bitmap = null;
        temp = null;
    }

    /**
     * 点击形状
     */
    public enum MyShape {
        CIRCULAR, // 圆形
        RECTANGULAR// 圆角矩形
    }

    /**
     * 文字提示符方位
     */
    public enum Direction {
        LEFT, //左
        TOP, //上
        RIGHT, //右
        BOTTOM, //下
        LEFT_TOP, //左上
        LEFT_BOTTOM, //左下
        RIGHT_TOP, //右上
        RIGHT_BOTTOM//右下
    }

    /**
     * Called for any click on the overlay's own area.
     */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * Defaults are color 0, an empty bean list, no callback, and button rule -1.
     */
    public static class Builder {
        private Context mContext;
        private int backgroundColor;
        private ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
        private OnClickCallback onclickListener;
        private int clickBtnRule = -1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 背景颜色
         */
        public Builder setBgColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * The list is stored by reference; a null list makes show() and onDraw throw when they
         * call isEmpty.
         */
        public Builder setViewBeans(ArrayList<GuideViewBean> beans) {
            viewBeans = beans;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback _onclickListener) {
            onclickListener = _onclickListener;
            return this;
        }

        public Builder setClickBtnRule(int clickBtnRule) {
            this.clickBtnRule = clickBtnRule;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }

    }

}
