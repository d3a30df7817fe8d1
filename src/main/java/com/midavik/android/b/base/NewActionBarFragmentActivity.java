/*
 * Builds the same adapter-backed activity base as NewActionBarActivity, but without the PBI
 * tracking hooks and with fewer forwarding setters. onCreate creates an ActionBarAdapter for
 * getContentResId and installs its view. It then configures show style, title, edit and no-data
 * style from the subclass getters, and makes back call finish. Status codes passed to
 * sendLoadMessage are queued on mHandler and sent to the overridable process methods, which call
 * the show methods that forward to the adapter.
 */
package com.midavik.android.b.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;

public abstract class NewActionBarFragmentActivity extends BaseAppUpdateActivity {
    /**
     * 加载中
     */
    protected final static int LOAD_STATUS_LOADING = 0;
    
    /**
     * 加载成功
     */
    protected final static int LOAD_STATUS_SUCCESS = 1;
    
    /**
     * 加载失败
     */
    protected final static int LOAD_STATUS_FAILED = 2;
    
    /**
     * 无数据
     */
    protected final static int LOAD_STATUS_NODATA = 3;

    /**
     * Assigned in onCreate; every forwarding method dereferences it, so none of them may run
     * before super.onCreate.
     */
    private ActionBarAdapter actionBarAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The abstract getters are called here, inside super.onCreate, before any code that
        // follows super.onCreate in a subclass.
        actionBarAdapter = new ActionBarAdapter(this, getContentResId());
        setContentView(actionBarAdapter.getView());
        actionBarAdapter.setShowStyle(getShowStyle());
        actionBarAdapter.setTitleResId(getTitleResId());
        actionBarAdapter.setEditResId(getEditResId());
        actionBarAdapter.setCommonNoDataPage(getNoDataShowStyle());
        // Default back action; calling setBackOnClickListener after super.onCreate replaces it.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void showNetError(){
        actionBarAdapter.showNetError();
    }
    protected void showNoData(){
        actionBarAdapter.showNoData();
    }
    protected void showNormal(){
        actionBarAdapter.showNormal();
    }
    protected void showNetLoading(){
        actionBarAdapter.showNetLoading();
    }
    
    /**
     * Override points between mHandler and the show methods, letting a subclass react to a state
     * change or change how it is shown.
     */
    protected void processNetError(){
        showNetError();
    }
    protected void processNoData(){
        showNoData();
    }
    protected void processNormal(){
        showNormal();
    }
    protected void processNetLoading(){
        showNetLoading();
    }
    
    /**
     * Bound to the Looper of the thread that constructs the activity; codes outside the four
     * LOAD_STATUS values are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_STATUS_FAILED:
                    processNetError();
                    break;
                case LOAD_STATUS_NODATA:
                    processNoData();
                    break;
                case LOAD_STATUS_SUCCESS:
                    processNormal();
                    break;
                case LOAD_STATUS_LOADING:
                    processNetLoading();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Protected here, so only subclasses can report a status; the change takes effect when
     * mHandler handles the message.
     */
    protected void sendLoadMessage(int status){
        mHandler.sendEmptyMessage(status);
    }

    
    /**
     * 设置search的点击事件
     * @param onClickListener
     */
    protected void setSearchOnClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setSearchOnClickListener(onClickListener);
    }


    /**
     * 设置back点击事件
     * @param onClickListener
     */
    protected void setBackOnClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setBackOnClickListener(onClickListener);
    }


    /**
     * 设置edit点击事件
     * @param onClickListener
     */
    protected void setEditOnClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setEditOnClickListener(onClickListener);
    }

    /**
     * 设置重新加载点击事件
     * @param onClickListener
     */
    protected void setReloadOnClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setReloadOnClickListener(onClickListener);
    }

    /**
     * 设置当无数据或无权限显示按钮时的点击事件
     * @param onClickListener
     */
    protected void setNoDataButtonOnClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setNoDataButtonOnClickListener(onClickListener);
    }

    /**
     * 设置edit的可见性
     * @param visibility
     */
    protected void setEditVisibility(int visibility){
        actionBarAdapter.setEditVisibility(visibility);
    }

    public void setTitleWithRightIcon(String title, int rightImg) {
        actionBarAdapter.setTitleWithRightIcon(title, rightImg);
    }

    public void setTitleOnClickListener(View.OnClickListener onClickListener) {
        actionBarAdapter.setTitleOnClickListener(onClickListener);
    }

    protected ActionBarAdapter.NoDataShowStyle getNoDataShowStyle(){
        return ActionBarAdapter.NoDataShowStyle.IMAGE_TEXT;
    }

    protected abstract int getTitleResId();
    protected abstract int getEditResId();
    protected abstract int getContentResId();
    protected abstract ActionBarAdapter.ShowStyle getShowStyle();
}
