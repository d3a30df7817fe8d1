/*
 * Provides an activity base class whose whole layout comes from an ActionBarAdapter built around
 * the subclass's content layout id. onCreate builds the adapter and installs its view. It then
 * configures the adapter from the abstract getters and getNoDataShowStyle, makes back finish the
 * activity, and finally calls the pbiCreate hook. Load state flows from sendLoadMessage through
 * mHandler to the overridable process methods, which by default call the show methods that forward
 * to the adapter. Most other methods simply forward to the adapter, so they need onCreate to have
 * run first.
 */
package com.midavik.android.b.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.pushpoint.pbi.PBIManager;

public abstract class NewActionBarActivity extends BaseAppUpdateActivity {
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
        // The abstract getters are called here, inside super.onCreate, so their return values must
        // not depend on fields a subclass sets after calling super.onCreate.
        actionBarAdapter = new ActionBarAdapter(this, getContentResId());
        setContentView(actionBarAdapter.getView());
        actionBarAdapter.setShowStyle(getShowStyle());
        actionBarAdapter.setTitleResId(getTitleResId());
        actionBarAdapter.setEditResId(getEditResId());
        actionBarAdapter.setCommonNoDataPage(getNoDataShowStyle());
        // Default back action; a subclass can replace it by calling setBackOnClickListener after
        // super.onCreate.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after setContentView, so the views a subclass registers here can already be found.
        pbiCreate(this);
    }

    // Hook for subclasses to register their views for PBI tracking
    public void pbiCreate(Activity activity) {
    }

    // Subclasses that handle clicks call this to mark the clicked view's PBI pointer
    public void onClick(View v) {
        // Passes the PBI pointer read from the clicked view to PBIManager.updatePoint; a subclass
        // that overrides onClick should call super to keep this.
        PBIManager.updatePoint(PBIManager.getPbiPointer(v));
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
     * The process methods sit between mHandler and the show methods, so a subclass can add work to
     * a state change or suppress it while still calling the show methods directly.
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
     * Anonymous Handler created during instance initialization and bound to the constructing
     * thread's Looper; codes other than the four LOAD_STATUS values are ignored.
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
     * Public, so code outside the subclass that holds the activity can report a status; the change
     * is applied later, when mHandler handles the message.
     */
    public void sendLoadMessage(int status){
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

    /**
     * 设置MI没有数据或无权限时的跳转按钮的点击事件
     * @param onClickListener
     */
    protected void setImageTextButtonClickListener(View.OnClickListener onClickListener){
        actionBarAdapter.setImageTextButtonClickListener(onClickListener);
    }

    /**
     * 设置MI没有数据或无权限时的提示信息
     * @param firstHint
     * @param secondHint
     */
    protected void setImageTextButtonHint(String firstHint, String secondHint){
        actionBarAdapter.setImageTextButtonHint(firstHint, secondHint);
    }

    protected void setImageTextButtonVisiblity(int visiblity){
        actionBarAdapter.setImageTextButtonVisiblity(visiblity);
    }

    /**
     * 填求职者基本信息时，替换无数据提示
     * @param hintText
     */
    protected void setCommonNojobHintText(String hintText){
        actionBarAdapter.setCommonNojobHintText(hintText);
    }

    /**
     * 填求职者基本信息时，替换无数据提示
     * @param bottomHintText
     */
    protected void setCommonNojobBottomHintText(String bottomHintText){
        actionBarAdapter.setCommonNojobBottomHintText(bottomHintText);
    }

    public void setTitleWithRightIcon(String title, int rightImg) {
        actionBarAdapter.setTitleWithRightIcon(title, rightImg);
    }

    public void setTitleOnClickListener(View.OnClickListener onClickListener) {
        actionBarAdapter.setTitleOnClickListener(onClickListener);
    }

    /**
     * 这是Actionbar里面Edit居中的文字
     * @param text 文字信息。
     */
    public void setEditCenterText(String text){
        actionBarAdapter.setEditCenterText(text);
    }

    /**
     * 设置无数据的显示样式
     * @param showStyle
     */
    public void setNoDataShowStyle(ActionBarAdapter.NoDataShowStyle showStyle){
        // Unlike getNoDataShowStyle, which is read only once in onCreate, this switches the
        // no-data style at any later time.
        actionBarAdapter.setCommonNoDataPage(showStyle);
    }

    /**
     * 设置search的hint
     * @param text
     */
    public void setSearchTextHint(String text){
        actionBarAdapter.setSearchTextHint(text);
    }

    /**
     * 设置search的text
     * @param text
     */
    public void setSearchText(String text){
        actionBarAdapter.setSearchText(text);
    }

    public void addTopView(View view){
        actionBarAdapter.addTopView(view);
    }

    /**
     * 返回按钮可见性设置
     * @param visible
     */
    public void setBackVisible(int visible){
        actionBarAdapter.setBackVisible(visible);
    }

    /**
     * Default no-data style; override it to choose another one before the page is first built.
     */
    protected ActionBarAdapter.NoDataShowStyle getNoDataShowStyle(){
        return ActionBarAdapter.NoDataShowStyle.IMAGE_TEXT;
    }

    protected abstract int getTitleResId();
    protected abstract int getEditResId();
    protected abstract int getContentResId();
    protected abstract ActionBarAdapter.ShowStyle getShowStyle();
}
