/*
 * Extends the generic chat screen for a job seeker talking to a recruiter. After the base onCreate
 * builds the chat views and otherUserInfo, it builds a Talk from the peer's id and source and
 * installs MessageChatAdapter. It then adds a header bar with job, resume and report buttons to
 * the message list and puts one common-phrase item in the more panel. A phrase chosen on the
 * selection screen comes back through onActivityResult and replaces the text in the input box.
 */
package com.midavik.android.m.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.gmacs.activity.GmacsChatActivity;
import com.android.gmacs.view.SendMoreLayout;
import com.common.gmacs.parse.talk.Talk;
import com.midavik.android.common.im.adapter.MessageChatAdapter;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.m.R;

/**
 * 求职者与招聘者的聊天页：在通用聊天页上加职位详情、我的简历、举报入口和常用语
 * intent: userInfo（GmacsUiUtil.createToChatActivity 给出），或 userid、usersource 对方（通用聊天页读取）
 */
public class MessageChatActivity extends GmacsChatActivity {
    /**
     * The request code a returned phrase must carry to be applied.
     */
    private static final int REQUEST_RELAY = 300;

    /** 当前会话（对方id在 mTalkOtherUserId） */
    Talk mTalk;
    ListView chatListView;
    ListAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because otherUserInfo and the chat views used below come from the base
        // class.
        super.onCreate(savedInstanceState);
        // This Talk only carries the peer's id and source, which is enough for the adapter.
        mTalk = new Talk();
        mTalk.mTalkOtherUserId = otherUserInfo.userId;
        mTalk.mTalkOtherUserSource = otherUserInfo.userSource;
        setChatAdapter(new MessageChatAdapter(this, mTalk));
        chatListView = (ListView) findViewById(R.id.gmacs_chat_list);
        // The adapter is read back from the list view after setChatAdapter has installed it.
        chatAdapter = chatListView.getAdapter();
        // Inflated against the list for its layout params but not attached, then added as a
        // header. This makes it the list's first position and moves message positions up by one.
        View topBar = LayoutInflater.from(this).inflate(R.layout.message_chat_top_bar, chatListView, false);
        topBar.findViewById(R.id.message_chat_job).setOnClickListener(new JobDetailClickListener(this));
        topBar.findViewById(R.id.message_chat_resume).setOnClickListener(new ResumeEditClickListener(this));
        topBar.findViewById(R.id.message_chat_feedback).setOnClickListener(new FeedbackClickListener(this));
        chatListView.addHeaderView(topBar);
        SendMoreLayout moreLayout = (SendMoreLayout) findViewById(R.id.gmacs_send_more_layout);
        // The more panel gets exactly one item, the common-phrase entry.
        moreLayout.setItems(new String[]{getString(R.string.message_chat_relay)});
        moreLayout.setOnMoreItemClickListener(new RelayMoreItemClickListener(this));
    }

    /** 选中的常用语放进输入框 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request with non-null data is applied; the chosen
        // phrase replaces anything already typed.
        if (requestCode == REQUEST_RELAY && resultCode == RESULT_OK && data != null) {
            ((EditText) findViewById(R.id.gmacs_send_text)).setText(data.getStringExtra(SelectRelayMessageActivity.RESULT_MESSAGE));
        }
    }
}
