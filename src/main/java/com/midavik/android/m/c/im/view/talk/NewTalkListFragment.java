/*
 * Shows the "xinzhaohu" tab of the conversation list with data from NewTalkListViewModel. The
 * observer is attached and loadData called on the first onResume after each view is created. While
 * the adapter holds no rows an update is set directly; otherwise a diff against the adapter's
 * current data runs on the disk IO executor, and the main thread applies only the result for the
 * newest scheduled list, tracked in pendingList. The empty-state layout and its trace follow the
 * real item count, taps open the chat page, and long presses open a top/delete menu.
 */
package com.midavik.android.m.c.im.view.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.HomeFromKey;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.core.IMUserInfoService;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.midavik.android.m.c.im.vo.JobMessageVO;
import com.midavik.android.m.c.im.vo.TalkMessageVo;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.bangbang.uicomponents.dialog.CustomDialog;
import com.dortefen.bangbang.uicomponents.recyclerview.LinearLayoutManagerWrapper;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewTalkListFragment extends RxFragment {
    public static final String TAG = "NewTalkListFragment";
    /**
     * Stays true until the first onResume of each view. The observer is attached and data loaded
     * only at that point.
     */
    private boolean isFirstLoad = true;

    /**
     * The newest list sent to the diff executor, or null once applied; submitData drops any result
     * for a different list.
     */
    private List<JobMessageVO> pendingList;

    private RecyclerView recyclerView;
    private TalkListAdapter messageAdapter;

    private View layoutNoData;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView refreshTv;
    /**
     * True while the empty layout is showing and its exposure trace has been sent; cleared once
     * rows exist, so each new empty stretch is traced once.
     */
    private boolean isBlackPageExposure = false;

    public static NewTalkListFragment createInstance() {
        return new NewTalkListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.im_list_talk, container, false);
        // Reset on each new view because the observer is bound to getViewLifecycleOwner and is
        // dropped with the old view; without this a recreated view would never observe or load
        // again.
        isFirstLoad = true;
        initNoDataLayout(rootView);
        initTalkList(rootView);
        return rootView;
    }

    private void lazyLoad() {
        onObserveVM();
    }

    private void initNoDataLayout(View v) {
        layoutNoData = v.findViewById(R.id.layout_no_data);
        noDataIv = v.findViewById(R.id.no_data_img_iv);
        noDataIv.setImageResource(R.drawable.ic_no_message);
        refreshTv = layoutNoData.findViewById(R.id.refresh);
        refreshTv.setVisibility(View.VISIBLE);
        refreshTv.setText(getResources().getString(R.string.im_no_message_btn_text));
        // Leads back to the home page from the empty state and records the click with this tab's
        // name.
        refreshTv.setOnClickListener(v12 -> {
            //这里需要返回首页
            ZRouter.navigation(getIMActivity(), HomeFromKey.MAIN_FOR_HOME);
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "blankpageclick", "click")
                    .appendParam("tab", "xinzhaohu")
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
        if (isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTalkList(View rootView) {
        recyclerView = rootView.findViewById(R.id.conversation_list);
        // The second argument is the same tab string this fragment uses in its traces.
        messageAdapter = new TalkListAdapter(mActivity, "xinzhaohu");
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mActivity));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(itemClickListener);
        // Adds 70 dp of empty space after the last row as an adapter footer.
        Space space = new Space(getIMActivity());
        space.setMinimumHeight(ScreenUtils.dp2px(70));
        messageAdapter.addFootView(space);
    }

    private void onObserveVM() {

        // The observer is attached before loadData runs, so a value posted by that call reaches
        // this view; delivery stops when the view lifecycle ends.
        getVM().onTalkListData().observe(getViewLifecycleOwner(), messageVOList -> updateListContent(messageVOList));
        getVM().loadData();

    }

    public void updateListContent(List<JobMessageVO> messageVOList) {
        if (messageAdapter != null) {
            // With no rows shown there is nothing to diff against, so the whole list is set and
            // redrawn at once; pendingList is left as it is.
            if (messageAdapter.getData().size() == 0) {
                messageAdapter.setData(messageVOList);
                messageAdapter.notifyDataSetChanged();
                setNoData();
            } else {
                pendingList = messageVOList;
                AppExecutors.getInstance().diskIO().execute(() -> {
                    // The old side is read on the background thread when the task runs, so it is
                    // whatever the adapter holds at that moment; passing true also detects moved
                    // rows.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                            new TalkListAdapter.DiffCallback(messageAdapter.getData(), messageVOList), true
                    );
                    submitData(messageVOList, diffResult);
                });
            }
        }
    }

    public void submitData(List<JobMessageVO> messageVOList, DiffUtil.DiffResult diffResult) {
        AppExecutors.getInstance().mainThread().execute(() -> {
            // Example: lists B then C are scheduled, so pendingList is C; B's result sees C and
            // returns, C's result matches, is applied, and pendingList becomes null. A null
            // pendingList lets any result through.
            if (pendingList != null && pendingList != messageVOList) {
                return;
            }
            pendingList = null;
            // Data is swapped before dispatchUpdatesTo so the notified positions already match the
            // new list; both run on the main thread because they touch the RecyclerView.
            messageAdapter.setData(messageVOList);
            diffResult.dispatchUpdatesTo(messageAdapter);
            setNoData();

        });

    }

    private void setNoData() {
        // Zero real items shows the empty layout and sends the blank-page trace only on entering
        // that state; any rows reset the flag and hide the layout.
        if (messageAdapter.getRealItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            if (!isBlackPageExposure) {
                isBlackPageExposure = true;

                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "blankpageshow", "viewshow")
                        .appendParam("tab", "xinzhaohu")
                        .trace();
            }
        } else {
            isBlackPageExposure = false;
            if (layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.GONE);
            }
        }

    }

    private TalkListPopupWindow popupWindow;

    /**
     * The popup object is created once and reused, but its menu and listener are rebuilt on every
     * call so they hold this row's message and its current top state.
     */
    private void showPopWindow(boolean isStickTop, final JobMessageVO messageVO, View anchor) {
        if (popupWindow == null) {
            popupWindow = new TalkListPopupWindow(getActivity());
        }
        // The first item's label depends on whether the row is already on top.
        TalkListPopupWindow.MenuItemInfo menuItemInfo0 = new TalkListPopupWindow.MenuItemInfo(
                (isStickTop ? "取消置顶" : "置顶联系人"), 0, 0, false);

        TalkListPopupWindow.MenuItemInfo menuItemInfo1 = new TalkListPopupWindow.MenuItemInfo(
                "删除好友", 0, 1, false);

        List<TalkListPopupWindow.MenuItemInfo> menuItemInfos = new ArrayList<>();
        menuItemInfos.add(menuItemInfo0);
        menuItemInfos.add(menuItemInfo1);
        popupWindow.setMenuList(menuItemInfos);

        // Index 0 is the top toggle and asks the view model for the opposite of isStickTop; any
        // other index is delete, which runs only from the confirm dialog's positive button.
        popupWindow.setOnMenuItemListener(index -> {
            if (index == 0) {
                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "more_top", "click")
                        .trace();

                if (isStickTop) {
                    getVM().setTop(false, messageVO);
                } else {
                    getVM().setTop(true, messageVO);
                }
            } else {
                new ActionTrace.Builder(pageInfo())
                        .with("imlist", "more_delete", "click")
                        .trace();

                CustomDialog customDialog =
                        new CustomDialog.Builder(getActivity()).setTitle("确定删除")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", (dialog, which) -> getVM().delete(messageVO)).create();
                customDialog.show();
            }
        });

        popupWindow.showOnAnchor(anchor, 4, 2);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onClick(View v, JobMessageVO message) {
            // Only TalkMessageVo rows open a chat; other row types do nothing on tap.
            if (message instanceof TalkMessageVo) {
                FriendInfo.Builder builder = new FriendInfo.Builder();
                TalkMessageVo talkMessageVo = (TalkMessageVo) message;
                Talk t = talkMessageVo.talk;
                // The name falls back from the row's userInfo to the talk's other-user info, then
                // to a fixed placeholder when both are missing.
                builder.buildName(talkMessageVo.userInfo == null
                        ? (t == null || t.mTalkOtherUserInfo == null ? "未知" : t.mTalkOtherUserInfo.name)
                        : talkMessageVo.userInfo.name);
                builder.buildAvatar(talkMessageVo.portrait);
                // Without a talk the chat page still opens, but with no uid, source, talk id,
                // trace or user-info fetch.
                if (t != null) {
                    new ActionTrace.Builder(pageInfo())
                            .with("imlist", "ImClick", "click")
                            .appendParam("im_buid", t.mTalkOtherUserId)
                            .appendParam("im_bsource", String.valueOf(t.mTalkOtherUserSource))
                            .appendParam("tab", "xinzhaohu")
                            .trace();

                    builder.buildUid(t.mTalkOtherUserId);
                    builder.buildSource(t.mTalkOtherUserSource);
                    builder.buildTalkId(t.talkId);
                    if (t.mTalkOtherUserInfo != null) {
                        builder.buildIsSilent(t.mTalkOtherUserInfo.isSilent);
                        builder.buildIsTop(t.mTalkOtherUserInfo.isStickPost);
                    }

                    // Empty when the row has no refer bean or the bean has no invitation.
                    String jobId = talkMessageVo.referBean == null ? ""
                            : (talkMessageVo.referBean.getInvitation() == null ? "" : talkMessageVo.referBean.getInvitation().id);
                    // 拉取用户详情
                    IMUserToken token = new IMUserToken(
                            t.mTalkOtherUserId, t.mTalkOtherUserSource, jobId
                    );
                    IMUserInfoService.INSTANCE.fetchUserInfo(token, null, true);
                }

                builder.buildRefer(talkMessageVo.refer);
                builder.buildUserInfo(talkMessageVo.userInfo);
                // 启动聊天页
                ChatActivity.start(getIMActivity(), builder.create());
            }
        }

        @Override
        public boolean onLongClick(View v, JobMessageVO message) {
            new ActionTrace.Builder(pageInfo())
                    .with("imlist", "more", "slid")
                    .trace();

            // The long-press trace is sent for every row; only type 0 rows are cast to
            // TalkMessageVo and get the menu, and both branches return false.
            if (message.type == 0) {
                TalkMessageVo talkMessageVo = (TalkMessageVo) message;
                showPopWindow(talkMessageVo.isTop(), talkMessageVo, v);
                return false;
            } else {
                return false;
            }
        }
    };

    private void initEvents() {

    }

    private NewTalkListViewModel talklistVM;

    /**
     * Obtained once through ViewModelHelper with the host activity, then cached in talklistVM for
     * this fragment's lifetime.
     */
    private NewTalkListViewModel getVM() {
        if (talklistVM == null) {
            talklistVM = ViewModelHelper.getVM(getIMActivity(), NewTalkListViewModel.class);
        }
        return talklistVM;
    }
}
