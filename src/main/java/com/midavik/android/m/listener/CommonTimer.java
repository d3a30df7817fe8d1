/*
 * Locks a button and shows a seconds countdown on it while the timer runs, then restores its text,
 * background, enabled and clickable state on finish or on cancelTimer. initView must be called
 * before start(), since every callback uses the stored button and context.
 */
package com.midavik.android.m.listener;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.midavik.android.m.R;

/**
 * 公共定时控件
 *
 */
public class CommonTimer extends CountDownTimer {
    private Context context;
    private Button button;
    /**
     * Set true on every tick and false in onFinish; cancelTimer leaves it unchanged.
     */
    public boolean isHandler = false;
    /**
     * Both values are milliseconds, as CountDownTimer takes them: total length, then tick
     * interval.
     */
    public CommonTimer(long countDownPreSecond, long coundDownStep){
        super(countDownPreSecond,coundDownStep);
    }
    public void initView(Context context, Button button, EditText editText){
        this.context=context;
        this.button=button;
    }

    public void initView(Context context, Button button){
        this.context=context;
        this.button=button;
    }
    @Override
    public void onTick(long l) {
        isHandler = true;
        button.setSelected(true);
        button.setClickable(false);
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.activity_b_login_timerbg);
        // Whole seconds left, truncated. For example, l = 59800 gives 59 and shows "59S", and 5000
        // shows "05S" because of the %02d padding.
        int ths = (int) (l/1000);
        button.setText(String.format("%02dS",ths));
    }

    @Override
    public void onFinish() {
        isHandler = false;
        // The stored context must be an Activity, or this cast throws ClassCastException.
        button.setText(((Activity)context).getString(R.string.forget_validate));
        button.setBackgroundResource(R.drawable.activity_b_login_login_bg);
        button.setEnabled(true);
        button.setClickable(true);
        button.setSelected(false);
    }

    public void cancelTimer() {
        button.setText(((Activity)context).getString(R.string.forget_validate));
        button.setEnabled(true);
        button.setClickable(true);
        button.setSelected(false);
        button.setBackgroundResource(R.drawable.activity_b_login_login_bg);
        // CountDownTimer's cancel stops later ticks and onFinish, so the button is reset here by
        // hand first.
        this.cancel();
    }
}
