/*
 * Base queue entry that only logs on show, always reports itself as showable with the default
 * priority, and on dismiss tells the queue's listener whether to pause or advance. Subclasses
 * override show and priority; needOpenNewPage arms a one-shot flag that the next dismiss consumes.
 */
package com.dortefen.client_framework.roll;

import android.content.Context;
import android.util.Log;

import com.dortefen.client_framework.roll.inter.IRollHolder;
import com.dortefen.client_framework.roll.inter.OnDismissListener;

/**
 * desc:简单的弹窗队列的holder
 */
public class RollHolder implements IRollHolder {
    public static final String TAG = "RollHolder";
    /**
     * Read and cleared by each dismiss, so it affects only the dismissal that follows
     * needOpenNewPage.
     */
    public boolean hasSkipAction = false;
    OnDismissListener mDismissListener;
    @Override
    public void show(Context context) {
        Log.d(TAG, "show: "+priority());
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss: "+priority() );
        if(hasSkipAction && mDismissListener !=null){//有页面需要跳转时，暂停队列
            mDismissListener.onActionDismiss(true);
        }else if(mDismissListener!=null){//没有页面跳转时，视为结束，进行下一个
            mDismissListener.onNoActionDismiss();
        }
        hasSkipAction = false;
    }

    public void needOpenNewPage(){
        hasSkipAction = true;
    }

    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public int priority() {
        return IRollHolder.DEFAULT_PRIORITY;
    }


}
