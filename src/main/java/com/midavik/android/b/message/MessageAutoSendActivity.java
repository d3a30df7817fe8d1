/*
 * Shows recent IM conversations in a ListView backed by talkList. onStart asks TalkLogic for
 * recent talks, and the result arrives as a RecentTalksEvent on the main thread, where the list is
 * rebuilt. Tapping a row is handled by MessageAutoSendItemClickListener. A long press opens a
 * dialog whose choices lead to updateTalkRead or deleteTalk.
 */
package com.midavik.android.b.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.gmacs.adapter.ConversationListAdapter;
import com.android.gmacs.adapter.MTalk;
import com.android.gmacs.event.RecentTalksEvent;
import com.android.gmacs.logic.TalkLogic;
import com.android.gmacs.view.GmacsDialog;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 自动求贤的会话列表：点击进入聊天，长按标为已读或删除
 */
public class MessageAutoSendActivity extends BaseAppUpdateActivity {

    /**
     * The adapter holds this same list instance, so the list is changed in place and then
     * notified, never replaced.
     */
    final ArrayList<MTalk> talkList = new ArrayList<>();
    private ConversationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_message_autosend);
        ListView listView = (ListView) findViewById(R.id.message_autosend_listview);
        adapter = new ConversationListAdapter(this, talkList, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageAutoSendItemClickListener(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MTalk mTalk = talkList.get(position);
                GmacsDialog.Builder builder = new GmacsDialog.Builder(MessageAutoSendActivity.this, 1);
                // The item array depends on whether the talk has unread messages, so the two
                // dialogs offer different choices.
                builder.setListTexts(mTalk.talk.mNoReadMsgCount > 0
                        ? getResources().getStringArray(R.array.b_autosend_talk_unread_items)
                        : getResources().getStringArray(R.array.b_autosend_talk_items));
                builder.initDialog(new MessageAutoSendTalkItemClickListener(MessageAutoSendActivity.this, mTalk.talk, mTalk, position, builder));
                builder.create().show();
                return true;
            }
        });
        findViewById(R.id.message_autosend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the list is refreshed after returning from
        // a chat.
        TalkLogic.getInstance().getRecentTalks();
    }

    /**
     * Delivered on the main thread because it changes the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkListChanged(RecentTalksEvent event) {
        // Replaces all rows with the event's talks rather than merging them.
        talkList.clear();
        for (Talk talk : event.talks) {
            talkList.add(new MTalk(talk));
        }
        adapter.notifyDataSetChanged();
    }

    void updateTalkRead(MTalk mTalk, int position) {
        // Tells the IM client the talk was seen, then zeroes the local count so the badge clears
        // without waiting for a reload.
        RecentTalkManager.getInstance().ackTalkShow(mTalk.talk.mTalkOtherUserId, mTalk.talk.mTalkOtherUserSource);
        mTalk.talk.mNoReadMsgCount = 0;
        adapter.notifyDataSetChanged();
    }

    void deleteTalk(final MTalk mTalk, int position) {
        // The callback may run off the UI thread, hence runOnUiThread. The row is removed only
        // when errorCode is 0, so a failed delete leaves it in place.
        RecentTalkManager.getInstance().deleteTalkByIdAsync(mTalk.talk.mTalkOtherUserId, mTalk.talk.mTalkOtherUserSource, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                if (errorCode == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            talkList.remove(mTalk);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }
}
