/*
 * Runs a one-to-one chat screen. The peer comes either from three router-filled fields or from a
 * serialized FriendInfo extra, and the page closes itself when the peer's identity is incomplete.
 * After that it finds the views, wires the listeners, attaches ChatViewModel observers and then
 * asks for the first page of history. Several paths read and change the shared mFriendInfo: the
 * async talk lookup, the rebuilding of refer and sessionInfo from history, the basic-info and
 * cached-user responses, and the unfit events. The same object is passed to the adapter and the
 * input bar. Camera, album and crop results return through onActivityResult and are sent as image
 * messages. A creation event on RxBus makes an older chat page for the same peer close.
 */
package com.midavik.android.m.c.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.adapter.ChatAdapter;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.core.CommandLogic;
import com.midavik.android.m.c.im.core.IMChatMgr;
import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.OnlineNotificationHandler;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.midea.SoundRecordUtil;
import com.midavik.android.m.c.im.refer.IMReferHelper;
import com.midavik.android.m.c.im.refer.ReferBean;
import com.midavik.android.m.c.im.refer.ReferJsonParser;
import com.midavik.android.m.c.im.sessioninfo.SessionInfoHelper;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.view.ChatTopView;
import com.midavik.android.m.c.im.view.InputOptBar;
import com.midavik.android.m.c.im.view.dialog.ChatResumeDialog;
import com.midavik.android.m.c.im.vm.ChatUnfitViewModel;
import com.midavik.android.m.c.im.vm.ChatViewModel;
import com.midavik.android.m.c.im.vo.ChatBasicVo;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.IMUserInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.midavik.android.m.c.im.vo.InputMoreViewConfig;
import com.midavik.android.m.common.view.album.view.AlbumViewPage;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.trace.interf.ITracePageType;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;
import com.dortefen.client_framework.utils.viewutil.ViewUtil;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.ArrayUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * 聊天页面
 */
public class ChatActivity extends RxActivity implements OnlineNotificationHandler, ITracePageType {
    public static final String TAG = "ChatActivity";
    /**
     * Request codes that onActivityResult switches on to tell camera, album and crop results
     * apart. They must stay distinct from one another.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 3;
    public static final int CHOICE_FROM_ALBUM_REQUEST_CODE = 4;
    public static final int CROP_PHOTO_REQUEST_CODE = 5;


    /**
     * 路由传入的参数，三者齐全时用于构建 FriendInfo
     */
    String userMB;
    /**
     * -1 means "not set". onCreate builds a FriendInfo from the routed fields only when this is
     * not -1, and it also rejects any FriendInfo whose source is still -1.
     */
    int userSource = -1;
    String sessionInfo;

    /**
     * Text put into the input bar by initDefaultInputText when the page loads. It is passed on as
     * is, even when null.
     */
    String questionContent;

    /**
     * When true, initDefaultInputText switches the input bar into typing mode right after
     * prefilling the text.
     */
    boolean keyboard = false;

    private FriendInfo mFriendInfo;
    private View mTitleView;
    private Button mHeadBackView;
    private ImageView mHeadMoreView;
    private TextView mHeadNameTv;
    private TextView mHeadStatusTv;
    private TextView mHeadCompanyTv;
    private TextView mHeadJobTv;
    private View mOnlineView;
    private SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mRecyclerView;
    ChatAdapter mAdapter;
    private InputOptBar mInPutOptBar;

    private ChatResumeDialog mChatResumeDialog;

    private ChatTopView mChatTopView;

    private View mChatTopTip;
    private View mChatTopTipBt;

    /**
     * 拍摄的照片
     */
    private File tempFile;
    /**
     * Target handed to the camera through EXTRA_OUTPUT. It points at tempFile, as a content URI on
     * Android N and later or as a file URI before that.
     */
    private Uri photoUri = null;
    /**
     * Destination written into the crop intent. The CROP_PHOTO_REQUEST_CODE branch of
     * onActivityResult reads its path back, so cropPhoto must have set it before that result
     * arrives.
     */
    private Uri photoOutputUri = null;

    private ChatViewModel mChatViewModel;
    /**
     * Adapter item count recorded just before a pull-to-refresh history load. The more-history
     * observer uses it to work out which row to keep at the top.
     */
    private int oldCount = 0;

    /**
     * Created directly instead of through ViewModelHelper, so this activity instance owns its
     * unfit LiveData.
     */
    private final ChatUnfitViewModel mUnfitViewModel = new ChatUnfitViewModel();

    /**
     * Makes the impropertip_show trace fire at most once per activity instance, although
     * initUnfitState runs on every unfit change.
     */
    private boolean isTopTipExposure = false;

    /**
     * Puts the friend info under "param_friend_info", the key onCreate falls back to. A null
     * context does nothing at all.
     */
    public static void start(Context context, FriendInfo friendInfo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("param_friend_info", friendInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Injection runs before the field check below, so any values routed into userMB,
        // userSource and sessionInfo are already in place when it reads them.
        ZRouter.inject(this);

        // The routed values are used only when all three are present. For example, userMB "abc"
        // with userSource 2 and an empty sessionInfo fails this test, so the serialized extra is
        // read instead.
        if (!StringUtils.isEmpty(userMB) && userSource != -1 && !StringUtils.isEmpty(sessionInfo)) {
            mFriendInfo = new FriendInfo();
            mFriendInfo.mbUid = userMB;
            mFriendInfo.source = userSource;
            mFriendInfo.sessionInfo = sessionInfo;
        } else {
            mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("param_friend_info");
        }

        // A usable peer needs a non-empty mbUid, a source other than -1, and at least one of refer
        // and sessionInfo. The early return keeps the setup calls below from dereferencing a null
        // or partial FriendInfo.
        if (mFriendInfo == null || (StringUtils.isEmpty(mFriendInfo.refer)
                && StringUtils.isEmpty(mFriendInfo.sessionInfo))
                || StringUtils.isEmpty(mFriendInfo.mbUid) || mFriendInfo.source == -1) {
            finish();
            showFailTip("参数错误");
            return;
        }

        new ActionTrace.Builder(pageInfo()).with(getPageType(), "pageshow", "pageshow")
                .appendParam("im_buid", mFriendInfo.mbUid)
                .appendParam("im_bsource",
                        String.valueOf(mFriendInfo.source)).trace();


        // The order matters. initView finds the views that initListener wires, and initListener
        // creates mAdapter, which the observers in onObserveVM use. loadData comes last so the
        // observers are already attached when the first page is requested. initData's callback is
        // posted to the main thread, so it runs after onCreate has finished and the views exist.
        initData();
        initView();
        initListener();
        onObserveVM();
        loadData();

        // Posts this page's creation before subscribing. The identity check in the handler ignores
        // the page's own event in any case.
        registerDuplicatedChatEventHandler();
        initEvent();
    }

    /**
     * Callbacks given to ChatAdapter so it can reach this page. The ones with bodies read the
     * current message list, redraw a single row or hide the soft keyboard, and each checks for
     * null first.
     */
    private ChatPage chatPage = new ChatPage() {
        @Override
        public List<UIMessage> getMessageList() {
            // Returns null, not an empty list, when the adapter has not been created yet.
            if (mAdapter == null) {
                return null;
            }
            return mAdapter.getData();
        }

        @Override
        public void showInputOptBar() {

        }

        @Override
        public void hideInputOptBar() {

        }

        @Override
        public void moveToLastItem() {

        }

        @Override
        public void notifyItemChanged(int pos) {
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(pos);
            }
        }

        @Override
        public void setBottomToDefaultView() {

        }

        @Override
        public void setBottomView(View view) {

        }

        @Override
        public void showMoreLayout() {

        }

        @Override
        public void retractInputOptBar() {
            if (mInPutOptBar != null) {
                mInPutOptBar.hideSoftKeyboard();
            }
        }

        @Override
        public void hideSendMessage() {

        }

        @Override
        public void reEditMsg(String reEidtContent) {

        }
    };

    /**
     * Follows unfit changes posted under CHAT_SET_UNFIT_NOTIFY, for example from the settings
     * page. A matching peer gets its isUnfit copied and the top bar or tip refreshed.
     */
    private void initEvent() {
        addSubscription(RxBus.getInstance().toObservableOnMain(CHAT_SET_UNFIT_NOTIFY)
                .subscribe(new SimpleSubscriber<Event>() {
                    @Override
                    public void onNext(Event o) {
                        super.onNext(o);
                        // The payload type is checked before the unchecked cast below, so any
                        // other payload sent under the same tag is ignored instead of throwing.
                        if (o instanceof SimpleEvent && ((SimpleEvent<?>) o).getAttachObj() instanceof FriendInfo) {
                            SimpleEvent<FriendInfo> simpleEvent = (SimpleEvent<FriendInfo>) o;


                            FriendInfo friendInfo = simpleEvent.getAttachObj();

                            // Matches on mbUid alone; the source is not compared.
                            if (mFriendInfo != null && mFriendInfo.mbUid != null && mFriendInfo.mbUid.equals(friendInfo.mbUid)) {
                                mFriendInfo.isUnfit = friendInfo.isUnfit;
                                initUnfitState();
                            }
                        }
                    }
                }));
    }

    /**
     * Makes mFriendInfo.refer and sessionInfo agree with each other. It scans the loaded messages
     * from the end of the list backwards and uses only the first one that carries a non-empty
     * refer. For example, if messages 4 and 2 of five both have refers, only message 4's refer is
     * used.
     */
    private void checkRebuildSessionInfoAndRefer(final List<UIMessage> messageList) {
        if (mFriendInfo == null) {
            return;
        }
        boolean rebuild = false;
        if (!ArrayUtils.isEmpty(messageList)) {
            for (int i = messageList.size() - 1; i >= 0; i--) {
                UIMessage mes = messageList.get(i);
                if (mes != null && mes.getOriMsg() != null && !TextUtils.isEmpty(mes.getOriMsg().getRefer())) {
                    String refer = mes.getOriMsg().getRefer();
                    // sessionInfo 未从外部传进来，且sessioninfo为空
                    if (TextUtils.isEmpty(mFriendInfo.sessionInfo)) {
                        // With no sessionInfo known yet, it is derived from that message's refer
                        // together with the friend info.
                        mFriendInfo.sessionInfo =
                                SessionInfoHelper.getSessionInfoStrFromRefer(mFriendInfo, refer);
                    }
                    // sessionInfo 已经从外部获取到，重新组装refer
                    if (TextUtils.isEmpty(mFriendInfo.refer)) {
                        //重置mFriendInfo refer
                        mFriendInfo.refer =
                                IMReferHelper.getReferStr(refer, mFriendInfo.sessionInfo);
                    } else {
                        // An existing refer is rebuilt around the current sessionInfo. Without
                        // one, the message's refer is the base instead.
                        mFriendInfo.refer = IMReferHelper
                                .getReferStr(mFriendInfo.refer, mFriendInfo.sessionInfo);
                    }
                    rebuild = true;
                    break;
                }
            }
        }
        // Reached only when no message carried a refer. Refer alone derives sessionInfo, and
        // sessionInfo alone derives refer. When both are present or both are empty, sessionInfo is
        // rebuilt from the friend info as a whole.
        if (!rebuild) {
            if (!TextUtils.isEmpty(mFriendInfo.refer) && TextUtils
                    .isEmpty(mFriendInfo.sessionInfo)) {
                mFriendInfo.sessionInfo = SessionInfoHelper
                        .getSessionInfoStrFromRefer(mFriendInfo, mFriendInfo.refer);
            } else if (!TextUtils.isEmpty(mFriendInfo.sessionInfo) && TextUtils
                    .isEmpty(mFriendInfo.refer)) {
                mFriendInfo.refer =
                        IMReferHelper.getReferStrFromSessionInfo(
                                mFriendInfo.sessionInfo);
            } else {
                mFriendInfo.sessionInfo =
                        SessionInfoHelper.getSessionInfoStrFromFriendInfo(mFriendInfo);
            }
        }
    }

    /**
     * Public tag so other pages can post unfit changes for a peer; initEvent listens for it.
     */
    public static final String CHAT_SET_UNFIT_NOTIFY = "CHAT_SET_UNFIT_NOTIFY";

    /**
     * Tag shared by every chat page to announce that it was created.
     */
    private final String CHAT_NEW_PAGE_CREATED = "CHAT_NEW_PAGE_CREATED";

    private void registerDuplicatedChatEventHandler() {
        postChatNewCreateEvent();
        addSubscription(RxBus.getInstance().toObservableOnMain(CHAT_NEW_PAGE_CREATED)
                .subscribe(new SimpleSubscriber<Event>() {
                    @Override
                    public void onNext(Event o) {
                        super.onNext(o);
                        if (o instanceof SimpleEvent && ((SimpleEvent<?>) o).getAttachObj() instanceof ChatCreateData) {
                            final SimpleEvent<ChatCreateData> event = (SimpleEvent<ChatCreateData>) o;
                            ChatCreateData shopCartLadderPriceData = event.getAttachObj();
                            if (shopCartLadderPriceData != null) {
                                // Identity comparison skips the page's own payload. Any other live
                                // page showing the same mbUid finishes itself, so an older page
                                // closes when a newer one for the same peer starts.
                                if (shopCartLadderPriceData.currentPage != ChatActivity.this) {
                                    if (mFriendInfo != null && mFriendInfo.mbUid != null && mFriendInfo.mbUid.equals(shopCartLadderPriceData.mbId)) {
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Payload of the creation event. currentPage is compared by reference only, and mbId by
     * equals.
     */
    private static class ChatCreateData {
        public Object currentPage;
        public String mbId;

        ChatCreateData(String mbId, Object chatActivity) {
            this.mbId = mbId;
            this.currentPage = chatActivity;
        }
    }

    private void postChatNewCreateEvent() {
        // Falls back to an empty id without friend info. That value never equals the non-empty
        // mbUid that onCreate requires of a live page.
        String mid = mFriendInfo == null ? "" : mFriendInfo.mbUid;
        SimpleEvent<ChatCreateData> simpleEvent =
                new SimpleEvent<>(CHAT_NEW_PAGE_CREATED, new ChatCreateData(mid, this));
        RxBus.getInstance().postEvent(simpleEvent);
    }

    private void initData() {
        // Asks the IM layer for the recent talk with this peer. The callback may arrive on another
        // thread, so all work is posted to the main thread before it touches mFriendInfo or the
        // views. With no talk, silent and stick-top are reset to false, while isUnfit and the
        // banner stay as they are.
        IMChatMgr.getInstance().getTalkByIdAsync(mFriendInfo.mbUid, mFriendInfo.source, new RecentTalkManager.GetTalkByIdCb() {
            @Override
            public void done(int i, String s, Talk talk) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (talk == null) {
                        mFriendInfo.isSilent = false;
                        mFriendInfo.isStickPost = false;
                    } else {
                        mFriendInfo.isSilent = talk.isSilent();
                        mFriendInfo.isStickPost = talk.isStickPost();
                        mFriendInfo.isUnfit = ImUtils.isUnfit(talk);
                        initUnfitState();
                    }
                });
            }
        });
    }

    private void initDefaultInputText() {
        mInPutOptBar.setText(questionContent);
        if (keyboard) {
            mInPutOptBar.switchToInputMode();
        }
    }

    /**
     * The top bar and the unfit tip are never shown at the same time: unfit shows the tip and
     * hides the bar. The method relies on initView having run, because it reads mChatTopTip's
     * visibility directly.
     */
    private void initUnfitState() {
        ViewUtil.setVisible(mChatTopView, mFriendInfo.isUnfit ? View.GONE : View.VISIBLE);
        ViewUtil.setVisible(mChatTopTip, mFriendInfo.isUnfit ? View.VISIBLE : View.GONE);
        // Reads the visibility after ViewUtil has set it, so the exposure trace matches what is
        // really on screen.
        if (mChatTopTip.getVisibility() == View.VISIBLE && !isTopTipExposure) {
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "impropertip_show",
                    "viewshow").trace();
            isTopTipExposure = true;
        }
    }

    private void initView() {
        // The header views are looked up inside the head container, so their IDs resolve within
        // that subtree only.
        View contYainer = findViewById(R.id.im_chat_head_container);
        mHeadBackView = contYainer.findViewById(R.id.head_bar_left_button);
        mHeadMoreView = contYainer.findViewById(R.id.im_head_right_btn);
        mTitleView = contYainer.findViewById(R.id.head_bar_title_layout);
        mHeadNameTv = contYainer.findViewById(R.id.head_bar_name_tv);
        mHeadStatusTv = contYainer.findViewById(R.id.head_bar_online_state_tv);
        mHeadCompanyTv = contYainer.findViewById(R.id.head_bar_company_tv);
        mHeadJobTv = contYainer.findViewById(R.id.head_bar_job_tv);
        mOnlineView = contYainer.findViewById(R.id.head_bar_online_view);

        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recyclerview);

        mChatTopView = findViewById(R.id.im_chat_top_container);
        mChatTopTip = findViewById(R.id.chat_tip_ll);
        mChatTopTipBt = findViewById(R.id.chat_tip_bt);

        mInPutOptBar = findViewById(R.id.im_chat_input_container);
        // Passes the same FriendInfo object the page keeps in mFriendInfo.
        mInPutOptBar.setFriendInfo(mFriendInfo);
    }

    private void initListener() {
        // finish() runs first. The null check only guards the trace that follows it.
        mHeadBackView.setOnClickListener(v -> {
            finish();
            if (null == mFriendInfo) {
                return;
            }
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "name_back", "click")
                    .appendParam("im_buid", mFriendInfo.mbUid)
                    .appendParam("im_bsource",
                            String.valueOf(mFriendInfo.source))
                    .trace();
        });

        mHeadMoreView.setOnClickListener(v -> {
            gotoChatSetting();

            if (null == mFriendInfo) {
                return;
            }
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "name_more", "click")
                    .appendParam("im_buid", mFriendInfo.mbUid)
                    .appendParam("im_bsource",
                            String.valueOf(mFriendInfo.source))
                    .trace();
        });

        // Handles the "more" grid of the input bar by comparing each item's visible label. The
        // case labels must match the texts from InputMoreViewConfig exactly, and getText must not
        // be null, because a Java switch on a null String throws.
        mInPutOptBar.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getAdapter() != null && adapterView.getAdapter().getItem(i) != null
                        && adapterView.getAdapter().getItem(i) instanceof InputMoreViewConfig.Item) {
                    InputMoreViewConfig.Item item = (InputMoreViewConfig.Item) adapterView.getAdapter().getItem(i);
                    switch (item.getText()) {
                        case ("视频聊天"):
                            if (mFriendInfo != null) {
                                // Shows the busy state until the getChatCheckVideoData observer
                                // receives the server check. Only then is the video call started,
                                // with its own permission check.
                                setOnBusy(true);
                                getVM().checkVideoTask(mFriendInfo.sessionInfo, true);
                            }
                            new ActionTrace.Builder(pageInfo()).with(getPageType(), "InputVideoCall", "click")
                                    .trace();
                            break;
                        case ("语音聊天"):
                            if (mFriendInfo != null) {
                                setOnBusy(true);
                                getVM().checkVideoTask(mFriendInfo.sessionInfo, false);
                            }
                            new ActionTrace.Builder(pageInfo()).with(getPageType(), "InputVoiceCall", "click")
                                    .trace();
                            break;
                        case ("相册"):
                            // The input panel is folded away before the picker opens, so it does
                            // not cover the page when the user comes back.
                            mInPutOptBar.retractInputOptBar();
                            //打开相册
                            openPicture();
                            break;
                        case ("拍摄"):
                            mInPutOptBar.retractInputOptBar();
                            //打开摄像头
                            openCamera();
                            break;
                    }
                }
            }
        });

        // After sending, the list is redrawn following a 300 ms delay. With more than two rows it
        // is also scrolled smoothly to the last one. The Handler uses the main looper because the
        // click arrives on the main thread.
        mInPutOptBar.setSendClickListener(() -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getItemCount() > 2) {
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }, 300);

        });

        // Only acts while the resume button is enabled. setTopView enables it when deliveryFlag is
        // 0, and a successful send disables it.
        mChatTopView.setResumeClickListener(v -> {
            if (mChatTopView.getResumeEnable()) {
                new ActionTrace.Builder(pageInfo()).with(getPageType(), "resume", "click")
                        .trace();
                openResumeDialog();
            }
        });

        // Asks for the opposite of the current state. setNoDisturb changes the bar only once the
        // server callback reports the outcome.
        mChatTopView.setDisturbClickListener(v -> setNoDisturb(!mChatTopView.getDisturbEnable()));

        // The unfit toggle is handed to mUnfitViewModel, and its result comes back through the
        // getUnfitData observer.
        mChatTopView.setUnfitClickListener(v -> {
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "improper",
                    "click").trace();
            mUnfitViewModel.unfitClickHandler(this, mFriendInfo.sessionInfo,
                    mFriendInfo.mbUid);
        });

        mChatTopTipBt.setOnClickListener((v) -> {
            gotoChatSetting();
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "impropertip_click",
                    "click").trace();
        });

        // Pull-to-refresh loads older history. The current count is recorded first, because the
        // more-history observer needs it to keep the reading position.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            oldCount = mAdapter.getItemCount();
            getVM().loadMoreHistoryMsgs();
        });
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);


        // The adapter is created here and not in initView, which is why onObserveVM must run after
        // initListener.
        mAdapter = new ChatAdapter(this.pageInfo(), this, mFriendInfo, chatPage);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // Touching the list hides the keyboard and the quick-reply panel. Returning false lets the
        // RecyclerView go on to scroll and handle clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideIMSoftKeyboard();
                mInPutOptBar.hideQuickReplyOnly();
                return false;
            }
        });

        // A tap on the avatar logs other_avatar. If the peer has a profile action,
        // clickOtherPortrait then logs name_click as well.
        mAdapter.setHeadPortraitJobResumeListener(v -> {
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "other_avatar",
                    "click").trace();
            clickOtherPortrait();
        });

        mTitleView.setOnClickListener(v -> clickOtherPortrait());
    }

    private void gotoChatSetting() {
        ChatSettingActivity.start(ChatActivity.this, mFriendInfo);
    }


    /**
     * The dialog is built on first use and reused afterwards. Its confirm callback sends the
     * resume, and the outcome arrives through the getSendResumeData observer.
     */
    private void openResumeDialog() {
        if (mChatResumeDialog == null) {
            mChatResumeDialog = new ChatResumeDialog(this, () -> {
                if (mFriendInfo != null) {
                    setOnBusy(true);
                    getVM().sendResumeTask(mFriendInfo.sessionInfo);
                }
            });
        }
        new ActionTrace.Builder(pageInfo()).with(getPageType(), "resumePopup", "viewshow")
                .trace();

        mChatResumeDialog.show();
    }

    /**
     * The refuse trace is logged even when the method returns early. A result code of 0 counts as
     * success and shows the requested state. Any other code puts the bar back to the opposite
     * state and shows the matching failure tip.
     */
    private void setNoDisturb(boolean isCheck) {
        new ActionTrace.Builder(pageInfo()).with(getPageType(), "refuse", "click")
                .trace();
        if (mFriendInfo == null || mChatTopView == null) {
            return;
        }
        RecentTalkManager.getInstance().setSilenceAsync(mFriendInfo.mbUid, mFriendInfo.source, isCheck,
                new ClientManager.CallBack() {
                    @Override
                    public void done(int i, String s) {
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            if (i == 0) {
                                mChatTopView.setDisturbEnable(isCheck);
                                if (isCheck) {
                                    showSuccessTip("设置免打扰成功");
                                } else {
                                    showSuccessTip("解除免打扰成功");
                                }
                            } else {
                                mChatTopView.setDisturbEnable(!isCheck);
                                if (isCheck) {
                                    showFailTip("设置免打扰失败");
                                } else {
                                    showFailTip("解除免打扰失败");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Asks for the camera permission group before starting the camera. On denial, the dialog
     * callback gets a null view to open the system settings, and a non-null view to show the
     * permission text as a toast.
     */
    private void openCamera() {
        new ActionTrace.Builder(pageInfo()).with(getPageType(), "photograph", "click")
                .trace();
        YCPermissions.with(this).permission(Permission.Group.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        startCamera();
                    }

                    @Override
                    public void noPermission(List<PermissionState> list) {
                        String text = PermissionTextUtils.getPermissionStr(list);
                        PermissionAllowDialog.show(ChatActivity.this, (View v) -> {
                                    if (v == null) {
                                        // 用户禁止，引导开启
                                        YCPermissions.gotoPermissionSettings(ChatActivity.this);
                                    } else {
                                        //用户禁止，给个提示
                                        IMCustomToast.showAlert(ChatActivity.this, text);
                                    }
                                },
                                text);
                    }
                });
    }

    private void startCamera() {
        try {
            // The file goes into the app's external pictures directory, and createTempFile adds
            // random characters after the prefix. If the directory is null, createTempFile uses
            // the default temp directory. On failure nothing is launched.
            tempFile = File.createTempFile("IMG_${Date().time}", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // From Android N on, passing a file URI to another app throws FileUriExposedException, so
        // a FileProvider content URI is used instead. Its authority, the package name plus
        // ".fileProvider", must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".fileProvider", tempFile);
        } else {
            photoUri = Uri.fromFile(tempFile);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, TAKE_PHOTO_REQUEST_CODE);
    }

    private void openPicture() {
        new ActionTrace.Builder(pageInfo()).with(getPageType(), "album", "click")
                .trace();
        // Asks for storage permission, then opens the in-app album limited to one picture.
        // onActivityResult reads the choice from the "response" extra.
        YCPermissions.with(this).permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        Intent intentPhoto = new Intent(ChatActivity.this, AlbumViewPage.class);
                        intentPhoto.putExtra("max_count", 1);
                        startActivityForResult(intentPhoto, CHOICE_FROM_ALBUM_REQUEST_CODE);
                    }

                    @Override
                    public void noPermission(List<PermissionState> list) {
                        String text = PermissionTextUtils.getPermissionStr(list);
                        PermissionAllowDialog.show(ChatActivity.this, (View v) -> {
                                    if (v == null) {
                                        // 用户禁止，引导开启
                                        YCPermissions.gotoPermissionSettings(ChatActivity.this);
                                    } else {
                                        //用户禁止，给个提示
                                        IMCustomToast.showAlert(ChatActivity.this, text);
                                    }
                                },
                                text);
                    }
                });
    }

    /**
     * Needs both camera and microphone permission. It refuses while CommandLogic reports a call in
     * progress; otherwise it builds an initiator command of type "video" from the local user and
     * this peer and starts the call.
     */
    private void openVideoActivity() {
        YCPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        if (CommandLogic.isChatting()) {
                            IMCustomToast.showFail(ChatActivity.this, "正在进行音视频聊天，无法使用视频聊天功能。");
                            return;
                        }
                        boolean isVideo = true;
                        WRTCCallCommand callCommand = WRTCCallCommand.getInitiatorCallCommand(
                                isVideo ? "video" : "audio",
                                IMSDKMgr.getInstance().getUserId(),
                                IMSDKMgr.getInstance().getSource(),
                                mFriendInfo.mbUid,
                                mFriendInfo.source,
                                mFriendInfo.avatar,
                                mFriendInfo.name,
                                mFriendInfo.refer,
                                null
                        );
                        CommandLogic.startCall(IMSDKMgr.getInstance().getIMToken(), IMSDKMgr.getInstance().getDeviceId(), ChatActivity.this, callCommand);
                    }

                    @Override
                    public void noPermission(List<PermissionState> list) {
                        String text = PermissionTextUtils.getPermissionStr(list);
                        PermissionAllowDialog.show(ChatActivity.this, (View v) -> {
                                    if (v == null) {
                                        // 用户禁止，引导开启
                                        YCPermissions.gotoPermissionSettings(ChatActivity.this);
                                    } else {
                                        //用户禁止，给个提示
                                        IMCustomToast.showAlert(ChatActivity.this, text);
                                    }
                                },
                                text);
                    }
                });
    }

    /**
     * Same flow as the video call but for voice: only the microphone permission is needed and the
     * command type is "audio".
     */
    private void openAudioActivity() {
        YCPermissions.with(this)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        if (CommandLogic.isChatting()) {
                            IMCustomToast.showFail(ChatActivity.this, "正在进行音视频聊天，无法使用语音聊天功能。");
                            return;
                        }
                        boolean isVideo = false;
                        WRTCCallCommand callCommand = WRTCCallCommand.getInitiatorCallCommand(
                                isVideo ? "video" : "audio",
                                IMSDKMgr.getInstance().getUserId(),
                                IMSDKMgr.getInstance().getSource(),
                                mFriendInfo.mbUid,
                                mFriendInfo.source,
                                mFriendInfo.avatar,
                                mFriendInfo.name,
                                mFriendInfo.refer,
                                null
                        );
                        CommandLogic.startCall(IMSDKMgr.getInstance().getIMToken(), IMSDKMgr.getInstance().getDeviceId(), ChatActivity.this, callCommand);
                    }

                    @Override
                    public void noPermission(List<PermissionState> list) {
                        String text = PermissionTextUtils.getPermissionStr(list);
                        PermissionAllowDialog.show(ChatActivity.this, (View v) -> {
                                    if (v == null) {
                                        // 用户禁止，引导开启
                                        YCPermissions.gotoPermissionSettings(ChatActivity.this);
                                    } else {
                                        //用户禁止，给个提示
                                        IMCustomToast.showAlert(ChatActivity.this, text);
                                    }
                                },
                                text);
                    }
                });
    }


    @Override
    protected void onResume() {
        // Reloads the do-not-disturb switch from the locally held talk state each time the page
        // returns, so a change made on another page shows up here.
        if (mFriendInfo != null) {
            mChatTopView.setDisturbEnable(RecentTalkManager.getInstance().isSilent(mFriendInfo.mbUid, mFriendInfo.source));
        }
        super.onResume();
    }

    /**
     * Prefills the input and requests the first page of history. The observers attached in
     * onObserveVM handle the reply.
     */
    private void loadData() {
        initDefaultInputText();
        getVM().getFirstPageHistoryMsgs();
    }

    /**
     * Looked up lazily and kept, so every caller uses the same ChatViewModel instance.
     */
    public ChatViewModel getVM() {
        if (mChatViewModel == null) {
            mChatViewModel = ViewModelHelper.getVM(this, ChatViewModel.class);
        }
        return mChatViewModel;
    }

    private void onObserveVM() {
        //im第一次初始化
        getVM().init(mFriendInfo);

        //第一次加载最新消息
        getVM().getChatListLiveData().observe(this, msgs -> {
            // The first page replaces the list, jumps without animation to the bottom once there
            // are more than two rows, and ends the refresh spinner.
            mAdapter.update(msgs);
            if (mAdapter.getItemCount() > 2) {
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
            mSmartRefreshLayout.finishRefresh();
        });

        //刷新加载更多
        getVM().getMoreChatListLiveData().observe(this, msgs -> {
            mAdapter.update(msgs);
            if (mAdapter.getItemCount() > 2) {
                // Puts the newest of the just-loaded older messages at the top of the screen. For
                // example, with oldCount 20 and 35 messages now, scrollPos is 14, the last of the
                // 15 new rows. The result is clamped to between 0 and the last row.
                int scrollPos = msgs.size() - oldCount - 1;
                if (scrollPos > mAdapter.getItemCount() - 1) {
                    scrollPos = mAdapter.getItemCount() - 1;
                }
                final int finalScrollPos = scrollPos < 0 ? 0 : scrollPos;
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(finalScrollPos, 0);
            }
            mSmartRefreshLayout.finishRefresh();
        });

        //刷新历史消息
        getVM().getHistoryListLiveData().observe(this, msgs -> {
            //更新sessioninfo 和 refer
            checkRebuildSessionInfoAndRefer(msgs);
            //获取chat BasicData
            requestChatBasicData();
        });

        // A true flag jumps to the bottom once there are more than two rows and redraws every row;
        // a false flag does nothing.
        getVM().getRefreshListLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                if (mAdapter.getItemCount() > 2) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        getVM().getOtherShowedLastMsgIdLiveData().observe(this, otherShowedMsgId -> {
            // The peer's read marker only moves forward. For example, with 100 stored, an incoming
            // 98 or 100 is ignored and 105 is applied and scrolled to.
            if (otherShowedMsgId <= mAdapter.getOtherShowedLastMsgId()) {
                return;
            }
            mAdapter.setOtherShowedLastMsgId(otherShowedMsgId);
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() > 2) {
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        //获取chat 基本信息
        getVM().getChatBasicLiveData().observe(this, chatBasicVo -> {
            // With no basic info from the server, getCacheUser falls back to cached user data. Its
            // answer arrives in the getUserInfoMutableLiveData observer below.
            if (chatBasicVo == null) {
                getCacheUser();
            } else {
                mFriendInfo.setChatBasicVo(chatBasicVo);
                setTopView();

                mAdapter.setFriendInfo(mFriendInfo);
                mAdapter.notifyDataSetChanged();
            }
        });

        getVM().getChatCheckVideoData().observe(this, chatCheckVideoVo -> {
            // The busy state is cleared before anything else, even for a null result. A true flag
            // starts the call of the requested kind, while a false flag shows the server message
            // when there is one.
            setOnBusy(false);
            if (chatCheckVideoVo == null) {
                return;
            }
            if (chatCheckVideoVo.flag) {
                if (chatCheckVideoVo.isVideo) {
                    openVideoActivity();
                } else {
                    openAudioActivity();
                }
            } else {
                if (StringUtils.isEmpty(chatCheckVideoVo.msg)) {
                    return;
                }
                showFailTip(chatCheckVideoVo.msg);
            }

        });

        getVM().getSendResumeData().observe(this, chatSendResumeVo -> {
            setOnBusy(false);
            if (chatSendResumeVo == null) {
                return;
            }
            // popType 0 counts as delivered: the resume button is disabled and popData, when
            // present, is shown as a success tip. Any other popType shows popData as a failure
            // tip.
            if (chatSendResumeVo.popType == 0) {
                new ActionTrace.Builder(pageInfo()).with(getPageType(), "resume_reach",
                        "success").trace();
                //消息发送成功
                if (mChatTopView == null) {
                    return;
                }
                mChatTopView.setResumeEnable(false);
                if (StringUtils.isEmpty(chatSendResumeVo.popData)) {
                    return;
                }
                showSuccessTip(chatSendResumeVo.popData);
            } else {
                if (StringUtils.isEmpty(chatSendResumeVo.popData)) {
                    return;
                }
                showFailTip(chatSendResumeVo.popData);
            }
        });

        getVM().getUserInfoMutableLiveData().observe(this, new Observer<IMUserInfo>() {
            @Override
            public void onChanged(IMUserInfo imUserInfo) {
                if (imUserInfo == null) {
                    return;
                }
                // Maps the cached user onto a new ChatBasicVo with only five fields copied, so the
                // header and the adapter render with what the cache holds.
                ChatBasicVo vo = new ChatBasicVo();
                vo.bUserName = imUserInfo.name;
                vo.imageUrl = imUserInfo.pic;
                vo.entName = imUserInfo.companyname;
                vo.userPosition = imUserInfo.catename;
                vo.infoSalary = imUserInfo.salary;

                mFriendInfo.setChatBasicVo(vo);
                setTopView();

                mAdapter.setFriendInfo(mFriendInfo);
                mAdapter.notifyDataSetChanged();
            }
        });

        getVM().getFriendInfoData().observe(this, friendInfo -> {
            if (friendInfo == null) {
                return;
            }
            // Replaces the shared object, so every handler that reads mFriendInfo from then on
            // sees the view model's copy.
            mFriendInfo = friendInfo;
        });

        mUnfitViewModel.getUnfitData().observe(this, it -> {
            if (it != null) {
                // Only a successful pair whose value is "1" or "0" changes isUnfit; any other
                // value leaves it unchanged. The banner is refreshed for every non-null result.
                if (it.first) {
                    if ("1".equals(it.second)) {
                        mFriendInfo.isUnfit = true;
                    } else if ("0".equals(it.second)) {
                        mFriendInfo.isUnfit = false;
                    }
                }

                initUnfitState();
            }

        });
    }


    private void requestChatBasicData() {
        // Sends the current sessionInfo; the response arrives through the getChatBasicLiveData
        // observer.
        getVM().getChatBasicData(mFriendInfo.sessionInfo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the page is passed to the input bar's sound handling before normal
        // dispatch, so the bar also sees gestures that end outside its own bounds.
        mInPutOptBar.settingSound(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared sound recorder once the page is gone.
        SoundRecordUtil.destory();
    }

    private void cropPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1 crop with a circular frame and grants it read
        // access to the source URI. The output goes to a timestamped file, whose URI is kept in
        // photoOutputUri for the result branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //这里的uri是原图片的uri
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //circleCrop：圆形裁剪框
        intent.putExtra("circleCrop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        String path = "/sdcard/" + System.currentTimeMillis() + ".jpg";
        photoOutputUri = Uri.parse("file:///" + path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(intent, CROP_PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker sends nothing.
        if (resultCode == RESULT_OK) {
            File file = null;
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    // tempFile was set by startCamera just before the camera launched.
                    if (tempFile.exists()) {
                        sendPictureMessage(tempFile);
                    } else {
                        CustomToast.show(mContext, "找不到照片");
                    }
                    break;
                case CHOICE_FROM_ALBUM_REQUEST_CODE:
                    // 从相册中选择
                    UploadImgResponseBean responseBean = (UploadImgResponseBean) data.getSerializableExtra("response");
                    if (responseBean == null) {
                        return;
                    }
                    if (null != responseBean.pics && responseBean.pics.size() > 0) {
                        try {
                            file = new File(responseBean.pics.get(0).localPath);
                            if (file.exists()) {
                                sendPictureMessage(file);
                            } else {
                                CustomToast.show(mContext, "找不到照片");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CROP_PHOTO_REQUEST_CODE:
                    // 裁剪输出的图片路径
                    File compressMap = new File(photoOutputUri.getPath());

                    if (compressMap.exists()) {
                        sendPictureMessage(compressMap);
                    } else {
                        CustomToast.show(mContext, "找不到照片");
                    }
                    break;
            }
        }
    }

    public void getCacheUser() {
        // Needs a peer id and a refer. Without them no cache request is made and the header stays
        // unfilled.
        if (StringUtils.isEmpty(mFriendInfo.mbUid) || StringUtils.isEmpty(mFriendInfo.mbUid) || StringUtils.isEmpty(mFriendInfo.refer)) {
            return;
        }
        String customProtocol = "";
        ReferBean referBean = null;
        try {
            referBean = ReferJsonParser.parser(mFriendInfo.refer);
        } catch (JSONException e) {
            IMLog.logE(TAG, String.format("refer:%s-->error:%s", mFriendInfo.refer, e));
            e.printStackTrace();
        }
        // The invitation id from the parsed refer becomes the token's custom protocol. If parsing
        // fails, the error is logged and an empty protocol is used.
        if (referBean != null && referBean.getInvitation() != null) {
            customProtocol = referBean.getInvitation().id;
        }

        IMUserToken token = new IMUserToken(mFriendInfo.mbUid, mFriendInfo.source, customProtocol);
        getVM().getCacheUser(token);
    }

    public void setTopView() {
        // Fills the header from the basic info already stored on mFriendInfo. An activeState of 1
        // shows the online label and dot, and empty company or position texts hide their views.
        if (mFriendInfo.chatBasicVo == null) {
            return;
        }

        ChatBasicVo vo = mFriendInfo.chatBasicVo;
        //姓名
        String realName = ImUtils.getIMNickName(vo.bUserName);
        mHeadNameTv.setText(realName);
        //是否在线
        int activeState = vo.activeState;
        if (1 == activeState) {
            mHeadStatusTv.setText("在线");
            mHeadStatusTv.setVisibility(View.VISIBLE);
            mOnlineView.setVisibility(View.VISIBLE);
        } else {
            mHeadStatusTv.setVisibility(View.GONE);
            mOnlineView.setVisibility(View.GONE);
        }
        //公司
        if (!StringUtils.isEmpty(vo.entName)) {
            mHeadCompanyTv.setText(vo.entName);
            mHeadCompanyTv.setVisibility(View.VISIBLE);
        } else {
            mHeadCompanyTv.setVisibility(View.GONE);
        }
        //职位
        if (!StringUtils.isEmpty(vo.userPosition)) {
            mHeadJobTv.setText(vo.userPosition);
            mHeadJobTv.setVisibility(View.VISIBLE);
        } else {
            mHeadJobTv.setVisibility(View.GONE);
        }

        if (mChatTopView == null) {
            return;
        }

        // A deliveryFlag of 0 enables the resume button; any other value disables it.
        if (vo.deliveryFlag == 0) {
            mChatTopView.setResumeEnable(true);
        } else {
            mChatTopView.setResumeEnable(false);
        }
    }

    public void clickOtherPortrait() {
        // Navigates only when the peer's basic info carries an action, which ZRouter then opens;
        // without one, taps on the avatar or title do nothing here.
        if (mFriendInfo != null && mFriendInfo.chatBasicVo != null && !StringUtils.isEmpty(mFriendInfo.chatBasicVo.action)) {
            // 个人详情埋点
            new ActionTrace.Builder(pageInfo()).with(getPageType(), "name_click", "click")
                    .appendParam("im_buid", mFriendInfo.mbUid)
                    .appendParam("im_bsource",
                            String.valueOf(mFriendInfo.source))
                    .trace();
            ZRouter.navigation(this, mFriendInfo.chatBasicVo.action);
        }
    }

    public void sendPictureMessage(File file) {
        // Sending needs a refer; without one the picture is dropped silently. The file checks
        // below protect IMMessageMgr from a null or deleted path.
        if (TextUtils.isEmpty(mFriendInfo.refer)) {
            return;
        }

        Logger.d("[InputOptBar.sendPictureMessage] toUid : " + mFriendInfo.mbUid);
        if (null == file) {
            Logger.d("发送图片消息，收到的图片文件为null");
            return;
        }
        if (!file.exists()) {
            Logger.d("发送图片消息，文件不存在");
            return;
        }
        IMMessageMgr.sendIMImageMsg(file.getPath(), mFriendInfo.mbUid, mFriendInfo.refer, mFriendInfo.source);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after finish is requested, so a back tap never leaves it open
        // over the next screen.
        hideIMSoftKeyboard();
    }

    @Override
    public String getPageType() {
        // Page type attached to every ActionTrace that this activity logs.
        return "imdetails";
    }

    @Override
    public boolean isShowOnlineNotification() {
        // Answers false when asked whether online notifications should be shown while this page is
        // in front.
        return false;
    }
}
