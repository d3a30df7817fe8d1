/*
 * Start screen for automatic talent seeking. Tapping start disables the button and asks the
 * presenter to start. The presenter then calls back startFox to show the fox, stopFox to give the
 * button back, and moveFox with the first result, which fades the fox out before handing that
 * result on.
 */
package com.midavik.android.b.logic.autosend;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.widget.foximag.FoxDrawable;
import com.midavik.android.m.R;

/**
 * 开启自动求贤：点击开启后狐狸动画运行，开启并拿到第一页结果后进入求贤列表
 */
public class AutosendStartActivity extends BaseAppUpdateActivity implements AutosendStartPersenter.AutosendStartView {

    private FoxDrawable fox;
    private AutosendStartPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_autosend_start);
        fox = (FoxDrawable) findViewById(R.id.autosend_start_fox);
        // The fox drawable is prepared before the presenter exists, so it is ready by the time
        // startFox makes it visible.
        fox.initFoxData();
        persenter = new AutosendStartPersenter(this, this);
        findViewById(R.id.autosend_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so repeated taps cannot send a second start; only stopFox
                // enables it again.
                v.setEnabled(false);
                persenter.start();
            }
        });
        findViewById(R.id.autosend_start_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void startFox() {
        fox.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopFox() {
        findViewById(R.id.autosend_start_btn).setEnabled(true);
    }

    /**
     * 狐狸淡出后进入求贤列表
     */
    @Override
    public void moveFox(AutoSendShow autoSendShow) {
        // Fades the fox from fully opaque to transparent over 300 ms. The listener is given
        // autoSendShow so the result is carried past the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fox, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.addListener(new AutosendStartActivityAnimatorListener(this, autoSendShow));
        animator.start();
    }
}
