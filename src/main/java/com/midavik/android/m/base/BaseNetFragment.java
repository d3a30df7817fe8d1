/*
 * Abstract fragment that places a subclass's content layout next to shared loading, network-error
 * and no-data panels, showing exactly one of the four at a time. onCreateView inflates the shared
 * layout and caches the panel views. It then inflates getContentResId into the frame container,
 * configures the no-data panel from getNoDataShowStyle, and hands the root to getChildView.
 * Subclasses report progress by passing a LOAD_STATUS_ code to sendLoadMessage, and MyHandler
 * turns each code into the matching show method. lazyLoad runs every time setUserVisibleHint
 * reports the fragment as visible.
 */
package com.midavik.android.m.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.m.R;
import com.midavik.android.m.main.ChrApplication;

import java.lang.ref.WeakReference;

/**
 * 带网络加载的Fragment封装类
 */
public abstract class BaseNetFragment extends BaseFragment {

    private FrameLayout frameContainer;
    protected LinearLayout common_net_error_container;
    protected LinearLayout common_net_loading_container;
    protected FrameLayout common_b_no_data_container;
    protected RelativeLayout common_no_job_with_text_container;
    protected LinearLayout common_no_data_with_textview_container;
    protected LinearLayout common_no_data_with_button_container;
    protected LinearLayout common_no_data_with_resumemessage_lv;
    protected FrameLayout common_no_data_with_resumemessage_tvbtn;
    protected TextView common_no_data_with_resumemessage_tv;
    protected TextView common_no_data_btn_resumemessage_tvbtn;

    //Loading的进度条
    private ImageView common_net_loading_iv;

    /**
     * Mirrors the latest user-visible hint and is updated before onVisible or onInvisible runs.
     */
    protected boolean isVisible;

    /**
     * Used as Message.what codes for sendLoadMessage. MyHandler maps 0 to loading, 1 to content, 2
     * to error and 3 to no data, and ignores any other value.
     */
    protected static final int LOAD_STATUS_LOADING = 0;
    protected static final int LOAD_STATUS_SUCCESS = 1;
    protected static final int LOAD_STATUS_FAILED = 2;
    protected static final int LOAD_STATUS_NODATA = 3;

    /**
     * fragment可展现时调用，由子类实现
     */
    protected abstract void lazyLoad();

    /**
     * fragment可展现时调用
     */
    protected void onVisible() {
        // Runs on every visible hint, not only the first one, so lazyLoad must guard against
        // repeated loads itself if that matters.
        lazyLoad();
    }

    /**
     * fragment不可展现时调用
     */
    protected void onInvisible() {

    }

    /**
     * 内容区域的layout id
     *
     * @return
     */
    protected abstract int getContentResId();

    /**
     * Receives the whole root after the panels are configured, so subclasses can look up widgets
     * from both their content layout and the shared panels.
     */
    protected abstract void getChildView(View view);

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the fragment, and the show methods run there.
     */
    protected MyHandler myHandler = new MyHandler(this);

    /**
     * Chosen through getNoDataShowStyle and applied by setCommonNoDataPage while the view is
     * created.
     */
    public static enum NoDataShowStyle {
        /**
         * Can't get any data!只有图片和文字的显示方式
         */
        IMAGE_TEXT,
        /**
         * 包含一个按钮的显示方式
         */
        IMAGE_TEXT_BUTTON
    }

    /**
     * Static, and holds the fragment only through a weak reference, so queued messages do not keep
     * the fragment reachable; once the fragment has been collected, messages are dropped.
     */
    public static class MyHandler extends Handler {

        public WeakReference mFragment;

        public MyHandler(BaseNetFragment fragment) {
            mFragment = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseNetFragment fragment = (BaseNetFragment) mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case LOAD_STATUS_LOADING:
                        fragment.showNetLoading();
                        break;

                    case LOAD_STATUS_SUCCESS:
                        fragment.showNormal();
                        break;

                    case LOAD_STATUS_FAILED:
                        fragment.showNetError();
                        break;
                    case LOAD_STATUS_NODATA:
                        fragment.showNoData();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        View rootView = inflater.inflate(R.layout.fragment_base_net, null);
        frameContainer = (FrameLayout) rootView.findViewById(R.id.frame_container);
        common_net_error_container = (LinearLayout) rootView.findViewById(R.id.common_b_net_error_container);
        common_net_loading_container = (LinearLayout) rootView.findViewById(R.id.common_net_loading_container);
        common_b_no_data_container = (FrameLayout) rootView.findViewById(R.id.common_no_data_container);
        // Looked up inside the loading container. showNetLoading casts this image's drawable to
        // AnimationDrawable, so it must carry an animation drawable.
        common_net_loading_iv = (ImageView) common_net_loading_container.findViewById(R.id.common_net_loading_iv);
        // Inflated through the application context and attached to frameContainer. With a non-null
        // root, inflate returns that root, so contentView refers to frameContainer itself, not the
        // content's top view.
        contentView = LayoutInflater.from(ChrApplication.mContext).inflate(getContentResId(), frameContainer);
        common_no_data_with_textview_container = (LinearLayout) rootView.findViewById(R.id.common_no_data_with_textview_container);
        common_no_data_with_button_container = (LinearLayout) rootView.findViewById(R.id.common_no_data_with_button_container);
        common_no_job_with_text_container = (RelativeLayout) rootView.findViewById(R.id.common_no_job_with_text_container);
        common_no_data_with_resumemessage_lv = (LinearLayout) rootView.findViewById(R.id.resumemanager_nodata_lv);
        common_no_data_with_resumemessage_tv = (TextView) rootView.findViewById(R.id.resumemanager_nodata_tv);
        common_no_data_with_resumemessage_tvbtn = (FrameLayout) rootView.findViewById(R.id.resumemanager_nodata_tvbtn);
        common_no_data_btn_resumemessage_tvbtn = (TextView) rootView.findViewById(R.id.resumemanager_nodata_btn);
        // Runs before getChildView, so subclasses see the no-data panel already configured.
        // getNoDataShowStyle is called during view creation, so an override must not depend on
        // state set later.
        setCommonNoDataPage(getNoDataShowStyle());
        getChildView(rootView);
        return rootView;
    }

    public void setMessageLogin() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so onVisible and lazyLoad may run while the
        // panel fields are still null.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void sendLoadMessage(int loadType) {
        // Posts the code rather than switching panels directly, so a caller on any thread gets the
        // panel change on the handler's looper.
        myHandler.sendEmptyMessage(loadType);
    }

    /**
     * Default no-data style; an override changes which no-data layout setCommonNoDataPage shows in
     * onCreateView.
     */
    protected NoDataShowStyle getNoDataShowStyle() {
        return NoDataShowStyle.IMAGE_TEXT;
    }

    private View contentView;

    /**
     * 设置重新请求点击监听器
     */
    protected void setReloadOnClickListener(View.OnClickListener l) {
        // The whole error panel is the click target for retrying; this must run after
        // onCreateView.
        common_net_error_container.setOnClickListener(l);
    }

    /**
     * 设置无数据时按钮的点击事件
     */
    protected void setOnclickNoDateBtn(View.OnClickListener l) {
        common_no_data_btn_resumemessage_tvbtn.setOnClickListener(l);
    }

    /**
     * 设置无数据时显示的文字信息
     */
    protected void setResumemessageText(String text) {
        common_no_data_with_resumemessage_tv.setText(text);
    }

    /**
     * 显示网络错误
     */
    private void showNetError() {
        // Each of the four show methods makes one of content, error, no-data and loading visible
        // and hides the other three.
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.VISIBLE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    /**
     * 显示返回为空
     */
    private void showNoData() {
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.VISIBLE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    /**
     * 显示正常的请求结果
     */
    private void showNormal() {

        frameContainer.setVisibility(View.VISIBLE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);

    }

    /**
     * 显示正在加载
     */
    private void showNetLoading() {
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.VISIBLE);

        // Started each time loading is shown. The cast throws ClassCastException if the image
        // holds a different drawable type.
        AnimationDrawable animationDrawable = (AnimationDrawable) common_net_loading_iv.getDrawable();
        animationDrawable.start();
    }

    protected void setCommonNoDataPage(NoDataShowStyle style) {
        // Both styles hide the text-view, button and no-job containers. IMAGE_TEXT then shows only
        // the resumemessage list view, and IMAGE_TEXT_BUTTON shows only the resumemessage button
        // frame. A null style throws NullPointerException at the switch.
        switch (style) {
            case IMAGE_TEXT:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.VISIBLE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.GONE);
                break;
            case IMAGE_TEXT_BUTTON:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.GONE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.VISIBLE);
                break;
        }
    }
}
