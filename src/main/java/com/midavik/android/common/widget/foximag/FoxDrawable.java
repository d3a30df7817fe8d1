/*
 * Custom ImageView that paints a layered fox animation on its canvas: a star field, a rising fox,
 * a bottom line, a fox spinning about its vertical axis and a fox swinging at its base, with the
 * view's own image drawn last on top. initFoxData must run once, after the layout params hold
 * sizes; it fits the bitmaps to those sizes and builds four value animators. Public calls such as
 * foxStart, foxAppear, startFoxTranslate, startDisappear and moveTheFox set shared progress fields
 * and start animators. The animators' update listeners write those fields and invalidate, and draw
 * reads them; -1 in foxDegree, foxAppar or foxTranslate hides that layer.
 */
package com.midavik.android.common.widget.foximag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.midavik.android.m.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FoxDrawable extends ImageView {

    private Paint paint;
    /**
     * These are run types for foxStart; only RUN_ONE_TIMES, ALL_RUN and STOP have a branch there.
     */
    public final static int RUN_ONE_TIMES = 0; // 一次
    public final static int ALL_RUN = 1;    // 始终
    public final static int RUN_STEP_BY_STEP = 2;//一左一右
    public final static int STOP = 5;//停止

    private int foxStartRunType = RUN_ONE_TIMES;//动画执行类型
    private ValueAnimator foxAnimator;
    private ValueAnimator foxApparAnimator;
    private ValueAnimator startDisapparAnimator;
    private ValueAnimator translateAnimator;

    /**
     * Spin progress from 0 to 1, mapped to 0 to 360 degrees about the Y axis; -1 hides the
     * spinning fox.
     */
    float foxDegree = -1;
    /**
     * Rise progress read by drawFoxAppear; -1 hides that layer, and its default of 0 counts as
     * visible.
     */
    float foxAppar;
    float lineAppar;
    float foxTranslate = -1;
    float starAppar;
    /**
     * translate, scale and scale2 keep the last values that drawFoxAppear computed in one phase,
     * so the next phase can shrink them back; they are correct only if earlier phases were drawn
     * first.
     */
    float translate = 0;
    float scale = 0;
    float scale2 = 0;

    Handler handler = new Handler();

    private List<StarPoint> starPointList; //星空背景

    private Camera camera;
    private Matrix mMatrix;

    private Context context;

    private MatrixBitmap bottomLineBitmap;//底部线

    private MatrixBitmap foxBitmap;//狐狸
    private Rect foxApparRect;
    private Rect foxTranslateRect;
    private int foxWidth;
    private int foxHeight;

    private int width;
    private int height;
    private Rect bottomLineRect;
    private boolean inited; //是否初始化完成

    public FoxDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        camera = new Camera();
        mMatrix = new Matrix();
    }

    /**
     * Must run after the layout params hold pixel sizes and before any draw, foxStart or hideFox
     * call, because those use the bitmaps and animators made here without null checks.
     */
    public void initFoxData() {
        paint = new Paint();
        paint.setAntiAlias(true);

        width = getLayoutParams().width;
        height = getLayoutParams().height;
        foxWidth = (int) (width * 0.7f);
        foxHeight = (int) (height * 0.7f);
        foxBitmap = new MatrixBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.pic_token_fox), foxWidth, foxHeight, width, height);
        bottomLineBitmap = new MatrixBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.pic_token_line), width, height, width, height);

        bottomLineRect = new Rect();
        foxApparRect = new Rect();
        foxTranslateRect = new Rect();

        foxAnimator = new ValueAnimator();
        foxAnimator.setFloatValues(0, 1);
        foxAnimator.setInterpolator(new LinearInterpolator());
        foxAnimator.setDuration(1000);
        foxAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degree = (float) animation.getAnimatedValue();
                foxDegree = degree;
                invalidate();
            }
        });

        foxApparAnimator = new ValueAnimator();
        foxApparAnimator.setFloatValues(0, 1);
        foxApparAnimator.setInterpolator(new LinearInterpolator());
        foxApparAnimator.setDuration(900);
        foxApparAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degree = (float) animation.getAnimatedValue();
                lineAppar = Math.min(1, degree * 4);
                foxAppar = Math.min(1, degree * 2 - 1);
                starAppar = Math.min(1, degree * 3 - 2);
                Log.e("appar", lineAppar + "/" + foxAppar + "/" + starAppar);
                invalidate();
            }
        });


        startDisapparAnimator = new ValueAnimator();
        startDisapparAnimator.setFloatValues(0, 1);
        startDisapparAnimator.setInterpolator(new LinearInterpolator());
        startDisapparAnimator.setDuration(200);
        startDisapparAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degree = (float) animation.getAnimatedValue();
                starAppar = 1 - degree;
                invalidate();
            }
        });

        translateAnimator = new ValueAnimator();
        // The values 0, 1, 0, -1, 0 over 500 ms, played twice, give two full swings to one side
        // and then the other.
        translateAnimator.setFloatValues(0, 1, 0, -1, 0);
        translateAnimator.setRepeatCount(1);
        translateAnimator.setDuration(500);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degree = (float) animation.getAnimatedValue();
                foxTranslate = degree;
                invalidate();
            }
        });

        starPointList = StarPoint.loadStars(getResources(), width, height);

    }


    /**
     * Layers paint back to front in this order, and the ImageView's own content is drawn last,
     * over all of them.
     */
    @Override
    public void draw(Canvas canvas) {
        drawStar(canvas); //星空背景

        drawFoxAppear(canvas);//绘制狐狸移动到首页
        drawBottomLine(canvas); //首页与分类之间充电状态
        drawFox(canvas);//绘制狐狸充电状态
        drawFoxAppearTranslate(canvas);//首页狐狸
        super.draw(canvas);
    }

    /**
     * 绘制充电状态的狐狸
     *
     * @param canvas 画布
     */
    private void drawFox(Canvas canvas) {
        if (foxDegree != -1) {
            canvas.save();
            camera.save();
            float degree = 360.0f * foxDegree;
            camera.rotateY(degree);
            camera.getMatrix(mMatrix);
            camera.restore();

            //调整了下上下偏移1/2。保证围绕中心旋转
            mMatrix.preTranslate(-width / 2.0f, -height / 2.0f);
            mMatrix.postTranslate(width / 2.0f, height / 2.0f);
            // Translating by half the view size before and after the camera matrix moves the
            // rotation pivot from the origin to the view center.
            canvas.concat(mMatrix);
            // Places the fox with 80% of the spare height above it; a height of 100 and a 70-pixel
            // fox give a top of 24.
            int top = (int) ((height - foxBitmap.getMatrixBitmap().getHeight()) * 0.8);
            canvas.drawBitmap(foxBitmap.getMatrixBitmap(), foxBitmap.getMatrixLeft(), top, null);
            canvas.restore();
        }
    }

    /**
     * 狐狸 充电结束飞升
     *
     * @param canvas 画布
     */
    private void drawFoxAppear(Canvas canvas) {
        if (foxAppar != -1) {
            //原图显示时的矩形
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = width;
            rect.top = 0;
            rect.bottom = height;
            foxApparRect.left = foxBitmap.getMatrixLeft();
            foxApparRect.right = foxApparRect.left + foxBitmap.getMatrixBitmap().getWidth();
            foxApparRect.top = (int) ((height - foxBitmap.getMatrixBitmap().getHeight()) * 0.8);
            foxApparRect.bottom = height - (int) ((height - foxBitmap.getMatrixBitmap().getHeight()) * 0.2);

            canvas.save();
            // Below 0.3, everything under 70% of the height is clipped away, so the fox seems to
            // come up from behind the bottom strip.
            if (foxAppar < 0.3f) {
                canvas.clipRect(0, (int) (height * 0.7), width, height, Region.Op.DIFFERENCE);
            }

            if (foxAppar < 0.5f) {
                // Before 0.5 the offset is 0.6h times (1 - 3a): with a height of 100 and a = 0.2
                // it is 60 - 36 = 24 pixels down. It is 0 at a = 1/3 and moves upward after that.
                // From 0.5 on, the stored offset shrinks linearly to 0 at a = 1.
                translate = (int) (height * 0.6) - (int) (height * 0.6) * (foxAppar * 3);
                canvas.translate(0, translate);
            } else {
                canvas.translate(0, translate - translate * (foxAppar - 0.5f) * 2);
            }
            if (foxAppar >= 0.3 && foxAppar < 0.5) {
                // Vertical stretch is 1 + 0.4a, which reaches almost 1.2 just before a = 0.5. It
                // then falls by 0.8 per unit of a. Past 0.8 the formula reduces to 1 + scale2·(a -
                // 1), which reaches exactly 1 at a = 1.
                scale = 1 + foxAppar * 0.4f;
                canvas.scale(1, scale);
            } else if (foxAppar >= 0.5 && foxAppar < 0.8) {
                scale2 = scale - 0.8f * (foxAppar - 0.5f);
                canvas.scale(1, scale2);
            } else if (foxAppar >= 0.8) {
                canvas.scale(1, scale2 - (scale2 * (2 - foxAppar) - 1));
            }

            canvas.drawBitmap(foxBitmap.getMatrixBitmap(), rect, foxApparRect, null);//绘制狐狸升空

            canvas.restore();
        }
    }

    /**
     * 绘制首页与分类之间充电状态底部线
     *
     * @param canvas 画布
     */
    private void drawBottomLine(Canvas canvas) {
        bottomLineRect.left = bottomLineBitmap.getMatrixLeft();
        // The right edge is the line's full right edge times lineAppar, and the same rectangle
        // serves as source and destination, so the line is uncovered from the left as lineAppar
        // grows.
        bottomLineRect.right = (int) ((bottomLineRect.left + bottomLineBitmap.getMatrixBitmap().getWidth()) * lineAppar);
        bottomLineRect.top = height - bottomLineBitmap.getMatrixBitmap().getHeight();
        bottomLineRect.bottom = height;
        canvas.drawBitmap(bottomLineBitmap.getMatrixBitmap(), bottomLineRect, bottomLineRect, paint);//底线
    }

    /**
     * 首页底部狐狸左右摆动
     *
     * @param canvas 画布
     */
    private void drawFoxAppearTranslate(Canvas canvas) {
        if (foxTranslate != -1) {
            canvas.save();
            // Rotates up to 22 degrees each way about the bottom center, so the fox rocks on its
            // base.
            canvas.rotate(22 * foxTranslate, width / 2, height);
            canvas.drawBitmap(foxBitmap.getMatrixBitmap(), foxBitmap.getMatrixLeft(), (int) ((height - foxBitmap.getMatrixBitmap().getHeight()) * 0.8), null);
            canvas.restore();
        }
    }

    private void drawStar(Canvas canvas) {
        // Zero or negative progress, as in the early part of the appear sweep, draws no stars.
        if (starAppar <= 0) {
            return;
        }
        for (StarPoint point : starPointList) {
            // Each star scales about its own center. It grows as 2s up to 1.2 at s = 0.6, eases
            // down to 1.05 at s = 0.9, and is then drawn at full size.
            if (starAppar < 0.6f) {
                canvas.save();
                canvas.scale(starAppar * 2, starAppar * 2, point.x + (point.bitmap.getWidth()) / 2, point.y + (point.bitmap.getHeight()) / 2);
                canvas.drawBitmap(point.bitmap, point.x, point.y, null);
                canvas.restore();
            } else if (starAppar >= 0.6f && starAppar < 0.9f) {
                canvas.save();
                canvas.scale(1.2f - (starAppar - 0.6f) * 0.5f, 1.2f - (starAppar - 0.6f) * 0.5f, point.x + (point.bitmap.getWidth()) / 2, point.y + (point.bitmap.getHeight()) / 2);
                canvas.drawBitmap(point.bitmap, point.x, point.y, null);
                canvas.restore();
            } else {
                canvas.save();
                canvas.scale(1.0f, 1.0f, point.x + (point.bitmap.getWidth()) / 2, point.y + (point.bitmap.getHeight()) / 2);
                canvas.drawBitmap(point.bitmap, point.x, point.y, null);
                canvas.restore();
            }
        }
    }

    /**
     * 狐狸开始运转
     */
    public void foxStart() {
        foxStart(RUN_ONE_TIMES);
    }

    /**
     * Clears the rise and swing layers and shows the fox unrotated before choosing a mode. A type
     * with no case, RUN_STEP_BY_STEP included, does only that reset, and a spin that is already
     * running keeps going.
     */
    public void foxStart(int type) {
        foxStartRunType = type;
        foxDegree = 0;
        foxApparAnimator.cancel();
        translateAnimator.cancel();
        foxAppar = -1;
        foxTranslate = -1;
        switch (foxStartRunType) {
            case RUN_ONE_TIMES:
                foxAnimator.setRepeatCount(0);
                foxAnimator.start();
                break;

            case ALL_RUN:
                // Repeats the one-second spin with no end until hideFox or foxStart(STOP) cancels
                // it.
                foxAnimator.setRepeatCount(ValueAnimator.INFINITE);
                foxAnimator.setRepeatMode(ValueAnimator.RESTART);
                foxAnimator.start();
                break;

            case STOP:
                foxDegree = 0;
                foxAnimator.cancel();
                invalidate();
                break;
        }
    }

    /**
     * 首页底部狐狸结束摆动
     */
    public void endFoxTranslate() {
        foxTranslate = -1;
        foxDegree = -1;
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        invalidate();
    }

    /**
     * 首页底部狐狸开始摆动
     */
    public void startFoxTranslate() {
        // Hides the rise and spin layers and makes the swing layer visible at 0 before the
        // animator drives it.
        foxAppar = -1;
        foxDegree = -1;
        foxTranslate = 0;
        if (translateAnimator != null) {
            translateAnimator.start();
        }
    }

    /**
     * 狐狸升空到首页
     */
    public void foxAppear() {
        foxAppar = 0;
        foxDegree = -1;
        if (foxApparAnimator != null) {
            foxApparAnimator.start();
        }
    }

    public void startDisappear() {
        starAppar = 0;
        if (startDisapparAnimator != null) {
            startDisapparAnimator.start();
        }
    }

    public void showFox() {
        foxDegree = 1;
        invalidate();
    }

    public void hideFox() {
        foxAnimator.cancel();
        foxDegree = -1;
        invalidate();
    }

    /**
     * 把狐狸缩放并移动到目标控件的位置和尺寸
     *
     * @param starWidget 目标控件
     */
    public void moveTheFox(FoxDrawable targetFoxView, View starWidget, final Animator.AnimatorListener mFoxAppearListener) {
        // Over 200 ms this shrinks targetFoxView toward the size of starWidget and moves it so
        // their centers meet, while this view's stars fade out at the same time.
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setFloatValues(0, 1);
        animator.addListener(mFoxAppearListener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Sizes and positions are read once, when the listener is created at the start of the
            // call, so layout changes during the animation are not followed.
            float left = targetFoxView.getLeft(); //充电狐狸的left
            float top = targetFoxView.getTop(); //充电狐狸的top
            float width = targetFoxView.getWidth(); //充电狐狸的宽
            float height = targetFoxView.getHeight(); //充电狐狸的高

            float w = starWidget.getWidth(); //目标控件的宽
            float h = starWidget.getHeight(); //目标控件的高
            float xx = starWidget.getLeft(); //目标控件的left
            float yy = starWidget.getTop(); //目标控件的top

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                targetFoxView.setScaleX(1 - (1 - w / width) * v);
                targetFoxView.setScaleY(1 - (1 - h / height) * v);

                // Scaling keeps the view center fixed, so half the size difference is subtracted.
                // Example: a view 200 wide at left 0 moving to a widget 100 wide at left 300 gives
                // a scale of 0.5 and a shift of 300 - 50 = 250, which puts both centers at 350.
                targetFoxView.setTranslationX((xx - left) * v - (width - w) * v / 2);
                targetFoxView.setTranslationY((yy - top) * v - (height - h) * v / 2);

                // On the first frame the spinning fox passes from this view to targetFoxView.
                if (v == 0) {
                    hideFox();
                    targetFoxView.showFox();
                }
            }
        });
        animator.start();
        startDisappear();
    }

    /**
     * 显示星空背景
     */
    public void showStar() {
        // Shows the stars and the full bottom line at once, without animation.
        starAppar = 1;
        lineAppar = 1;
        invalidate();
    }

    public void getTimerTask(Timer timer) {
        // Builds a task that, when run on the timer's thread, posts startFoxTranslate to the
        // handler, so the swing starts on the thread that created the view.
        TimerTask task = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        startFoxTranslate();
                    }
                });
            }
        };
    }
}
