/*
 * Shows a paged list of attention entries for the logged-in user, in one of three list types read
 * from the hosting MessageAttentionActivity. The fragment acts as the AttentionView: it asks
 * AttentionPersenter for a page with a load style (normal, pull-down refresh or pull-up more), and
 * the presenter calls back netStatusSuccess, netStatusNodata, netStatusFailed or
 * netStatusStartLogin, which switch between the list, the error panel and the login panel.
 * getChildView must run first: it marks the fragment prepared, binds the views, runs lazyLoad
 * (which creates the presenter and picks the adapter), then wires the listeners and registers with
 * EventBus, and onDestroy undoes the last two steps. The page field holds the next page number the
 * presenter reported, and EventBus login events reload page 1 while logout events show the login
 * panel.
 */
package com.midavik.android.m.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.MessageAttentionAdapter;
import com.midavik.android.m.adapter.MessageAttentionItemAdapter;
import com.midavik.android.m.base.BaseNetFragment;
import com.midavik.android.m.bean.MessageAttentionBean;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class AttentionFragment extends  BaseNetFragment implements View.OnClickListener, AdapterView.OnItemClickListener , AttentionView{



    /**
     * Bound in initView from the messageattention_list layout, so these stay null until
     * getChildView has run.
     */
    private Button message_btn;
    private Button messagelogin_btn;
    private LinearLayout message_attentionAll_error;
    private LinearLayout message_attentionAll_login;
    private MaterialDesignPtrFrameLayout message_listViewlayout;
    private MidaVikListView message_listViewview;
    /**
     * Only one of the two adapters is put on the list, chosen by attentionType:
     * MessageAttentionAdapter for "-1", MessageAttentionItemAdapter for "0" and "1".
     */
    private MessageAttentionAdapter messageAttentionAdapter;
    private MessageAttentionItemAdapter messageAttentionItemAdapter;
    AttentionPersenter attentionPersenter;
    /**
     * Next page to ask for on pull-up; it starts at 1 and netStatusSuccess overwrites it with the
     * value the presenter computes, e.g. 2 after a full first page of 20 rows.
     */
    int page = 1;
    /**
     * Read from UserInstance in initData and after a login event; the pull-up, pull-down and
     * error-retry requests reuse the last value read.
     */
    String uid = "";
    /**
     * fragment是否已经准备完毕
     */
    private boolean isPrepared;
    /**
     * 列表类型："-1"、"0"、"1"，由 MessageAttentionActivity 提供
     */
    String attentionType="-1";

    /**
     * Uses the LISTVIEW_NORMAL style so that a failure lands in showError, rather than only ending
     * a refresh or load-more indicator.
     */
    private void  initData () {
        netStatusLoading();
        uid = UserInstance.getUserInstance().getuId();
        attentionPersenter.getMessageAttentionList(uid, 1, MessageAttentionActivity.ListviewLoadStyle.LISTVIEW_NORMAL, attentionType);
    }

    /**
     * Needs the presenter and the views to exist already; the anonymous listeners read uid, page
     * and attentionType when they fire, not when they are registered.
     */
    private void initListener() {
        message_btn.setOnClickListener(this);
        message_listViewview.setOnItemClickListener(this);
        message_attentionAll_error.setOnClickListener(this);
        messagelogin_btn.setOnClickListener(this);

        // 上拉加载更多
        message_listViewview.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // Asks for the page stored by the last netStatusSuccess; the presenter appends the
                // result to the rows it has already gathered.
                attentionPersenter.getMessageAttentionList(uid, page, MessageAttentionActivity.ListviewLoadStyle.LISTVIEW_PULLUP, attentionType);
            }
        });

        message_listViewlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新的逻辑
                LegoUtil.writeClientLog("mescvs", "refresh");
                // A refresh always restarts at page 1, which makes the presenter drop its gathered
                // rows and start a new list.
                attentionPersenter.getMessageAttentionList(uid, 1, MessageAttentionActivity.ListviewLoadStyle.LISTVIEW_REFERSH, attentionType);
            }
        });
    }

    private void initView(View view) {
        message_listViewlayout = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.messageattention_listlayout);
        message_listViewview = (MidaVikListView) view.findViewById(R.id.messageattention_listview);
        message_attentionAll_error = (LinearLayout) view.findViewById(R.id.messageattention_error);
        message_attentionAll_login = (LinearLayout) view.findViewById(R.id.messageattention_login);
        messagelogin_btn = (Button) view.findViewById(R.id.messageattenton_loginbtn);
        message_btn = (Button) view.findViewById(R.id.messageattenton_btn);
    }

    /**
     * Delivered on the main thread by EventBus; only a logout with isExitLogin set swaps in the
     * login panel, and the list data and adapters are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginEvent(EventManager.ExitLoginEvent exitLoginEvent) {
        if (exitLoginEvent.isExitLogin) {
            showLogin();
        }
    }

    /**
     * The order matters: isPrepared must be true before lazyLoad checks it, and lazyLoad creates
     * the presenter that the listeners and the login event handler call.
     */
    @Override
    protected void getChildView(View view) {
        isPrepared = true;
        initView(view);
        lazyLoad();
        initListener();
        registerEventBus();
    }

    @Override
    protected int getContentResId() {
        return R.layout.messageattention_list;
    }

    // 数据懒加载
    @Override
    protected void lazyLoad() {
        // The presenter is made on the first call, before the visibility check. initListener runs
        // after this in getChildView, so the listeners always find a presenter.
        if (attentionPersenter == null) {
            attentionPersenter = new AttentionPersenter(this);
        }
         // attentionFragment初始化的时候进来设置了adapter
        if(isVisible && isPrepared){
           // The type is taken from the host activity on each visible pass; if the activity is
           // gone, the previous attentionType stays.
           MessageAttentionActivity messageAttentionActivity=(MessageAttentionActivity)getActivity();
           if(messageAttentionActivity!=null){
               attentionType=messageAttentionActivity.getAttentionType();
           }
            // Each pass replaces the adapter for the current type, and the reload check below
            // looks at the new adapter's dataSource; a type outside "-1", "0" and "1" matches no
            // case and sets no adapter.
            switch (attentionType) {
                case "-1":
                    if(messageAttentionActivity!=null){

                       messageAttentionAdapter = new MessageAttentionAdapter(messageAttentionActivity);
                    }

                    message_listViewview.setAdapter(messageAttentionAdapter);
                    break;

                case "0":
                case "1":
                    if(messageAttentionActivity!=null){
                         messageAttentionItemAdapter = new MessageAttentionItemAdapter(messageAttentionActivity);
                    }
                    message_listViewview.setAdapter(messageAttentionItemAdapter);
                    break;
            }

            // Logs a show event whose key depends on the type: mescvs1, mescvs2 or mescvs3.
            switch (attentionType){
                case "-1":
                    LegoUtil.writeClientLog("mescvs1", "show");
                    break;
                case "0":
                    LegoUtil.writeClientLog("mescvs2", "show");
                    break;
                case "1":
                    LegoUtil.writeClientLog("mescvs3","show");
                    break;
            }

            if(getActivity()!=null){
                // When logged out, this shows the login panel and sends no request; when logged
                // in, it asks for page 1 only if the current adapter holds no rows.
                if(!(messageAttentionActivity.getLoginStatus())){
                    // 显示登录界面
                    showLogin();
                }else {

                    switch (attentionType) {
                        case "-1":
                            if (messageAttentionAdapter.dataSource.isEmpty()) {
                                initData();
                            }
                            break;

                        case "0":
                        case "1":
                            if (messageAttentionItemAdapter.dataSource.isEmpty()) {
                                initData();
                            }
                            break;
                    }
                }
            }
            // 隐藏ListView的加载更多（已将全部加载出来）
            message_listViewview.setLoadAllViewVisible(false);
        }
    }

    /**
     * Reloads page 1 in NORMAL style after a successful login, and reads uid again so the request
     * uses the account that just logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(EventManager.LoginSuccessEvent loginSuccessEvent) {
        if(loginSuccessEvent.isLoginSuccess){
            // 登录成功后请求数据
            netStatusLoading();
            uid = UserInstance.getUserInstance().getuId();
            attentionPersenter.getMessageAttentionList(uid, 1, MessageAttentionActivity.ListviewLoadStyle.LISTVIEW_NORMAL , attentionType);
        }
    }

    @Override
    public void netStatusFailed(MessageAttentionActivity.ListviewLoadStyle style) {
        // What a failure does depends on the request style: a normal load shows the error panel, a
        // refresh only stops the pull-down indicator, and a load-more only clears the loading
        // flag, so rows already shown stay visible in the last two cases.
        switch (style){
            case LISTVIEW_NORMAL:
                //数据加载失败的逻辑
                showError();
                break;
            case LISTVIEW_REFERSH:
                //下拉刷新的逻辑
                message_listViewlayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                //上拉加载更多的逻辑
                message_listViewview.setLoading(false);
                break;
        }
    }

    @Override
    public void netStatusLoading() {
        // sendLoadMessage is called with 0 here and with 1 when a load ends in showError,
        // showNoData or netStatusSuccess.
        sendLoadMessage(0);
    }

    @Override
    public void netStatusNodata() {
        showNoData();
    }

    /**
     * Called when the server answers with code 100; it opens NewLoginActivity, and it does nothing
     * if the fragment has no activity.
     */
    @Override
    public void netStatusStartLogin() {
        MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            startActivity(intent);
        }
    }



    /*
    * page 为下一次要请求的页码
    * */
    @Override
    public void netStatusSuccess(List<MessageAttentionBean> messageAttentionList, MessageAttentionActivity.ListviewLoadStyle style, int page) {
        // messageAttentionList is the presenter's whole gathered list, not just the new page, so
        // it replaces dataSource instead of being appended to it; after two full pages, for
        // example, it holds 40 rows.
        switch (style){
            case LISTVIEW_REFERSH:
                message_listViewlayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                LogUtil.e("调用加载更多成功了！！！！");
                break;
        }

        // Load-more is turned back on after every success; for a short page,
        // netStatusSuccessNoNextData runs right after this call and turns it off again.
        message_listViewview.setHasLoadMore(true);
        message_listViewview.setLoading(false);
        // Stores the page the presenter worked out, e.g. it stays 3 after page 3 returns fewer
        // than 20 rows, so a later pull-up asks for page 3 again.
        this.page = page;
        sendLoadMessage(1);
        showSuccess();

        // The adapter for the type is built here if lazyLoad has not built one yet.
        switch (attentionType) {
            case "-1":
                if(messageAttentionAdapter == null) {
                    messageAttentionAdapter = new MessageAttentionAdapter((MessageAttentionActivity) getActivity());
                }
                messageAttentionAdapter.dataSource=messageAttentionList;
                messageAttentionAdapter.notifyDataSetChanged();
                break;
            case "0":
            case "1":
                if(messageAttentionItemAdapter == null) {
                    messageAttentionItemAdapter = new MessageAttentionItemAdapter((MessageAttentionActivity) getActivity());
                }
                messageAttentionItemAdapter.dataSource=messageAttentionList;
                messageAttentionItemAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The presenter calls this after netStatusSuccess whenever a page held fewer than PAGESIZE
     * rows; it shows the end-of-list text and stops further pull-up loads.
     */
    @Override
    public void netStatusSuccessNoNextData() {
          message_listViewview.setLoadAllViewText("暂时只有这些了~");
          message_listViewview.setLoadAllViewVisible(true);
        message_listViewview.setLoading(false);
        message_listViewview.setHasLoadMore(false);

        MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
        if (activity != null) {
        }
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // These three agent calls and the onClickEventExit call at the end report the click to
        // analytics SDKs, and they are kept as an enter/exit pair around the handling.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        switch (view.getId()) {
            // Retrying from the error panel repeats a page-1 NORMAL load, so a second failure
            // shows the panel again.
            case R.id.messageattention_error:
                LegoUtil.writeClientLog("nonet", "refresh");
                netStatusLoading();
                attentionPersenter.getMessageAttentionList(uid, 1, MessageAttentionActivity.ListviewLoadStyle.LISTVIEW_NORMAL, attentionType);
                break;
            case R.id.messageattenton_loginbtn:
                LegoUtil.writeClientLog("mescvs", "login");
                MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Logs two events and opens the resume list screen.
            case R.id.messageattenton_btn:
                LegoUtil.writeClientLog("mescvs", "cvswanshan");
                LegoUtil.writeClientLog("message", "resume_resumecomplete");
                activity = (MessageAttentionActivity) getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, MineResumeListActivity.class);
                    startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onDestroy() {
        // Detaching the presenter makes the callbacks of requests still queued drop their results
        // instead of touching this fragment's views; the presenter is only made in lazyLoad, so
        // this relies on getChildView having run.
        attentionPersenter.onDestory();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics calls wrap the handling in the same way as onClick.
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        switch (attentionType) {

            case "-1":
                LegoUtil.writeClientLog("mescvs1", "resume_alllistbox");
                // A click with an empty data source, or at a position past its last row, does
                // nothing.
                if (messageAttentionAdapter.dataSource.isEmpty() || !(position< messageAttentionAdapter.dataSource.size())) {
                } else {
                    MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
                    // Records a PBI point with the row position and the company id, then opens
                    // CompanyDetailActivity with the same id.
                    PBIManager.updatePoint(new PBIPointer(PBIConstant.C_ATTENTION).putPBI(PBIConstant.C_ATTENTION_ITEM,position, messageAttentionAdapter.dataSource.get(position).comId,PBIConstant.C_ATTENTION_PAGETYPE));
                    if(activity!=null){
                        Intent intent = new Intent(activity, CompanyDetailActivity.class);
                        intent.putExtra("id", messageAttentionAdapter.dataSource.get(position).comId);
                        startActivity(intent);
                    }
                }
                break;
            case "0":
                LegoUtil.writeClientLog("mescvs2", "resume_view_listbox");
                // Types "0" and "1" share the item adapter and differ only in their log key.
                startComPanyDetail(position);
                break;
            case "1":
                LegoUtil.writeClientLog("mescvs3", "list");
                startComPanyDetail(position);
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        switch(attentionType){
            case "-1":
                break;
            case "0":
                break;
            case "1":
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch(attentionType){
            case "-1":
                break;
            case "0":
                break;
            case "1":
                break;
        }
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so this runs once, from
     * getChildView, and onDestroy unregisters it.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * showError, showLogin and showSuccess each make one of the list, error and login containers
     * visible and hide the other two, while showNoData hides all three.
     */
    public void showError(){
        sendLoadMessage(1);
        message_listViewlayout.setVisibility(View.GONE);
        message_attentionAll_error.setVisibility(View.VISIBLE);
        message_attentionAll_login.setVisibility(View.GONE);
    }

    public void showLogin(){
        message_listViewlayout.setVisibility(View.GONE);
        message_attentionAll_error.setVisibility(View.GONE);
        message_attentionAll_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetMsg(String msg) {
        MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
        if (activity != null) {
            ToastUtil.showShortToast(activity, msg);
        }
    }

    /**
     * Logs the no-data event for the current type, ends the loading state and hides all three
     * containers.
     */
    public void showNoData(){
        switch (attentionType) {
            case "-1":
                LegoUtil.writeClientLog("cvs1_nomes", "show");
                break;
            case "0":
                LegoUtil.writeClientLog("cvs2_nomes", "show");
                break;
            case "1":
                LegoUtil.writeClientLog("cvs3_nomes", "show");
                break;
        }
        sendLoadMessage(1);
        message_listViewlayout.setVisibility(View.GONE);
        message_attentionAll_error.setVisibility(View.GONE);
        message_attentionAll_login.setVisibility(View.GONE);

    }

    public void showSuccess(){
        message_listViewlayout.setVisibility(View.VISIBLE);
        message_attentionAll_error.setVisibility(View.GONE);
        message_attentionAll_login.setVisibility(View.GONE);
    }

    /**
     * Used only for types "0" and "1", so it reads the item adapter; a position past the end of
     * the data is ignored, and without an activity nothing is logged or opened.
     */
    public void startComPanyDetail(int position){
        if (!messageAttentionItemAdapter.dataSource.isEmpty() && position < messageAttentionItemAdapter.dataSource.size()) {
            MessageAttentionActivity activity = (MessageAttentionActivity) getActivity();
            if (activity != null) {
                PBIManager.updatePoint(new PBIPointer(PBIConstant.C_ATTENTION).putPBI(PBIConstant.C_ATTENTION_ITEM, position, messageAttentionItemAdapter.dataSource.get(position).comId, PBIConstant.C_ATTENTION_PAGETYPE));
                Intent intent = new Intent(activity, CompanyDetailActivity.class);
                intent.putExtra("id",  messageAttentionItemAdapter.dataSource.get(position).comId);
                startActivity(intent);
            }
        }
    }
}
