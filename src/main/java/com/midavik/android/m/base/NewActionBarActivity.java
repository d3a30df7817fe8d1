/*
 * Abstract activity that hands its whole screen to an ActionBarAdapter, built in onCreate from the
 * resource ids, bar style and no-data style the subclass supplies. Load progress is reported by
 * passing a LOAD_STATUS_ code to sendLoadMessage. mHandler routes the code to a process hook,
 * whose default calls the matching show method, which forwards to the adapter. Subclasses override
 * the process hooks to add work on a state change, and the remaining setters pass listeners and
 * widget state through to the adapter.
 */
package com.midavik.android.m.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 带有对网络的请求处理
 */
public abstract class NewActionBarActivity extends BaseAppUpdateActivity {

    /**
     * Message.what codes read by mHandler: 0 for loading, 1 for normal content, 2 for network
     * error and 3 for no data; any other value is ignored.
     */
    protected static final int LOAD_STATUS_LOADING = 0;
    protected static final int LOAD_STATUS_SUCCESS = 1;
    protected static final int LOAD_STATUS_FAILED = 2;
    protected static final int LOAD_STATUS_NODATA = 3;

    private ActionBarAdapter actionBarAdapter;

    /**
     * Built at field initialisation with the no-argument constructor, so it runs on the looper of
     * the thread creating the activity. Each code goes through the overridable process hook rather
     * than straight to the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_STATUS_LOADING:
                    processNetLoading();
                    break;
                case LOAD_STATUS_SUCCESS:
                    processNormal();
                    break;
                case LOAD_STATUS_FAILED:
                    processNetError();
                    break;
                case LOAD_STATUS_NODATA:
                    processNoData();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setter and show method dereferences the adapter, so subclasses may call them only
        // after this onCreate returns. The abstract getters are called here, before a subclass's
        // own onCreate body continues, so they must not depend on fields set there.
        actionBarAdapter = new ActionBarAdapter(this, getContentResId());
        setContentView(actionBarAdapter.getView());
        actionBarAdapter.setShowStyle(getShowStyle());
        actionBarAdapter.setTitleResId(getTitleResId());
        actionBarAdapter.setEditResId(getEditResId());
        actionBarAdapter.setCommonNoDataPage(getNoDataShowStyle());

        // The default back action closes this activity, with finish() bracketed by the analytics
        // calls.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                NewActionBarActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 显示网络错误
     */
    protected void showNetError() {
        actionBarAdapter.showNetError();
    }

    /**
     * 显示返回为空
     */
    protected void showNoData() {
        actionBarAdapter.showNoData();
    }

    /**
     * 显示正常的请求结果
     */
    protected void showNormal() {
        actionBarAdapter.showNormal();
    }

    /**
     * 显示正在加载
     */
    protected void showNetLoading() {
        actionBarAdapter.showNetLoading();
    }

    /**
     * Hooks called from mHandler. The defaults only switch panels, so an override that still wants
     * the panel change must call the show method or super.
     */
    protected void processNetError() {
        showNetError();
    }

    protected void processNoData() {
        showNoData();
    }

    protected void processNormal() {
        showNormal();
    }

    protected void processNetLoading() {
        showNetLoading();
    }

    /**
     * May be called from any thread; the state change happens when mHandler later processes the
     * message.
     */
    public void sendLoadMessage(int loadType) {
        mHandler.sendEmptyMessage(loadType);
    }


    /**
     * 设置搜索框的监听事件
     *
     * @param listener
     */
    protected void setSearchOnClickListener(View.OnClickListener listener) {
        actionBarAdapter.setSearchOnClickListener(listener);
    }

    /**
     * 设置返回按钮的点击事件
     *
     * @param l
     */
    protected void setBackOnClickListener(View.OnClickListener l) {
        actionBarAdapter.setBackOnClickListener(l);
    }

    /**
     * 设置编辑按钮的监听器
     *
     * @param l
     */
    public void setEditOnClickListener(View.OnClickListener l) {
        actionBarAdapter.setEditOnClickListener(l);
    }

    /**
     * 设置重新请求点击监听器
     */
    protected void setReloadOnClickListener(View.OnClickListener l) {
        actionBarAdapter.setReloadOnClickListener(l);
    }

    /**
     * 设置无数据时按钮的点击事件
     */
    protected void setNoDataButtonOnClickListener(View.OnClickListener l) {
        actionBarAdapter.setNoDataButtonOnClickListener(l);
    }

    /**
     * 设置右上角的visibility
     *
     * @param visibility
     */
    protected void setEditVisibility(int visibility) {
        actionBarAdapter.setEditVisibility(visibility);
    }

    /**
     * 设置显示区域的EditText的内容
     *
     * @param text
     */
    protected void setEditText(CharSequence text) {
        actionBarAdapter.setEditText(text);
    }

    /**
     * Read once in onCreate, where it selects the adapter's no-data layout.
     */
    protected ActionBarAdapter.NoDataShowStyle getNoDataShowStyle() {
        return ActionBarAdapter.NoDataShowStyle.IMAGE_TEXT;
    }

    /**
     * 顶层的view id
     *
     * @return
     */
    protected abstract int getContentResId();

    /**
     * 得到Actionbar的样式
     *
     * @return
     */
    protected abstract ActionBarAdapter.ShowStyle getShowStyle();

    /**
     * 得到Title的id
     *
     * @return
     */
    protected abstract int getTitleResId();

    /**
     * 得到右侧控件的id
     *
     * @return
     */
    protected abstract int getEditResId();

}
