/*
 * Runs the settings screen for automatic chat greetings: one switch turns the feature on or off,
 * and a vertical list lets the user choose greeting templates. Settings are requested from the
 * view model, and its observer sets the switch, shows the list and subtitle only when the feature
 * is open, and refills the item list before refreshing the adapter. A switch press or a template
 * change sends the open flag and the comma-joined selected ids back through the view model. Each
 * request sets the busy state, and the update-state or open-state observers clear it.
 */
package com.midavik.android.m.c.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.adapter.ChatGreetSetAdapter;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.view.SettingSwitchView;
import com.midavik.android.m.c.im.vm.ChatGreetSetViewModel;
import com.midavik.android.m.c.im.vo.ChatGreetSetVo;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;

import java.util.ArrayList;
import java.util.List;

public class ChatGreetSetActivity extends RxActivity implements ChatGreetSetAdapter.OnCheckedChangedListener {

    private IMHeadBar mGreetSettingHeader;
    private IMTextView mSubTitleTv;
    private SettingSwitchView mSwLayout;
    private RecyclerView mRvSwitch;
    private List<ChatGreetSetVo.TemplatesBean> mItemBeams;
    private ChatGreetSetAdapter mChatGreetSetAdapter;
    private ChatGreetSetViewModel mChatGreetSetViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActionTrace.Builder(pageInfo())
                .with("imdetails_set_hello", "hello_pageshow", "pageshow")
                .trace();
        setContentView(R.layout.activity_chat_greet_set);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mGreetSettingHeader = findViewById(R.id.greet_setting_header);
        mSubTitleTv = findViewById(R.id.im_subtitle);
        mSwLayout = findViewById(R.id.sw_layout);
        mRvSwitch = findViewById(R.id.rv_switch);
        // Created before initData passes it to the adapter constructor; the data observer later
        // clears and refills this same list in place.
        mItemBeams = new ArrayList<>();
    }

    private void initData() {
        mGreetSettingHeader.setTitle(getString(R.string.im_message_greeting));
        mSwLayout.setTitleTv(getString(R.string.im_message_auto_greeting));
        mChatGreetSetAdapter = new ChatGreetSetAdapter(pageInfo(), this, mItemBeams);
        mRvSwitch.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvSwitch.setAdapter(mChatGreetSetAdapter);
    }

    private void initListener() {
        mGreetSettingHeader.setOnBackClickListener(v -> {
                    finish();
                    new ActionTrace.Builder(pageInfo())
                            .with("imdetails_set_hello", "back_click", "click")
                            .trace();
                }
        );
        mChatGreetSetAdapter.setOnCheckedChangedListener(this);
        // Each completed update clears the busy state set by the switch or template handlers and
        // shows a success tip.
        getVM().getUpdateState().observe(this, aBoolean -> {
            setOnBusy(false);
            showSuccessTip("修改成功");
        });
        getVM().getGreetSetVoMutableLiveData().observe(this, chatGreetSetVo -> {
            if (chatGreetSetVo == null) return;
            // Only the string "1" counts as open; any other value, including null, unchecks the
            // switch and hides the list and subtitle.
            boolean equals = "1".equals(chatGreetSetVo.getOpen());
            mSwLayout.setSwitchCheck(equals);
            mRvSwitch.setVisibility(equals ? View.VISIBLE : View.GONE);
            mSubTitleTv.setVisibility(equals ? View.VISIBLE : View.GONE);
            // A null or empty template list leaves the items already shown untouched.
            if (chatGreetSetVo.getTemplates() != null && chatGreetSetVo.getTemplates().size() > 0) {
                mItemBeams.clear();
                mItemBeams.addAll(chatGreetSetVo.getTemplates());
                mChatGreetSetAdapter.notifyDataSetChanged();
            }
        });
        getVM().getGreetSetData();
        // Clears the busy state when the open-state result arrives.
        getVM().getOpenState().observe(this, aBoolean -> setOnBusy(false));
        mSwLayout.setSwitchChangeListener((buttonView, isChecked) -> {
            // Ignores check changes not made by a press, such as setSwitchCheck from the data
            // observer, so syncing the switch does not send an update.
            if (!buttonView.isPressed()) {
                return;
            }
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails_set_hello", "hello_allclick", "click")
                    .appendParam("current_status", isChecked ? "1" : "0")
                    .trace();
            mRvSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mSubTitleTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            setOnBusy(true);
            // Turning off sends "-1", not "0"; the current template selection is sent in both
            // cases.
            getVM().updateGreetSetData(isChecked ? "1" : "-1", getSelectedIds());
        });
    }

    private ChatGreetSetViewModel getVM() {
        // Fetched once on first use and reused by every later call.
        if (mChatGreetSetViewModel == null) {
            mChatGreetSetViewModel = ViewModelHelper.getVM(this, ChatGreetSetViewModel.class);
        }
        return mChatGreetSetViewModel;
    }

    @Override
    public void onCheckChanged() {
        // A template toggle always sends "1" as the open flag, because the list is only visible
        // while the feature is open.
        if (mChatGreetSetAdapter != null) {
            getVM().updateGreetSetData("1", getSelectedIds());
            setOnBusy(true);
        }
    }

    public String getSelectedIds() {
        if (mChatGreetSetAdapter == null) return "";
        List<Integer> ids = mChatGreetSetAdapter.getSelectedId();
        String idArray = "";
        // Example: selected ids 3 and 7 give "3,7"; no selection, or no adapter yet, gives an
        // empty string.
        if (ids.size() > 0) {
            idArray = TextUtils.join(",", ids);
        }
        return idArray;
    }

    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatGreetSetActivity.class);
        context.startActivity(intent);
    }

}
