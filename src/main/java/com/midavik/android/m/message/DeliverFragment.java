/*
 * Shows one tab of job-application delivery records. The hosting MessageDeliverActivity supplies
 * the tab type ("0", "2", "3" or "4"), which picks the list adapter, the analytics tags and the
 * empty-state hint. As the DeliverView of a DeliverPersenter, the fragment asks for pages through
 * getMessageDeliverList, and the callbacks switch between the list, error and login panels.
 * getChildView binds the views, then lazyLoad loads page 1 when the fragment is visible and the
 * user is logged in. Pull-to-refresh reloads page 1, reaching the list end asks for the stored
 * next page, and EventBus login and logout events reload the list or show the login panel.
 */
package com.midavik.android.m.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.MessageDeliverAdapter;
import com.midavik.android.m.adapter.MessageDeliverItemAdapter;
import com.midavik.android.m.base.BaseNetFragment;
import com.midavik.android.m.bean.MessageDeliverBean;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.message.MessageDeliverActivity.ListviewLoadStyle;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DeliverFragment extends BaseNetFragment implements DeliverView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Created anew on each lazyLoad call; the list listeners, the retry click and onDestroy all
     * call through this field, so they need lazyLoad to have run first.
     */
    DeliverPersenter deliverPersenter;
    private MessageDeliverAdapter messageDeliverAdapter;
    private MessageDeliverItemAdapter messageDeliverItemAdapter;

    private MidaVikListView message_listViewview;
    private MaterialDesignPtrFrameLayout message_listViewlayout;
    private LinearLayout message_delicerall_error, message_delicerall_login;
    private Button message_btn, messagelogin_btn;
    private TextView messagedeliver_hinttv;

    /**
     * Set once getChildView has bound the views; lazyLoad skips all its work until this is true
     * and the inherited isVisible flag is also set.
     */
    private boolean isPrepared;
    /**
     * Next page for a pull-up load, taken from the value DeliverPersenter passes to
     * netStatusSuccess; a first load, refresh or retry requests page 1 instead.
     */
    int page = 1;
    /**
     * User id read from UserInstance each time a first-page load starts in initData or
     * loginSuccessEvent; refresh and pull-up reuse the stored value.
     */
    String uid = "";
    /**
     * Tab type, defaulting to "0" until lazyLoad copies it from the activity; the switches in this
     * class branch on "0", "2", "3" or "4", and other values match no case.
     */
    String deliverType = "0";

    /**
     * Shows the loading state and fetches page 1 as a normal load; the result arrives later on the
     * presenter's callbacks, not in this method.
     */
    private void initData() {
        netStatusLoading();
        uid = UserInstance.getUserInstance().getuId();
        deliverPersenter
                .getMessageDeliverList(uid, 1, ListviewLoadStyle.LISTVIEW_NORMAL, deliverType);
    }

    private void initListener() {
        message_btn.setOnClickListener(this);
        message_delicerall_error.setOnClickListener(this);
        messagelogin_btn.setOnClickListener(this);
        message_listViewview.setOnItemClickListener(this);
        // Triggered when the list reaches its end: requests the page stored by the last success,
        // which is one past the last loaded page only if that page came back full.
        message_listViewview.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {

            @Override
            public void onUpLoad() {
                deliverPersenter.getMessageDeliverList(uid, page,
                        ListviewLoadStyle.LISTVIEW_PULLUP, deliverType);

            }
        });
        // Pull-to-refresh restarts from page 1, so the presenter replaces its accumulated list;
        // netStatusSuccess or netStatusFailed then ends the refresh animation.
        message_listViewlayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                LegoUtil.writeClientLog("meslist", "refresh");
                deliverPersenter.getMessageDeliverList(uid, 1,
                        ListviewLoadStyle.LISTVIEW_REFERSH, deliverType);
            }
        });
    }

    private void initView(View view) {
        message_listViewlayout = (MaterialDesignPtrFrameLayout) view
                .findViewById(R.id.messagedeliver_listlayout);
        message_listViewview = (MidaVikListView) view.findViewById(R.id.messagedeliver_listview);
        message_delicerall_error = (LinearLayout) view
                .findViewById(R.id.messagedeliver_error);
        message_delicerall_login = (LinearLayout) view
                .findViewById(R.id.messagedeliver_login);
        messagelogin_btn = (Button) view.findViewById(R.id.messagedeliver_loginbtn);
        message_btn = (Button) view.findViewById(R.id.messagedeliver_btn);
        messagedeliver_hinttv = (TextView) view.findViewById(R.id.messagedeliver_hinttv);
    }

    /**
     * Runs on the main thread because it changes view visibility; only a logout event with
     * isExitLogin set swaps to the login panel, and the list contents are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginSuccessEvent(EventManager.ExitLoginEvent event) {
        if (event.isExitLogin) showLogin();
    }


    /**
     * Views must be bound and isPrepared set before lazyLoad, which touches the list view;
     * listeners and the EventBus registration come afterwards, and onDestroy undoes the
     * registration.
     */
    @Override
    protected void getChildView(View childView) {
        isPrepared = true;
        initView(childView);
        lazyLoad();
        initListener();
        registerEventBus();
    }

    @Override
    protected int getContentResId() {
        return R.layout.messagedeliver_list;
    }

    @Override
    protected void lazyLoad() {
        // The presenter is built before the visibility check, so it exists even when the rest of
        // the setup is skipped.
        deliverPersenter = new DeliverPersenter(this);
        if (isVisible && isPrepared) {
            MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
            if (null != activity) {
                deliverType = activity.getDeliverType();
            }
            String deliverType = this.deliverType;
            // Tab "0" uses MessageDeliverAdapter and tabs "2" to "4" share
            // MessageDeliverItemAdapter; the field gets a new adapter only while the activity is
            // attached, otherwise the existing one is set on the list.
            switch (deliverType) {
                case "0":
                    if (null != activity)
                        messageDeliverAdapter = new MessageDeliverAdapter(activity);
                    message_listViewview.setAdapter(messageDeliverAdapter);
                    break;
                case "2":
                case "3":
                case "4":
                    if (null != activity)
                        messageDeliverItemAdapter = new MessageDeliverItemAdapter(activity);
                    message_listViewview.setAdapter(messageDeliverItemAdapter);
                    break;
            }

            // Logs a show event whose tag depends on the tab.
            switch (deliverType) {
                case "0":
                    LegoUtil.writeClientLog("app_all", "show");
                    break;
                case "2":
                    LegoUtil.writeClientLog("mesapp1", "show");
                    break;
                case "3":
                    LegoUtil.writeClientLog("mesapp2", "show");
                    break;
                case "4":
                    LegoUtil.writeClientLog("mesapp3", "show");
                    break;
            }

            // A logged-out user gets the login panel; a logged-in user triggers a page-1 load only
            // when the current adapter has no items, so revisiting a filled tab does not refetch.
            if (null != getActivity()) {
                if (!activity.getLoginStatus())
                    showLogin();
                else {
                    String str = this.deliverType;
                    switch (str) {
                        case "0":
                            if (messageDeliverAdapter.isEmpty()) {
                                initData();
                            }
                            break;
                        case "2":
                        case "3":
                        case "4":
                            if (messageDeliverItemAdapter.isEmpty()) {
                                initData();
                            }
                            break;
                    }
                }
            }
            // The end-of-list footer starts hidden; netStatusSuccessNoNextData shows it after a
            // short page.
            message_listViewview.setLoadAllViewVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(EventManager.LoginSuccessEvent event) {
        MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
        // Reloads page 1 only for a successful login, only while attached, and only when this
        // fragment's type equals the activity's current type, so just the active tab refetches.
        if (event.isLoginSuccess && activity != null && deliverType == activity.getDeliverType()) {
            netStatusLoading();
            uid = UserInstance.getUserInstance().getuId();
            deliverPersenter.getMessageDeliverList(uid, 1, ListviewLoadStyle.LISTVIEW_NORMAL, deliverType);
        }
    }

    @Override
    public void netStatusFailed(ListviewLoadStyle style) {
        // A failed first load replaces the list with the error panel; a failed refresh or pull-up
        // keeps the shown list and only stops the refresh animation or clears the list's loading
        // flag.
        switch (style) {
            case LISTVIEW_NORMAL:
                showError();
                break;
            case LISTVIEW_REFERSH:

                message_listViewlayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                message_listViewview.setLoading(false);
                break;

        }

    }

    @Override
    public void netStatusLoading() {
        sendLoadMessage(0);

    }

    @Override
    public void netStatusNodata() {
        showNoData();
    }

    @Override
    public void netStatusStartLogin() {
        MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
        if (null != activity) {
            startActivity(new Intent(activity, NewLoginActivity.class));
        }
    }

    @Override
    public void netStatusSuccess(List<MessageDeliverBean> dataSource, ListviewLoadStyle style, int page) {
        // Only the refresh style needs extra work here, to stop the pull-to-refresh animation.
        switch (style) {
            case LISTVIEW_NORMAL:
                break;
            case LISTVIEW_REFERSH:

                message_listViewlayout.refreshComplete();
                break;
            case LISTVIEW_PULLUP:
                LogUtil.e("调用加载更多成功了！！！！");
                break;
        }

        // Load-more is re-enabled on every success; for a short page the presenter calls
        // netStatusSuccessNoNextData right after this, which turns it off again.
        message_listViewview.setHasLoadMore(true);
        message_listViewview.setLoading(false);
        // Stores the next page: page 1 with 20 rows gives 2, while page 2 with 5 rows stays 2.
        this.page = page;
        sendLoadMessage(1);
        showSuccess();
        String str = this.deliverType;
        int viewId = 0;

        // Maps the type to an adapter slot: "0" gives 0, "2" gives 1, "4" gives 2, "3" gives 3 and
        // anything else -1; slots 1 to 3 all use the item adapter, and -1 updates nothing.
        switch (str) {
            case "0":
                viewId = 0;
                break;
            case "2":
                viewId = 1;
                break;
            case "3":
                viewId = 3;
                break;
            case "4":
                viewId = 2;
                break;
            default:
                viewId = -1;
                break;
        }
        switch (viewId) {
            case 0:
                if (null == messageDeliverAdapter) {
                    messageDeliverAdapter = new MessageDeliverAdapter((MessageDeliverActivity) getActivity());
                }
                // dataSource is the presenter's whole accumulated list, not just the new page, and
                // the presenter keeps appending to this same list on later pages until a page-1
                // load replaces it.
                messageDeliverAdapter.dataSource = dataSource;
                messageDeliverAdapter.notifyDataSetChanged();
                break;
            case 1:
            case 2:
            case 3:
                if (null == messageDeliverItemAdapter) {
                    messageDeliverItemAdapter = new MessageDeliverItemAdapter((MessageDeliverActivity) getActivity());
                }
                messageDeliverItemAdapter.dataSource = dataSource;
                messageDeliverItemAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void netStatusSuccessNoNextData() {
        message_listViewview.setLoadAllViewText("暂时只有这些了~");
        message_listViewview.setLoadAllViewVisible(true);
        message_listViewview.setLoading(false);
        message_listViewview.setHasLoadMore(false);
        MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
        if (null != activity) {
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.messagedeliver_loginbtn:
                LegoUtil.writeClientLog("message", "login");
                MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
                if (null != activity) {
                    startActivity(new Intent(activity, NewLoginActivity.class));
                }

                break;
            case R.id.messagedeliver_error:
                LegoUtil.writeClientLog("nonet", "refresh");
                netStatusLoading();
                deliverPersenter.getMessageDeliverList(uid, 1, ListviewLoadStyle.LISTVIEW_NORMAL, deliverType);
                break;

            case R.id.messagedeliver_btn:
                LegoUtil.writeClientLog("message", "check");
                MessageDeliverActivity activity1 = (MessageDeliverActivity) getActivity();
                if (null != activity1) {
                    Intent intent = new Intent(activity1, ResultListActivity.class);
                    intent.putExtra("source", "message");
                    startActivity(intent);
                }

                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Detaching the view makes the presenter drop responses that arrive later; unregistering
        // balances registerEventBus from getChildView.
        deliverPersenter.onDestory();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // Tab "0" opens the job detail for the clicked row of MessageDeliverAdapter, skipping
        // empty lists and positions past the end, and reports any exception to CrashReport instead
        // of throwing. Other tabs log a tab-specific tag and go through startJobDetail.
        switch (deliverType) {
            case "0":
                try {
                    if ((!messageDeliverAdapter.dataSource.isEmpty()) && (position < messageDeliverAdapter.dataSource.size())) {
                        LegoUtil.writeClientLog("message", "submit_alllistbox");
                        MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
                        if (null != activity) {
                            Intent jobIntent = new Intent(activity, JobDetailActivity.class);
                            String jobid = messageDeliverAdapter.dataSource
                                    .get(position).jobId;
                            jobIntent.putExtra("id", jobid);
                            startActivity(jobIntent);
                        }

                    }
                } catch (Exception ex) {
                    CrashReport.postCatchedException(ex);
                }
                break;
            case "2":
                LegoUtil.writeClientLog("mesapp1", "list");
                startJobDetail(position);
                break;
            case "3":
                LegoUtil.writeClientLog("mesapp2", "list");
                startJobDetail(position);
                break;
            case "4":
                LegoUtil.writeClientLog("mesapp3", "list");
                startJobDetail(position);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (deliverType) {
            case "0":

                break;
            case "2":

                break;
            case "3":

                break;
            case "4":

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (deliverType) {
            case "0":

                break;
            case "2":

                break;
            case "3":

                break;
            case "4":

                break;
            default:
                break;
        }
    }

    /**
     * 注册消息通道
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Error state hides the list and login panels and shows the error panel, which retries page 1
     * when tapped.
     */
    public void showError() {
        sendLoadMessage(1);
        message_listViewlayout.setVisibility(View.GONE);
        message_delicerall_error.setVisibility(View.VISIBLE);
        message_delicerall_login.setVisibility(View.GONE);
    }

    /**
     * Login state hides the list and error panels; unlike showError and showNoData, it sends no
     * load message.
     */
    public void showLogin() {
        message_listViewlayout.setVisibility(View.GONE);
        message_delicerall_error.setVisibility(View.GONE);
        message_delicerall_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetMsg(String msg) {
        MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
        if (activity != null) {
            ToastUtil.showShortToast(activity, msg);
        }
    }

    /**
     * Sets a per-tab hint text and analytics tag, then hides the list, error and login panels; an
     * unmatched type leaves the hint text unchanged.
     */
    public void showNoData() {
        sendLoadMessage(1);
        String str = this.deliverType;
        switch (str) {
            case "0":
                LegoUtil.writeClientLog("app_allnomes", "show");
                messagedeliver_hinttv.setText("额，你还没投递过职位");
                break;
            case "2":
                LegoUtil.writeClientLog("app1_nomes", "show");
                messagedeliver_hinttv.setText("暂无记录，多投几个试试吧~");
                break;
            case "3":
                LegoUtil.writeClientLog("app2_nomes", "show");
                messagedeliver_hinttv.setText("暂无记录，多投几个试试吧~");
                break;
            case "4":
                LegoUtil.writeClientLog("app3_nomes", "show");
                messagedeliver_hinttv.setText("暂无不合适记录，继续保持哦~");
                break;
        }
        message_listViewlayout.setVisibility(View.GONE);
        message_delicerall_error.setVisibility(View.GONE);
        message_delicerall_login.setVisibility(View.GONE);
    }

    /**
     * Shows only the list panel; netStatusSuccess calls it after every successful page.
     */
    public void showSuccess() {
        message_listViewlayout.setVisibility(View.VISIBLE);
        message_delicerall_error.setVisibility(View.GONE);
        message_delicerall_login.setVisibility(View.GONE);
    }

    public void startJobDetail(int position) {
        // Guards against an empty list or a position past its end, then records a delivery PBI
        // point with the position and job id before opening JobDetailActivity with that job id.
        if ((!messageDeliverItemAdapter.dataSource.isEmpty()) && (position < messageDeliverItemAdapter.dataSource.size())) {
            MessageDeliverActivity activity = (MessageDeliverActivity) getActivity();
            if (activity != null) {
                PBIManager.updatePoint(new PBIPointer(PBIConstant.C_DELIVER)
                        .putPBI(PBIConstant.C_DELIVER_ITEM, position,
                                messageDeliverItemAdapter.dataSource.get(position).jobId,
                                PBIConstant.C_DELIVER_PAGETYPE));
                Intent jobIntent = new Intent(activity, JobDetailActivity.class);
                jobIntent.putExtra("id", messageDeliverItemAdapter.dataSource
                        .get(position).jobId);
                startActivity(jobIntent);
            }

        }
    }

}
