/*
 * Shows the seek-order settings page inside the shared action-bar frame. It puts the page in the
 * loading state first, then posts SeekOrderLoadRunnable to the calling thread's message queue, so
 * that work runs only after onCreate has returned.
 */
package com.midavik.android.b.logic;

import android.os.Bundle;
import android.os.Handler;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.m.R;

/**
 * 求职订单设置：先显示加载中，就绪后切到正常页
 */
public class SeekOrderSettingActivity extends NewActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoadMessage(LOAD_STATUS_LOADING);
        new Handler().post(new SeekOrderLoadRunnable(this));
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_seekorder_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_seekorder;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}
