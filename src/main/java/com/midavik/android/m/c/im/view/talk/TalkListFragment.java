/*
 * Shows the current user's chat conversations in a list fed by TalkListViewModel's LiveData, plus
 * one guide bar above the list that asks the user either to turn on system notifications or to
 * bind WeChat. On the first onResume after a view is created, the fragment starts observing the
 * view model and asks it to load. Each list it then receives is diffed against the adapter's data
 * on a background executor and applied on the main thread, and pendingList makes sure only the
 * newest list is applied. Tapping a row opens a chat or notification page, and long-pressing opens
 * a pin/delete menu that calls back into the view model. The guide bar is checked again on every
 * resume and again whenever the WeChat bind status arrives, and the push guide is checked first.
 */
package com.midavik.android.m.c.im.view.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.HomeFromKey;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.core.IMUserInfoService;
import com.midavik.android.m.c.im.msg.notifymsg.NotifyMsgUtils;
import com.midavik.android.m.c.im.task.GetWeChatBindStatusTask;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.view.activity.NotifyMsgActivity;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.midavik.android.m.c.im.vo.JobMessageVO;
import com.midavik.android.m.c.im.vo.TalkMessageVo;
import com.midavik.android.m.c.im.vo.WeChatBindVo;
import com.midavik.android.m.common.push.NotificationGuide;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.bangbang.uicomponents.dialog.CustomDialog;
import com.dortefen.bangbang.uicomponents.recyclerview.LinearLayoutManagerWrapper;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.NotifyUtils;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天会话列表页
 */
public class TalkListFragment extends RxFragment {
    public static final String TAG = "TalkListFragment";

    // 全部
    public static final String TRACE_EXT_TAB_ALL = "quanbu";
    // 沟通中
    public static final String TRACE_EXT_TAB_CHATTING = "goutongzhong";
    // 新招呼
    public static final String TRACE_EXT_TAB_NEW = "xinzhaohu";

    /**
     * Values sent as the "source" parameter of the guide show and click traces, so they tell which
     * of the two guides the bar was showing.
     */
    private final String TRACE_SOURCE_WEIXIN = "wexin";
    private final String TRACE_SOURCE_PUSH = "push";

    /**
     * needGuideWechatBindTip compares the per-user close count with this limit. The first close
     * stores 1 and the second stores 2; since 2 < 2 is false, after two closes the bind status is
     * no longer requested and the guide is not shown again.
     */
    private final int GUIDE_WECHAT_BIND_CLOSE_MAX_COUNT = 2;

    /**
     * Marks which guide the shared bar holds. Whichever of showPushGuideTip or guideWeChatBind ran
     * last sets guideTipType, and the click and close handlers branch on it.
     */
    @IntDef({GuideType.GUIDE_PUSH, GuideType.GUIDE_WECHAT_BIND})
    private @interface GuideType {
        int GUIDE_PUSH = 1;
        int GUIDE_WECHAT_BIND = 2;
    }

    private TalkListAdapter messageAdapter;
    private RecyclerView recyclerView;

    /**
     * This is set back to true in onCreateView, so a view that is created again observes the view
     * model again on its own view lifecycle owner.
     */
    private boolean isFirstLoad = true;
    // The latest list waiting for its diff result; only that result is applied.
    private List<JobMessageVO> pendingList;

    private View layoutNoData;
    private ImageView noDataIv;//无数据时的图标
    private TextView noDataTv;
    private TextView refreshTv;

    private TalkListPopupWindow popupWindow;
    //首页空白曝光记录
    private boolean isBlackPageExposure = false;

    private TalkListViewModel talklistVM;//聊天列表视图模型
    /**
     * Starts at 0, which matches no GuideType. checkGuideTipStatus runs on every resume and always
     * sets it through showPushGuideTip.
     */
    private int guideTipType;

    private View guideTipsView;// 引导布局
    private TextView guideTipsTv;
    private TextView guideTipsPosTv;
    private TextView closeTv;
    //微信绑定状态
    private WeChatBindVo weChatBindVo;

    public static TalkListFragment createInstance() {
        return new TalkListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.im_list_talk, container, false);
        isFirstLoad = true;
        initNoDataLayout(view);
        guideTipsView = view.findViewById(R.id.layout_push_tips);
        guideTipsTv = view.findViewById(R.id.push_tip_tv);
        guideTipsPosTv = view.findViewById(R.id.push_tip_pos_bt);
        closeTv = view.findViewById(R.id.tips_close_tv);

        // This must come after the guide views are looked up, because initTalkList sets click
        // listeners on guideTipsPosTv and closeTv.
        initTalkList(view);
        return view;
    }

    /**
     * Observing and loading wait for the first onResume instead of happening in onCreateView.
     */
    private void lazyLoad() {
        onObserveVM();
    }

    private void initNoDataLayout(View rootView) {
        layoutNoData = rootView.findViewById(R.id.layout_no_data);
        noDataIv = rootView.findViewById(R.id.no_data_img_iv);
        noDataIv.setImageResource(R.drawable.ic_no_message);

        // In the empty state this button opens the home page and sends a click trace; it does not
        // reload the list.
        refreshTv = layoutNoData.findViewById(R.id.refresh);
        refreshTv.setVisibility(View.VISIBLE);
        refreshTv.setText(getResources().getString(R.string.im_no_message_btn_text));
        refreshTv.setOnClickListener(v -> {
            // 跳转到首页
            ZRouter.navigation(getIMActivity(), HomeFromKey.MAIN_FOR_HOME);
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "blankpageclick", "click")
                    .appendParam("tab", "quanbu")
                    .trace();
        });

        noDataTv = layoutNoData.findViewById(R.id.txt);
        noDataTv.setText(getResources().getString(R.string.im_no_message_text));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs once per created view. Later resumes only check the guide bar and the WeChat
        // bind status again.
        if (isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
        // The check uses the weChatBindVo cached from an earlier request. requestWeChatBindData
        // may then fetch a fresh status and run the same check again from onNext.
        checkGuideTipStatus();
        requestWeChatBindData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTalkList(View rootView) {
        recyclerView = rootView.findViewById(R.id.conversation_list);
        // The adapter is created for the "all" tab, and the same tab value is used in the row
        // click traces.
        messageAdapter = new TalkListAdapter(mActivity, TRACE_EXT_TAB_ALL);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mActivity));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(itemClickListener);

        // Adds 70dp of empty space as a footer after the last conversation row.
        Space space = new Space(getIMActivity());
        space.setMinimumHeight(ScreenUtils.dp2px(70.0F));
        messageAdapter.addFootView(space);

        guideTipsPosTv.setOnClickListener(view -> {
            // The source stays "default" only when guideTipType matches neither guide.
            String source = "default";

            if (guideTipType == GuideType.GUIDE_PUSH) {
                source = TRACE_SOURCE_PUSH;
                // 系统通知未开启时，弹出开启通知的引导
                if (!NotifyUtils.isNotificationsEnabled(getIMActivity())) {
                    NotificationGuide.showNotifyAlert(getIMActivity());
                }
            } else if (guideTipType == GuideType.GUIDE_WECHAT_BIND) {
                source = TRACE_SOURCE_WEIXIN;
                // Navigation happens only when a bind status has arrived and reports itself valid;
                // otherwise the tap is only traced.
                if (weChatBindVo != null && weChatBindVo.isValid()) {
                    ZRouter.navigation(getIMActivity(), weChatBindVo.bindAction);
                }
            }
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "im_guide_click", "click")
                    .appendParam("source", source)
                    .trace();
        });
        // Closing hides the bar only until the next guide check. Only WeChat closes are counted,
        // so the push guide shows again on the next resume if notifications are still off.
        closeTv.setOnClickListener(v -> {
            guideTipsView.setVisibility(View.GONE);
            if (guideTipType == GuideType.GUIDE_WECHAT_BIND) {
                // Each WeChat close adds one to the stored count; see
                // GUIDE_WECHAT_BIND_CLOSE_MAX_COUNT.
                saveCloseGuideWechatBind();
                IMCustomToast.show(getIMActivity(), "可在我的页面-绑定微信中进行设置");
            }
        });
    }


    /**
     * The observer is tied to the view's lifecycle, so it goes away with the view. loadData then
     * makes the view model post a list to it.
     */
    private void onObserveVM() {
        // 观察列表消息数据变化
        getVM().onTalkListData().observe(getViewLifecycleOwner(), this::updateListContent);

        getVM().loadData();
    }

    /**
     * If the adapter is empty, the new list is set directly with no diff. Otherwise the list is
     * diffed off the main thread against a snapshot of the current data, and submitData applies
     * the result.
     */
    public void updateListContent(List<JobMessageVO> newList) {
        if (messageAdapter == null) {
            return;
        }
        // Clearing pendingList here means any diff still running for an older list is dropped when
        // it reaches submitData.
        if (messageAdapter.getData().size() == 0) {
            pendingList = null;
            messageAdapter.setData(newList);
            setNoData();
            return;
        }
        // For example, lists A and then B arrive close together, so pendingList ends up as B. When
        // A's diff finishes, the reference check in submitData fails and A is dropped; only B's
        // result is applied, whichever diff finishes first.
        pendingList = newList;
        // The adapter's data is copied so the background diff works on a fixed old list.
        List<JobMessageVO> oldList = new ArrayList<>(messageAdapter.getData());
        // 在后台线程计算差异
        AppExecutors.getInstance().diskIO().execute(
                () -> {
                    // The true argument tells DiffUtil to report reordered rows as moves instead
                    // of as a removal plus an insertion.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                            new TalkListAdapter.DiffCallback(oldList, newList), true);
                    submitData(newList, diffResult);
                }
        );
    }

    /**
     * Runs on the main thread. It drops any result whose list is no longer pending, and sets the
     * new data on the adapter before dispatching the diff so the adapter already holds the new
     * rows when it is notified.
     */
    public void submitData(List<JobMessageVO> data, DiffUtil.DiffResult diffResult) {
        // 在主线程提交数据并刷新列表
        AppExecutors.getInstance().mainThread().execute(() -> {
            if (data != pendingList) {
                return;
            }
            pendingList = null;
            messageAdapter.setData(data);
            diffResult.dispatchUpdatesTo(messageAdapter);
            setNoData();
        });
    }

    /**
     * Shows the empty layout when the adapter has no real items. The blank-page trace is sent once
     * for each empty period, and the flag is reset when rows appear so the next empty period is
     * traced again.
     */
    private void setNoData() {
        if (messageAdapter.getRealItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            if (!isBlackPageExposure) {
                isBlackPageExposure = true;
                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "blankpageshow", "viewshow")
                        .appendParam("tab", "quanbu")
                        .trace();
            }
        } else {
            isBlackPageExposure = false;
            if (layoutNoData.getVisibility() == View.VISIBLE)
                layoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a two-item menu: position 0 pins or unpins, and position 1 deletes. Rows of type 2
     * get message wording and all other types get contact wording, and a pinned row shows the
     * unpin label instead.
     */
    private void showPopWindow(boolean isTop, final JobMessageVO data, View view) {
        if (data == null) {
            return;
        }

        // The popup is created once and reused. Its menu list and listener are replaced on every
        // call, so the listener always uses the current data and isTop.
        if (popupWindow == null) {
            popupWindow = new TalkListPopupWindow(getActivity());
        }

        String topTitle;
        String deleteTitle;
        String topText;
        String deleteText;
        if (data.type == 2) {
            topTitle = "置顶消息";
            deleteTitle = "删除信息";
        } else {
            topTitle = "置顶联系人";
            deleteTitle = "删除好友";
        }
        topText = isTop ? "取消置顶" : topTitle;
        deleteText = deleteTitle;

        TalkListPopupWindow.MenuItemInfo stickPostItem = new TalkListPopupWindow.MenuItemInfo(topText, 0, 0, false);
        TalkListPopupWindow.MenuItemInfo deletePostItem = new TalkListPopupWindow.MenuItemInfo(deleteText, 0, 1, false);
        List<TalkListPopupWindow.MenuItemInfo> menus = new ArrayList<>();
        menus.add(stickPostItem);
        menus.add(deletePostItem);
        popupWindow.setMenuList(menus);
        popupWindow.setOnMenuItemListener(position -> {
            // Position 0 always sends the opposite of isTop to the view model.
            if (position == 0) {
                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "more_top", "click")
                        .trace();
                if (isTop) {
                    getVM().setTop(false, data);
                } else {
                    getVM().setTop(true, data);
                }
            } else {
                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "more_delete", "click")
                        .trace();
                // Deletion goes to the view model only after the user confirms in the dialog.
                new CustomDialog.Builder(getActivity())
                        .setTitle("确定删除")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> getVM().delete(data))
                        .create().show();
            }
        });
        popupWindow.showOnAnchor(view, 4, 2);
    }

    /**
     * Row taps are handled only for TalkMessageVo rows that have a Talk; any other row does
     * nothing. The handler builds a FriendInfo, requests the other user's profile, then opens
     * NotifyMsgActivity for notification talks or ChatActivity for the rest.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, JobMessageVO data) {
            if (data instanceof TalkMessageVo) {
                FriendInfo.Builder builder = new FriendInfo.Builder();
                TalkMessageVo talk = (TalkMessageVo) data;
                Talk info = talk.talk;
                if (info == null) {
                    return;
                }
                String name;
                if (talk.userInfo == null) {
                    // Uses the cached user info name first, then the name on the talk's other-user
                    // info, and falls back to "未知" when neither exists.
                    name = (info.mTalkOtherUserInfo != null) ? info.mTalkOtherUserInfo.name : "未知";
                } else {
                    name = talk.userInfo.name;
                }
                builder.buildName(name);
                builder.buildAvatar(talk.portrait);
                builder.buildUid(info.mTalkOtherUserId);
                builder.buildSource(info.mTalkOtherUserSource);
                builder.buildTalkId(info.talkId);
                // The silent and pinned flags are set only when the talk has other-user info;
                // otherwise the builder keeps its own defaults.
                if (info.mTalkOtherUserInfo != null) {
                    builder.buildIsSilent(info.mTalkOtherUserInfo.isSilent);
                    builder.buildIsTop(info.mTalkOtherUserInfo.isStickPost);
                }
                // referId is "" when either the refer bean or its invitation is missing.
                String referId = null == talk.referBean || null == talk.referBean.getInvitation() ? "" : talk.referBean.getInvitation().id;

                IMUserToken imUserToken = new IMUserToken(info.mTalkOtherUserId, info.mTalkOtherUserSource, referId);
                // Asks for the other user's info before the next page opens, using the same id,
                // source and referId.
                IMUserInfoService.INSTANCE.fetchUserInfo(imUserToken, null, true);

                builder.buildRefer(talk.refer);
                builder.buildUserInfo(talk.userInfo);

                // Notification talks get the extra trace parameter type=tongzhi and open
                // NotifyMsgActivity instead of the chat page.
                if (NotifyMsgUtils.isNotityMsg(info)) {
                    ActionTrace.Builder actionBD = new ActionTrace.Builder(
                            pageInfo())
                            .with("imlist", "ImClick", "click")
                            .appendParam("im_buid", info.mTalkOtherUserId)
                            .appendParam("im_bsource", String.valueOf(info.mTalkOtherUserSource))
                            .appendParam("tab", TRACE_EXT_TAB_ALL)
                            .appendParam("type", "tongzhi");
                    actionBD.trace();
                    NotifyMsgActivity.start(getIMActivity(),
                            builder.create());
                } else {
                    ActionTrace.Builder actionBD = new ActionTrace.Builder(
                            pageInfo())
                            .with("imlist", "ImClick", "click")
                            .appendParam("im_buid", info.mTalkOtherUserId)
                            .appendParam("im_bsource", String.valueOf(info.mTalkOtherUserSource))
                            .appendParam("tab", TRACE_EXT_TAB_ALL);
                    actionBD.trace();
                    ChatActivity.start(getIMActivity(), builder.create());
                }

            }
        }

        @Override
        public boolean onLongClick(View view, JobMessageVO data) {
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "more", "slid")
                    .trace();
            // Only rows of type 0 or 2 are treated as TalkMessageVo and get the menu. The long
            // press is traced for every row, and false is returned in every case.
            if (data.type == 0 || data.type == 2) {
                TalkMessageVo talk = (TalkMessageVo) data;
                showPopWindow(talk.isTop(), talk, view);
            }
            return false;
        }
    };

    private void initEvents() {
    }

    /**
     * The view model is obtained once through ViewModelHelper with the hosting IM activity and
     * then cached.
     */
    private TalkListViewModel getVM() {
        if (talklistVM == null) {
            talklistVM = ViewModelHelper.getVM(getIMActivity(), TalkListViewModel.class);
        }
        return talklistVM;
    }

    /**
     * 显示推送通知引导布局
     */
    private boolean showPushGuideTip() {
        // 通知未开启时需要显示
        boolean pushGuideStatus = !NotifyUtils.isNotificationsEnabled(getIMActivity());
        // The text and guideTipType are set even when the bar is hidden, so after this call
        // guideTipType is always GUIDE_PUSH. It returns true only when the bar is shown for push.
        guideTipsView.setVisibility(pushGuideStatus ? View.VISIBLE : View.GONE);
        guideTipsTv.setText(getIMActivity().getString(R.string.im_guide_open_push_tip_txt));
        guideTipType = GuideType.GUIDE_PUSH;
        // The show trace is sent at most once per fragment instance, because hasTracePushGuide is
        // never reset.
        if (pushGuideStatus && !hasTracePushGuide) {
            // 埋点
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "im_guide_show", "viewshow")
                    .appendParam("source", TRACE_SOURCE_PUSH)
                    .trace();
            hasTracePushGuide = true;
        }
        return pushGuideStatus;
    }

    /**
     * 请求微信绑定数据
     */
    private void requestWeChatBindData() {
        // 不需要引导，或已绑定，不显示引导条
        if ((weChatBindVo != null && weChatBindVo.subscribe) || !needGuideWechatBindTip()) {
            // No request is made once the cached status says subscribed, or once the guide has
            // been closed the maximum number of times.
            return;
        }
        // The subscription is registered through addSubscription. onNext caches the status and
        // runs the full guide check again, so the push guide still wins.
        addSubscription(new GetWeChatBindStatusTask().exeForObservable()
                .subscribe(new SimpleSubscriber<WeChatBindVo>() {
                    @Override
                    public void onNext(WeChatBindVo vo) {
                        super.onNext(vo);
                        weChatBindVo = vo;
                        checkGuideTipStatus();
                    }
                }));
    }

    private boolean hasTracePushGuide;
    private boolean hasTraceGuideWeChat;

    /**
     * 引导微信绑定
     */
    private boolean guideWeChatBind() {
        // If the guide has been closed too often, this returns without touching the bar; the bar
        // keeps whatever showPushGuideTip just set, which is hidden when this runs from
        // checkGuideTipStatus.
        boolean needWeChatBindGuide = needGuideWechatBindTip();
        // 不需要引导，直接跳过
        if (!needWeChatBindGuide) {
            return false;
        }
        // The bar shows only after a status has arrived that is not subscribed. A null status,
        // meaning none fetched yet, hides it.
        boolean isGuideWeChat = weChatBindVo != null && !weChatBindVo.subscribe;
        guideTipsView.setVisibility(isGuideWeChat ? View.VISIBLE : View.GONE);
        guideTipsTv.setText(getIMActivity().getString(R.string.im_guide_wechat_bind_tip_txt));

        guideTipType = GuideType.GUIDE_WECHAT_BIND;
        if (isGuideWeChat && !hasTraceGuideWeChat) {
            // 埋点
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "im_guide_show", "viewshow")
                    .appendParam("source", TRACE_SOURCE_WEIXIN)
                    .trace();
            hasTraceGuideWeChat = true;
        }
        return isGuideWeChat;
    }

    /**
     * 检查引导显示条状态
     */
    private void checkGuideTipStatus() {
        // 先校验是否需要消息推送引导
        if (showPushGuideTip()) {
            // The push guide has priority; the WeChat guide is checked only when notifications are
            // already on.
            return;
        }
        // 再校验是否需要微信绑定引导
        if (guideWeChatBind()) {
        }
    }

    /**
     * The count is stored per user through ZStore.forUser(), so each user's close limit is tracked
     * separately.
     */
    private final String KEY_CLOSE_GUIDE_WECHAT_BIND_COUNT = "key_close_guide_wechat_bind_count";

    /**
     * Reads the stored count, adds one and writes it back; a missing key counts as 0.
     */
    private void saveCloseGuideWechatBind() {
        int count = getCloseGuideWechatBindCount();
        ZStore.forUser().putInt(KEY_CLOSE_GUIDE_WECHAT_BIND_COUNT, count + 1);
    }

    private int getCloseGuideWechatBindCount() {
        return ZStore.forUser().getInt(KEY_CLOSE_GUIDE_WECHAT_BIND_COUNT, 0);
    }

    private boolean needGuideWechatBindTip() {
        int count = getCloseGuideWechatBindCount();
        return count < GUIDE_WECHAT_BIND_CLOSE_MAX_COUNT;
    }

}
