/*
 * Provides a fragment base class that wraps a subclass's content layout in a shared page with four
 * mutually exclusive states: loading, load failure, no data and normal content. onCreateView
 * inflates the shared page, inflates the subclass layout from getContentResId into its frame, and
 * binds the common state views. It then applies the no-data style from getNoDataShowStyle and
 * finally hands the root view to getChildView. Subclasses report progress by calling
 * sendLoadMessage with a LOAD_STATUS code, and MyHandler later turns that code into one of the
 * private show methods. Visibility changes reported through setUserVisibleHint call onVisible,
 * which runs lazyLoad.
 */
package com.midavik.android.b.base;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public abstract class BaseNetFragment extends BaseFragment {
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
     * 当前fragment是否可见
     */
    protected boolean isVisible;

    /**
     * Holds the subclass content layout; it is VISIBLE only in the normal state.
     */
    private FrameLayout frameContainer;
    protected LinearLayout common_net_error_container;   // 获取数据失败容器
    protected FrameLayout common_b_no_data_container;    // 获取数据为空时容器
    protected LinearLayout common_net_loading_container; // 加载数据容器
    private ImageView common_net_loading_iv;             // 加载中ImageView
    /**
     * The following views are variants inside the no-data container; setCommonNoDataPage decides
     * which of them is shown.
     */
    protected LinearLayout common_no_data_with_textview_container;
    protected LinearLayout common_no_data_with_button_container;
    protected RelativeLayout common_no_job_with_text_container;

    protected RelativeLayout common_no_job_with_text_text_container;

    protected TextView common_no_data_btn_resumemessage_tvbtn;

    protected TextView common_no_data_btn_communicate_tvbtn;
    protected LinearLayout common_no_data_with_resumemessage_lv;
    protected TextView common_no_data_with_resumemessage_tv;
    protected FrameLayout common_no_data_with_resumemessage_tvbtn;

    /**
     * Bound to the same view id as common_no_job_with_text_container, so both fields refer to one
     * RelativeLayout.
     */
    protected RelativeLayout common_no_privacy_with_resumemessage_lv;
    protected TextView common_no_privacy_up_with_resumemessage_tv;
    protected TextView  common_no_privacy_bottom_with_resumemessage_tv;


    /**
     * Holds the return value of inflate with a non-null root, which is the root itself
     * (frameContainer), not the inflated content layout.
     */
    private View contentView;
    /**
     * Chooses which variant inside the no-data container setCommonNoDataPage reveals; applying one
     * value hides the other variants.
     */
    public enum NoDataShowStyle{
        IMAGE_TEXT,IMAGE_TEXT_TEXT_TEXT,IMAGE_TEXT_BUTTON,PRIVACY_TEXT
    }
    /**
     * Keeps the fragment only through a WeakReference, so a queued message does not keep the
     * fragment reachable; once the fragment is collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        /**
         * Raw WeakReference, so get() returns Object and handleMessage must cast it back to
         * BaseNetFragment.
         */
        public WeakReference mFragment;

        public MyHandler(BaseNetFragment fragment) {
            mFragment = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNetFragment fragment = (BaseNetFragment)mFragment.get();
            if(fragment != null) {
                // A code other than the four LOAD_STATUS values leaves the page unchanged.
                switch (msg.what){
            	case LOAD_STATUS_FAILED:
                    fragment.showNetError();
                    break;
                case LOAD_STATUS_NODATA:
                    fragment.showNoData();
                    break;
                case LOAD_STATUS_SUCCESS:
                    fragment.showNormal();
                    break;
                case LOAD_STATUS_LOADING:
                    fragment.showNetLoading();
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Created during field initialization, so the no-argument Handler constructor binds it to the
     * Looper of the thread that constructs the fragment.
     */
    protected MyHandler myHandler = new MyHandler(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_base_net, null);
        frameContainer = (FrameLayout)view.findViewById(R.id.frame_container);
        common_net_error_container = (LinearLayout)view.findViewById(R.id.common_b_net_error_container);
        common_net_loading_container = (LinearLayout)view.findViewById(R.id.common_net_loading_container);
        common_b_no_data_container = (FrameLayout)view.findViewById(R.id.common_no_data_container);
        // Looked up inside the loading container; showNetLoading expects this image's drawable to
        // be an AnimationDrawable.
        common_net_loading_iv = (ImageView)common_net_loading_container.findViewById(R.id.common_net_loading_iv);

        // inflate with a non-null root attaches the content layout to frameContainer and returns
        // frameContainer, using the application context rather than the fragment's.
        contentView = LayoutInflater.from(ChrApplication.mContext).inflate(getContentResId(), frameContainer);
        common_no_data_with_textview_container = (LinearLayout)view.findViewById(R.id.common_no_data_with_textview_container);
        common_no_data_with_button_container = (LinearLayout)view.findViewById(R.id.common_no_data_with_button_container);
        common_no_job_with_text_container = (RelativeLayout) view.findViewById(R.id.common_no_job_with_text_container);
        common_no_job_with_text_text_container = (RelativeLayout) view.findViewById(R.id.common_nodata_text_text_container);

        common_no_data_with_resumemessage_lv = (LinearLayout)view.findViewById(R.id.resumemanager_nodata_lv);
        common_no_data_with_resumemessage_tv = (TextView)view.findViewById(R.id.resumemanager_nodata_tv);
        common_no_data_with_resumemessage_tvbtn = (FrameLayout)view.findViewById(R.id.resumemanager_nodata_tvbtn);
        common_no_data_btn_resumemessage_tvbtn = (TextView)view.findViewById(R.id.resumemanager_nodata_btn);

        common_no_data_btn_communicate_tvbtn = (TextView)view.findViewById(R.id.no_job_bottem_text_text);
        // Adds the underline flag to the paint's existing flag set.
        common_no_data_btn_communicate_tvbtn.getPaint().setFlags(common_no_data_btn_communicate_tvbtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        common_no_privacy_with_resumemessage_lv =(RelativeLayout )view.findViewById(R.id.common_no_job_with_text_container);
        common_no_privacy_up_with_resumemessage_tv =(TextView)view.findViewById(R.id.no_job_text);
        common_no_privacy_bottom_with_resumemessage_tv =(TextView)view.findViewById(R.id.no_job_bottem_text);


        // Runs once per view creation, after every variant view is bound, because each style
        // branch touches several of them; a subclass can call it again later to switch styles.
        setCommonNoDataPage(getNoDataShowStyle());

        // Called last, so subclasses receive a fully bound page with their content already
        // attached inside frameContainer.
        getChildView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 将可见和不可见的事件分发出去
        if(getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Queues the status instead of applying it, so the switch runs later on myHandler's thread;
     * successive calls are handled in the order sent.
     */
    protected void sendLoadMessage(int status){
        myHandler.sendEmptyMessage(status);
    }

    /**
     * Read once in onCreateView; override it to start with a different no-data variant.
     */
    protected NoDataShowStyle getNoDataShowStyle(){
        return NoDataShowStyle.IMAGE_TEXT;
    }

    /**
     * The listener covers the whole error container, so a tap anywhere on the error page triggers
     * it.
     */
    protected void setReloadOnClickListener(View.OnClickListener onClickListener){
        common_net_error_container.setOnClickListener(onClickListener);
    }

    protected void setOnclickNoDateBtn(View.OnClickListener onClickListener){
        common_no_data_btn_resumemessage_tvbtn.setOnClickListener(onClickListener);
    }

    /**
     * Targets the underlined text set up in onCreateView.
     */
    protected void setOnclickNoNextDateBtn(View.OnClickListener onClickListener){
        common_no_data_btn_communicate_tvbtn.setOnClickListener(onClickListener);
    }

    protected void setCommunicateNoNextDateBtn(String text){
        common_no_data_btn_communicate_tvbtn.setText(text);
    }

    /**
     * A null or empty argument keeps the current text; for example, (null, "重试") changes only the
     * button label.
     */
    protected void setResumemessageText(String nodataText,String nodataBtnText){
        if (!TextUtils.isEmpty(nodataText)){
            common_no_data_with_resumemessage_tv.setText(nodataText);
        }
        if (!TextUtils.isEmpty(nodataBtnText)){
            common_no_data_btn_resumemessage_tvbtn.setText(nodataBtnText);
        }

    }

    /**
     * Each of the four show methods makes exactly one of frameContainer and the error, no-data and
     * loading containers VISIBLE and sets the other three to GONE.
     */
    private void showNetError(){
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.VISIBLE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);
    }
    private void showNoData(){
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.VISIBLE);
        common_net_loading_container.setVisibility(View.GONE);
    }
    private void showNormal(){
        frameContainer.setVisibility(View.VISIBLE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    private void showNetLoading(){
        frameContainer.setVisibility(View.GONE);
        common_net_error_container.setVisibility(View.GONE);
        common_b_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.VISIBLE);
        // The cast depends on the loading image holding an AnimationDrawable; start is called each
        // time the loading state is entered.
        AnimationDrawable animationDrawable = (AnimationDrawable) common_net_loading_iv.getDrawable();
        animationDrawable.start();
    }

    /**
     * Switches only the inner variant of the no-data container and does not change whether that
     * container is shown; a null style throws NullPointerException from the switch.
     */
    protected void setCommonNoDataPage(NoDataShowStyle style){

        switch (style){
            case IMAGE_TEXT :
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.VISIBLE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.GONE);
                common_no_job_with_text_text_container.setVisibility(View.GONE);
                break;
            case  IMAGE_TEXT_BUTTON:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.GONE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.VISIBLE);
                common_no_job_with_text_text_container.setVisibility(View.GONE);
                break;
            // Here the shared no-job container is hidden twice, once through each of its two
            // fields, leaving only the text-text container visible.
            case IMAGE_TEXT_TEXT_TEXT:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.GONE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.GONE);
                common_no_privacy_with_resumemessage_lv.setVisibility(View.GONE);
                common_no_job_with_text_text_container.setVisibility(View.VISIBLE);
                break;
            // Because the no-job and privacy fields are one view, it is first hidden and then
            // shown, so it ends VISIBLE; both hint texts are overwritten each time this style is
            // applied.
            case PRIVACY_TEXT:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_resumemessage_lv.setVisibility(View.GONE);
                common_no_data_with_resumemessage_tvbtn.setVisibility(View.GONE);
                common_no_privacy_with_resumemessage_lv.setVisibility(View.VISIBLE);
                common_no_privacy_up_with_resumemessage_tv.setText("尚未开通简历管理权限");
                common_no_privacy_bottom_with_resumemessage_tv.setText("你可以联系上级账号为您开通简历管理权限");
                common_no_job_with_text_text_container.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 得到子View的参数
     * @param view 由子类传入的view，表示父View，通过findViewById（id）的方式得到子View。
     */
    protected abstract void getChildView(View view);
    /**
     * 当页面可见的时候调用
     * 之后会调用lazyLoad
     */
    protected void onVisible(){
        // Reloads on every visible transition; a subclass that should load only once must check
        // for that in lazyLoad or override onVisible.
        lazyLoad();
    }
    /**
     * 当页面不可见时候调用
     */
    protected void onInvisible(){}


    /**
     * 懒加载：当用户可见当前页面时预先加载需要的数据
     */
    protected abstract void lazyLoad();
    /**
     * 内容区域的布局资源id
     */
    protected abstract int getContentResId();
}
