/*
 * Mimics a floating hint over an edit field: child 0 must be the EditText and child 1 the hint
 * TextView. When the field gains focus while empty, two 300 ms animators run together. One raises
 * the hint by growing its bottom padding up to half the measured height, and the other shrinks its
 * text to 12. Losing focus while empty reverses both, while a field with text leaves the hint in
 * place. A focus listener set on this layout receives the EditText's focus events after the
 * animation starts.
 */
package com.midavik.android.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 仿TextInputLayout的特效
 */
public class MidavikEditHintLayout extends FrameLayout {

    /**
     * Both views are taken by position in onFinishInflate, so children in another order or of
     * other types fail the casts.
     */
    private EditText editText;
    private TextView textView;

    /**
     * Start, top and end paddings are saved once, so each animation frame keeps them and changes
     * only the bottom padding.
     */
    private int paddingStart;
    private int paddingTop;
    private int paddingEnd;
    /**
     * Last measured height of the layout. Before the first measure it is zero, so the hint would
     * not move.
     */
    private int height;
    private static final int DURATION = 300;
    private float textSize;
    /**
     * Target hint size while raised, passed to setTextSize and so read as sp.
     */
    private static final float textSizeMin = 12;

    public MidavikEditHintLayout(Context context) {
        super(context);
        init(context);
    }

    public MidavikEditHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MidavikEditHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    View.OnFocusChangeListener onFocusChangeListener;

    /**
     * Does not call super, so the listener never sees focus changes of the layout itself, only
     * those forwarded from the EditText.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.onFocusChangeListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) getChildAt(0);
        textView = (TextView) getChildAt(1);
        //这里做了特殊处理，把dp当成sp用了
        float density = getContext().getResources().getDisplayMetrics().density;
        // For example, a 32 px hint at density 2 gives 16, which setTextSize later reads as 16 sp.
        textSize = textView.getTextSize() / density;
        paddingStart = ViewCompat.getPaddingStart(textView);
        paddingTop = textView.getPaddingTop();
        paddingEnd = ViewCompat.getPaddingEnd(textView);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setOnFocusAnimation(b);
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, b);
                }
            }
        });
    }

    public void setOnFocusAnimation(boolean b) {
        if (b) {
            if (TextUtils.isEmpty(editText.getText())) {
                // Values from 1.0 to 0.5 map to a bottom padding from 0 up to half the height. In
                // a 100 px layout the hint ends with 50 px of padding.
                ValueAnimator animation = ValueAnimator.ofFloat(1.00f, 0.5f);
                animation.setDuration(DURATION);
                animation.start();
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        updateTextViewByFloat(value);
                    }
                });
                ValueAnimator animation1 = ValueAnimator.ofFloat(textSize, textSizeMin);
                animation1.setDuration(DURATION);
                animation1.start();
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        updateTextSizeByFloat(value);
                    }
                });
            }
        } else {
            if (TextUtils.isEmpty(editText.getText())) {
                // Reverse path: the padding shrinks back to 0 and the size returns to the value
                // read from XML.
                ValueAnimator animation = ValueAnimator.ofFloat(0.5f, 1f);
                animation.setDuration(DURATION);
                animation.start();
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        updateTextViewByFloat(value);
                    }
                });
                ValueAnimator animation1 = ValueAnimator.ofFloat(textSizeMin, textSize);
                animation1.setDuration(DURATION);
                animation1.start();
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        updateTextSizeByFloat(value);
                    }
                });
            }
        }
    }

    private void init(Context context) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured height. It is used as the full
        // travel distance of the hint.
        height = getMeasuredHeight();
    }

    final void updateTextViewByFloat(float value) {
        float extraHeight = 1.00f - value;
        // Computes (1 - value) * height, truncated: value 0.5 on a 101 px layout gives 50 px.
        int bottomPadding = (int) (height * extraHeight);
        ViewCompat.setPaddingRelative(textView, paddingStart, paddingTop, paddingEnd, bottomPadding);
    }

    final void updateTextSizeByFloat(float value) {
        Log.e("zy",value+"");
        textView.setTextSize(value);
    }

}
