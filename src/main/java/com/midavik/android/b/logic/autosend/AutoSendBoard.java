/*
 * Drives a clickable auto-send board: its fox icon animation, a not-opened label and a count of
 * messages. setOpened stores the on/off flag through SPUtil, picks which label shows and starts
 * the matching animation. While the board is off, a Timer fires every five seconds and posts the
 * icon's translate animation to the handler. A click opens the show screen with the last stored
 * AutoSendShow when the board is on, and the start screen otherwise. onDestory must be called to
 * stop the timer.
 */
package com.midavik.android.b.logic.autosend;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.widget.foximag.FoxDrawable;
import com.midavik.android.m.R;

import java.util.Timer;
import java.util.TimerTask;

public class AutoSendBoard {

    FoxDrawable icon;
    private View sendBoard;
    boolean opened;
    private TextView notOpenTextView;
    TextView textCountView;
    private View textCountViewParent;

    Activity context;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * board; the Timer callbacks use it to get back onto that thread.
     */
    Handler handler = new Handler();
    private Timer foxTimer;
    AutoSendShow sendShow;
    /**
     * Static, so the last count is shared by every board and outlives any one of them;
     * setTextCount compares against it to decide whether to animate.
     */
    public static int curentCount = 0;

    public AutoSendBoard(Activity context, View sendBoard) {
        this.sendBoard = sendBoard;
        this.context = context;
        init();
    }

    /**
     * Passes the last known count, which then equals curentCount, so setTextCount writes the text
     * without animating.
     */
    public void setOpened(boolean status) {
        setOpened(status, curentCount);
    }

    public void setOpened(boolean status, int count) {
        this.opened = status;
        SPUtil.putBAutoSend(opened);

        if (opened) {
            notOpenTextView.setVisibility(View.GONE);
            if (count == 0) {
                textCountViewParent.setVisibility(View.GONE);
            } else {
                textCountViewParent.setVisibility(View.VISIBLE);
                setTextCount(count);
            }
            openedAnimation();
        } else {
            notOpenTextView.setVisibility(View.VISIBLE);
            textCountViewParent.setVisibility(View.GONE);
            closedAnimation();
        }
        // setTextCount already stores count when it runs; this line also covers the zero-count and
        // closed branches.
        curentCount = count;
    }

    private void init() {
        icon = sendBoard.findViewById(R.id.send_board_icon);
        icon.initFoxData();
        notOpenTextView = sendBoard.findViewById(R.id.send_board_text);
        textCountView = sendBoard.findViewById(R.id.send_board_text_count);
        textCountViewParent = sendBoard.findViewById(R.id.send_board_text_count_parent);

        sendBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opened) {
                    AutosendShowActivity.startAutosendShowActivity(context, sendShow);
                } else {
                    Intent intent = new Intent(context, AutosendStartActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void startTimer() {
        // A cancelled Timer cannot schedule again, so any old one is cancelled and a fresh Timer
        // is made on each call.
        if (foxTimer != null) {
            foxTimer.cancel();
        }
        foxTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        icon.startFoxTranslate();
                    }
                });
            }
        };
        // The first run is immediate, then one runs every 5000 ms until the timer is cancelled.
        foxTimer.schedule(task, 0, 5 * 1000);
    }

    public void openedAnimation() {
        icon.showStar();
        icon.foxStart();
        icon.endFoxTranslate();
        // Stops the periodic translate that closedAnimation started.
        if (foxTimer != null) {
            foxTimer.cancel();
        }
    }

    public void closedAnimation() {
        icon.showStar();
        icon.hideFox();
        startTimer();
    }

    public void onDestory() {
        if (foxTimer != null) {
            foxTimer.cancel();
        }
    }

    public View getView() {
        return sendBoard;
    }

    public void setCanSendMessage(AutoSendShow sendShow) {
        // A null argument keeps the previous value, so a click still passes the last non-null
        // AutoSendShow.
        if (sendShow != null) {
            this.sendShow = sendShow;
        }
    }

    public void setTextCount(int count) {
        boolean isAnimationSend = false;
        if (count != curentCount) {
            isAnimationSend = true;
        }
        curentCount = count;
        if (count == 0) {
            notOpenTextView.setVisibility(View.GONE);
            textCountViewParent.setVisibility(View.GONE);
        } else {
            notOpenTextView.setVisibility(View.GONE);
            textCountViewParent.setVisibility(View.VISIBLE);
            // A changed count animates up from zero, not from the old value: for example, an old 3
            // and a new 5 shows 0 through 5 over 1000 ms, while an unchanged count is written at
            // once.
            if (isAnimationSend) {
                setIntChangeAnimation(0, count);
            } else {
                textCountView.setText(count + "");
            }
        }
    }

    private void setIntChangeAnimation(int from, int to) {
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Integer curInt = (Integer) animator.getAnimatedValue();
                textCountView.setText(curInt + "");
            }
        });
        animator.start();
    }

}
