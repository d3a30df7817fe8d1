/*
 * Shows the per-chat settings for one contact, received as a FriendInfo in the launch intent. The
 * screen has a contact card, switches for pin to top, do not disturb, one-click unfit and block,
 * and entries for greeting settings and reporting. Each switch handler starts an asynchronous
 * request and moves its callback onto the main thread. On success the switch keeps the new state;
 * on failure it is put back to the old one. mFriendInfo is shared state: the pin and unfit results
 * write to it and post it on RxBus. Views and listeners are set up before the intent is read, and
 * a missing FriendInfo finishes the screen before initData and observeVM run.
 */
package com.midavik.android.m.c.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.view.SettingSelectView;
import com.midavik.android.m.c.im.view.SettingSwitchView;
import com.midavik.android.m.c.im.vm.ChatUnfitViewModel;
import com.midavik.android.m.c.im.vo.ChatBasicVo;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.RecentTalkManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.trace.interf.ITracePageType;
import com.dortefen.hrg.platform.router.ZRouter;

public class ChatSettingActivity extends RxActivity implements ITracePageType {

    private IMHeadBar mHeadBar;
    private View mInformContainer;
    private SimpleDraweeView mHeadView;
    private TextView mInformNameTv;
    private TextView mInformCompanyTv;
    private TextView mInformJobTv;
    private SettingSwitchView mTopView;
    private SettingSwitchView mNoDisturbView;
    private SettingSwitchView mUnfitView;
    private SettingSwitchView mPullBackView;
    private SettingSelectView mGreetingView;
    private SettingSelectView mReportView;

    /**
     * Read from the launch intent in onCreate; when it is null the screen finishes before any code
     * that uses it without a check.
     */
    private FriendInfo mFriendInfo;

    //一键不合适viewModel
    private final ChatUnfitViewModel mUnfitViewModel = new ChatUnfitViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        initView();
        initListener();

        // The key must match the one written by start.
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("param_friend_info");
        if (mFriendInfo == null) {
            finish();
            return;
        }
        new ActionTrace.Builder(pageInfo())
                .with("imdetails_set", "more_pageshow", "pageshow")
                .appendParam("im_buid", mFriendInfo.mbUid)
                .appendParam("im_bsource", String.valueOf(mFriendInfo.source))
                .trace();

        initData();
        observeVM();
    }

    public void initView() {
        mHeadBar = findViewById(R.id.message_setting_header);
        mInformContainer = findViewById(R.id.layout_message_inform_view);
        mHeadView = findViewById(R.id.message_head_portrait);
        mInformNameTv = findViewById(R.id.message_inform_name_tv);
        mInformCompanyTv = findViewById(R.id.message_inform_company_tv);
        mInformJobTv = findViewById(R.id.message_inform_job_tv);
        mTopView = findViewById(R.id.layout_message_top_view);
        mNoDisturbView = findViewById(R.id.layout_message_no_disturb_view);
        mUnfitView = findViewById(R.id.layout_message_unfit_view);
        mPullBackView = findViewById(R.id.layout_message_pull_back_view);
        mGreetingView = findViewById(R.id.layout_message_greeting_view);
        mReportView = findViewById(R.id.layout_message_report_view);
    }

    public void initListener() {
        mHeadBar.setOnBackClickListener(v -> {
            finish();
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "back_click", "click")
                    .trace();
        });
        mInformContainer.setOnClickListener(v -> {
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "more_nameclick", "click")
                    .trace();
            // The contact card does nothing unless the chat info carries a non-empty action route.
            if (mFriendInfo == null || mFriendInfo.chatBasicVo == null || StringUtils.isEmpty(mFriendInfo.chatBasicVo.action)) {
                return;
            }
            ZRouter.navigation(this, mFriendInfo.chatBasicVo.action);
        });
        //招呼语点击
        mGreetingView.setSelectClickListener(v -> {
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "more_hello", "click")
                    .trace();
            ZRouter.navigation(this, "/cim/greetingsetting");
        });
        mTopView.setSwitchChangeListener((buttonView, isChecked) -> {
            // Only presses count; the callbacks below call setSwitchCheck, and without this guard
            // those programmatic changes would send the request again.
            if (!buttonView.isPressed()) {
                return;
            }
            setTop(isChecked);
        });
        mNoDisturbView.setSwitchChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            setNoDisturb(isChecked);
        });
        mUnfitView.setSwitchChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            // The trace records the requested state, not the result, which arrives later through
            // observeVM.
            setUnfit(isChecked);
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "more_refuse", "click")
                    .appendParam("current_status", isChecked ? "1" : "0")
                    .trace();
        });
        mPullBackView.setSwitchChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "more_block", "click")
                    .appendParam("current_status", isChecked ? "1" : "0")
                    .trace();
            // Checked means add to the blacklist and unchecked means remove, each with its own
            // success or failure handling.
            if (isChecked) {
                setBlock();
            } else {
                setUnBlock();
            }
        });
    }

    public void initData() {
        mHeadBar.setTitle(getString(R.string.im_message_setting_title));
        mTopView.setTitleTv(getString(R.string.im_message_top));
        mNoDisturbView.setTitleTv(getString(R.string.im_message_no_disturb));
        mUnfitView.setTitleTv(getString(R.string.im_message_set_unfit));
        //一键不合适状态
        initUnfitState();
        mPullBackView.setTitleTv(getString(R.string.im_message_pull_back));
        mGreetingView.setTitleTv(getString(R.string.im_message_greeting));
        initReportView();
        //信息数据展示
        setInformView();

        //初始化开关状态
        mTopView.setSwitchCheck(mFriendInfo.isStickPost);
        // Silence state is read synchronously, keyed by the contact's id and source, while block
        // state below is fetched asynchronously.
        mNoDisturbView.setSwitchCheck(RecentTalkManager.getInstance().isSilent(mFriendInfo.mbUid, mFriendInfo.source));
        // The block switch keeps its layout default until the callback in checkBlock arrives.
        checkBlock();
    }

    private void observeVM() {
        mUnfitViewModel.getUnfitData().observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> booleanStringPair) {
                // A null pair is ignored. Otherwise first says whether the request succeeded and
                // second holds the requested state, where "1" means unfit and "0" means fit.
                if (booleanStringPair != null) {
                    // On success isUnfit is updated and the changed FriendInfo is posted. A
                    // success with any other value in second still posts the event but leaves
                    // isUnfit as it was.
                    if (booleanStringPair.first) {
                        //设置不合适
                        if ("1".equals(booleanStringPair.second)) {
                            mFriendInfo.isUnfit = true;
                        } else if ("0".equals(booleanStringPair.second)) {
                            //设置合适
                            mFriendInfo.isUnfit = false;
                        }
                        //发送事件
                        RxBus.getInstance().postEvent(new SimpleEvent<Object>("CHAT_SET_UNFIT_NOTIFY", mFriendInfo));
                    } else {
                        // On failure the switch is set back to the opposite of the request: a
                        // failed "1" turns it off and sets isUnfit false, and a failed "0" turns
                        // it back on.
                        if ("1".equals(booleanStringPair.second)) {
                            mUnfitView.setSwitchCheck(false);
                            mFriendInfo.isUnfit = false;
                        } else if ("0".equals(booleanStringPair.second)) {
                            mUnfitView.setSwitchCheck(true);
                            mFriendInfo.isUnfit = true;
                        }
                    }
                }
            }
        });
    }

    private void initUnfitState() {
        mUnfitView.setSwitchCheck(mFriendInfo.isUnfit);
    }

    private void initReportView() {
        mReportView.setTitleTv(getString(R.string.im_message_report));
        // The report entry is shown, wired and traced as displayed only when the chat info has a
        // non-empty report URL; otherwise it is hidden.
        final ChatBasicVo chatBasicVo = mFriendInfo.chatBasicVo;
        if (chatBasicVo != null && !TextUtils.isEmpty(chatBasicVo.reportUrl)) {
            mReportView.setVisibility(View.VISIBLE);
            mReportView.setSelectClickListener(v -> {
                ZRouter.navigation(this, chatBasicVo.reportUrl);
                new ActionTrace.Builder(pageInfo())
                        .with("imdetails_set", "report", "click")
                        .trace();
            });
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set", "report_show", "viewshow")
                    .trace();
        } else {
            mReportView.setVisibility(View.GONE);
        }
    }

    public void setInformView() {
        // Without chat info, the card keeps its layout defaults.
        if (mFriendInfo == null || mFriendInfo.chatBasicVo == null) {
            return;
        }
        final ChatBasicVo chatBasicVo = mFriendInfo.chatBasicVo;
        String imNickName = ImUtils.getIMNickName(chatBasicVo.bUserName);
        mInformNameTv.setText(imNickName);
        if (!StringUtils.isEmpty(chatBasicVo.entName)) {
            mInformCompanyTv.setText(chatBasicVo.entName);
            mInformCompanyTv.setVisibility(View.VISIBLE);
        } else {
            mInformCompanyTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(chatBasicVo.userPosition)) {
            mInformJobTv.setText(chatBasicVo.userPosition);
            mInformJobTv.setVisibility(View.VISIBLE);
        } else {
            mInformJobTv.setVisibility(View.GONE);
        }
        // An empty image URL leaves whatever image the layout already shows.
        if (!StringUtils.isEmpty(chatBasicVo.imageUrl)) {
            mHeadView.setImageURI(Uri.parse(chatBasicVo.imageUrl));
        }
    }

    private void setUnfit(boolean isUnfit) {
        // The view model receives the session info and contact id; its outcome comes back only
        // through the unfit LiveData observed in observeVM.
        if (isUnfit) {
            mUnfitViewModel.unfitClickHandler(this, mFriendInfo.sessionInfo, mFriendInfo.mbUid);
        } else {
            mUnfitViewModel.cancelUnfitServerState(this, mFriendInfo.sessionInfo, mFriendInfo.mbUid);
        }
    }

    private void setTop(final boolean isCheck) {
        if (mFriendInfo == null || mTopView == null) {
            return;
        }
        // The trace is sent before the request, so it records the attempted state whether or not
        // the call succeeds.
        new ActionTrace.Builder(pageInfo())
                .with("imdetails_set", "more_Topping", "click")
                .appendParam("current_status", isCheck ? "1" : "0")
                .trace();
        RecentTalkManager.getInstance().setTopAsync(mFriendInfo.mbUid, mFriendInfo.source, isCheck, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, String errorMessage) {
                // The SDK callback may arrive off the main thread, so every view update and tip is
                // posted to the main thread. An errorCode of 0 is success; any other code reverts
                // the switch.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (errorCode == 0) {
                        mTopView.setSwitchCheck(isCheck);
                        // On success the stored pin flag is updated and the FriendInfo is
                        // broadcast under "im_friend_info_update".
                        mFriendInfo.isStickPost = isCheck;
                        RxBus.getInstance().postEvent(new SimpleEvent<Object>("im_friend_info_update", mFriendInfo));
                        if (isCheck) {
                            showSuccessTip("设置置顶成功");
                        } else {
                            showSuccessTip("解除置顶成功");
                        }
                    } else {
                        mTopView.setSwitchCheck(!isCheck);
                        if (isCheck) {
                            showFailTip("设置置顶失败");
                        } else {
                            showFailTip("解除置顶失败");
                        }
                    }
                });
            }
        });
    }

    private void setNoDisturb(final boolean isCheck) {
        if (mFriendInfo == null || mPullBackView == null) {
            return;
        }
        new ActionTrace.Builder(pageInfo())
                .with("imdetails_set", "more_disturb", "click")
                .appendParam("current_status", isCheck ? "1" : "0")
                .trace();
        // Unlike setTop, a successful change here updates only the switch; nothing is stored in
        // mFriendInfo and no event is posted.
        RecentTalkManager.getInstance().setSilenceAsync(mFriendInfo.mbUid, mFriendInfo.source, isCheck, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (errorCode == 0) {
                        mNoDisturbView.setSwitchCheck(isCheck);
                        if (isCheck) {
                            showSuccessTip("设置免打扰成功");
                        } else {
                            showSuccessTip("解除免打扰成功");
                        }
                    } else {
                        mNoDisturbView.setSwitchCheck(!isCheck);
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

    private void checkBlock() {
        if (mFriendInfo == null || mPullBackView == null) {
            return;
        }

        IMSDKMgr.isBlackedAsync(mFriendInfo.mbUid, mFriendInfo.source, new ContactsManager.IsBlackedCb() {
            @Override
            public void done(final int errorCode, String errorMessage, final int isBlacked) {
                ChatSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The switch is on only when the query succeeds and isBlacked is 1; any
                        // error shows the contact as not blocked.
                        mPullBackView.setSwitchCheck(errorCode == 0 && isBlacked == 1);
                    }
                });
            }
        });
    }

    private void setBlock() {
        if (mFriendInfo == null || mPullBackView == null) {
            return;
        }
        IMSDKMgr.addBlackListAsync(mFriendInfo.mbUid, mFriendInfo.source, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, String errorMessage) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    // A successful block leaves the switch on; a failure turns it back off.
                    if (errorCode == 0) {
                        showSuccessTip("拉黑成功");
                        mPullBackView.setSwitchCheck(true);
                    } else {
                        mPullBackView.setSwitchCheck(false);
                        showFailTip("拉黑失败");
                    }
                });

            }
        });
    }

    private void setUnBlock() {
        if (mFriendInfo == null || mPullBackView == null) {
            return;
        }
        IMSDKMgr.deleteBlackListAsync(mFriendInfo.mbUid, mFriendInfo.source, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, String errorMessage) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    // A successful unblock leaves the switch off; a failure turns it back on.
                    if (errorCode == 0) {
                        showSuccessTip("解除拉黑成功");
                        mPullBackView.setSwitchCheck(false);
                    } else {
                        mPullBackView.setSwitchCheck(true);
                        showFailTip("解除拉黑失败");
                    }
                });

            }
        });
    }


    /**
     * A null context is ignored; otherwise the FriendInfo is put into the intent under the key
     * onCreate reads.
     */
    public static void start(Context ctx, FriendInfo friendInfo) {
        if (ctx == null) {
            return;
        }
        Intent startIntent = new Intent(ctx, ChatSettingActivity.class);
        startIntent.putExtra("param_friend_info", friendInfo);
        ctx.startActivity(startIntent);
    }

    @Override
    public String getPageType() {
        return "imdetails_set";
    }
}
