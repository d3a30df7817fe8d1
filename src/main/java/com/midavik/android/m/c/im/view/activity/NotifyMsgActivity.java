/*
 * Shows the messages of one notification conversation. The FriendInfo passed through start picks
 * the conversation: it sets the header title, goes to the adapter and initialises ChatViewModel.
 * The ViewModel's list LiveData then replaces mMessageList, refreshes the adapter and scrolls to
 * the end. Once the observer is in place, the first page of history is requested and the unread
 * count is cleared. As a ChatPage, the activity gives the adapter the current message list and
 * handles its refresh and scroll calls.
 */
package com.midavik.android.m.c.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.adapter.NotifyMsgAdapter;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.vm.ChatViewModel;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.base.RxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息页（"/cim/notityMsg"）：通知会话的消息卡片，只读，没有输入栏
 */
public class NotifyMsgActivity extends RxActivity implements ChatPage {

    private FriendInfo mFriendInfo;
    private RecyclerView mRecyclerView;
    private NotifyMsgAdapter mAdapter;
    private List<UIMessage> mMessageList = new ArrayList<>();

    public static void start(Context context, FriendInfo friendInfo) {
        // With no context, nothing starts and nothing is reported.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NotifyMsgActivity.class);
        intent.putExtra("param_friend_info", friendInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_msg);
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("param_friend_info");
        // Without the extra the page closes at once, since the code below has no conversation to
        // show.
        if (mFriendInfo == null) {
            finish();
            return;
        }
        IMHeadBar headBar = findViewById(R.id.notify_msg_header);
        headBar.setTitle(mFriendInfo.name);
        headBar.setOnBackClickListener(v -> finish());

        mRecyclerView = findViewById(R.id.notify_msg_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NotifyMsgAdapter(pageInfo(), this, mFriendInfo, this);
        mRecyclerView.setAdapter(mAdapter);

        ChatViewModel viewModel = ViewModelHelper.getVM(this, ChatViewModel.class);
        viewModel.init(mFriendInfo);
        // Tied to this activity's lifecycle, so updates arrive only while it is started and stop
        // once it is destroyed.
        viewModel.getChatListLiveData().observe(this, list -> {
            // The ViewModel's list becomes the one getMessageList returns, so that method always
            // gives the latest list the adapter received.
            mMessageList = list;
            mAdapter.update(list);
            moveToLastItem();
        });
        viewModel.getFirstPageHistoryMsgs();
        viewModel.clearUnread();
    }

    @Override
    public List<UIMessage> getMessageList() {
        return mMessageList;
    }

    @Override
    public void notifyItemChanged(int index) {
        mAdapter.notifyItemChanged(index);
    }

    @Override
    public void moveToLastItem() {
        // Skips an empty list; otherwise it scrolls to the last index, for example position 4 of 5
        // items.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    // 通知页没有输入栏，以下操作无事可做
    @Override
    public void setBottomView(View view) {
    }

    @Override
    public void showInputOptBar() {
    }

    @Override
    public void hideInputOptBar() {
    }

    @Override
    public void retractInputOptBar() {
    }

    @Override
    public void showMoreLayout() {
    }

    @Override
    public void reEditMsg(String text) {
    }

    @Override
    public void setBottomToDefaultView() {
    }

    @Override
    public void hideSendMessage() {
    }
}
