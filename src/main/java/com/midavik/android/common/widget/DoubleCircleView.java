/*
 * A LinearLayout holding an inflated count display that switches to a new value with an animation.
 * showAnim slides the current count down while fading it out, and slides a second label down while
 * fading it in, both over 500 ms. When the fade-out ends, the main label takes the new value and
 * the second label is hidden again.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.R;

public class DoubleCircleView extends LinearLayout {
    private View circleView;
    private TextCircleView textCircleView;
    TextView tv_count;
    TextView tv_count_second;
    public DoubleCircleView(Context context) {
        super(context);
        initView(context);
    }

    public DoubleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LogUtil.i("lz", "initView");
        // Inflating without a parent drops the layout_ attributes of the XML root, so addView
        // gives the root default layout params.
        circleView = View.inflate(context, R.layout.doublecircleview, null);
        textCircleView = (TextCircleView) circleView.findViewById(R.id.resumepointcount);
        tv_count = (TextView)circleView.findViewById(R.id.tv_count);
        tv_count_second = (TextView)circleView.findViewById(R.id.tv_count_second);
        addView(circleView);
    }

    public void setCount(String count){
        // String concatenation turns a null count into the text "null".
        tv_count.setText(""+count);
    }

    public void showAnim(final String allCoinCount){

        // Moves the labels down by the circleanimdis integer, read as pixels, with no horizontal
        // motion.
        Animation trans_anim = new TranslateAnimation(0,0,0,getResources().getInteger(R.integer.circleanimdis));
        trans_anim.setDuration(500);
        trans_anim.setRepeatCount(0);
        // Without fill-after, both labels jump back to their start position and opacity when the
        // sets end.
        trans_anim.setFillAfter(false);

        Animation alpha_out_anim = new AlphaAnimation(1.0f,0.0f);
        alpha_out_anim.setDuration(500);
        alpha_out_anim.setFillAfter(false);

        Animation alpha_in_anim = new AlphaAnimation(0.0f,1.0f);
        alpha_in_anim.setDuration(500);
        alpha_in_anim.setFillAfter(false);

        AnimationSet animset_out = new AnimationSet(true);
        animset_out.addAnimation(trans_anim);
        animset_out.addAnimation(alpha_out_anim);

        AnimationSet animset_in = new AnimationSet(true);
        animset_in.addAnimation(trans_anim);
        animset_in.addAnimation(alpha_in_anim);

        // Both sets start together, so the outgoing and incoming labels overlap for the whole 500
        // ms.
        tv_count.startAnimation(animset_out);
        tv_count_second.startAnimation(animset_in);
        animset_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Puts the new value on the incoming label as soon as the fade-out starts.
                tv_count_second.setText(""+allCoinCount);
                tv_count_second.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_count.setText(""+allCoinCount);
                tv_count_second.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
