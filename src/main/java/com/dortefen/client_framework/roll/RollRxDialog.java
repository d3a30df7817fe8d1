/*
 * Adapts RxDialog to the queue: getRollHolder is what gets enqueued, the holder's show opens this
 * dialog, and this dialog's dismiss forwards to the holder so the queue advances or pauses.
 */
package com.dortefen.client_framework.roll;

import android.content.Context;

import com.dortefen.client_framework.base.RxDialog;
import com.dortefen.client_framework.roll.inter.IRollHolder;

/**
 * desc:RxDialog适配
 */
public class RollRxDialog extends RxDialog {
    public static final String TAG = "RollRxDialog";
    /**
     * Read by the holder on every priority() call; set it before enqueueing, since the queue sorts
     * only when a holder is added.
     */
    protected int priority = IRollHolder.DEFAULT_PRIORITY;
    public RollHolder mRollHolder = new RollHolder(){
        @Override
        public void show(Context context) {
            super.show(context);
            RollRxDialog.this.show();
        }

        @Override
        public int priority() {
            return priority;
        }

        @Override
        public boolean isShow() {
            return true;
        }
    };

    public RollRxDialog(Context context, int style) {
        super(context,style);
    }

    public RollHolder getRollHolder() {
        return mRollHolder;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mRollHolder.dismiss();
    }

    /**
     * 只有在原有dialog基础上，需要打开新页面的需求调用，否则按照正常流程执行
     */
    protected final void needOpenNewPage(){
        mRollHolder.needOpenNewPage();
    }
}
