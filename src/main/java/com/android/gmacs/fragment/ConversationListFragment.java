/*
 * Shows the recent talks and opens a chat for a tapped talk. A header appears when the IM
 * connection is not in status 3. Subclasses customise it through initView, initData, setAdapter
 * and showDisconnectedHeader. From onStart to onStop it is on EventBus, and onStart asks TalkLogic
 * for recent talks. Each RecentTalksEvent rebuilds mTalks, which the adapter reads directly, then
 * sets the header and notifies the adapter.
 */
package com.android.gmacs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.adapter.ConversationListAdapter;
import com.android.gmacs.adapter.MTalk;
import com.android.gmacs.event.RecentTalksEvent;
import com.android.gmacs.logic.TalkLogic;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.GmacsUiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 最近会话列表：点一项打开与对方的聊天页（GmacsUiUtil 登记的聊天页）。
 */
public class ConversationListFragment extends Fragment {
    /**
     * Shared by reference with the adapter; it is rebuilt only in onTalkListChanged on the main
     * thread, followed by a notify.
     */
    protected final ArrayList<MTalk> mTalks = new ArrayList<>();
    protected ListView mListView;
    protected View mDisconnectedHeader;
    private ConversationListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gmacs_conversation_list, container, false);
        mListView = view.findViewById(R.id.gmacs_conversation_list);
        mDisconnectedHeader = view.findViewById(R.id.gmacs_disconnected_header);
        initView();
        initData();
        return view;
    }

    protected void initView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the parent, so any item that is not an MTalk, such as one from a
                // subclass adapter, is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof MTalk) {
                    Talk talk = ((MTalk) item).talk;
                    try {
                        // If no chat class is registered, the ClassNotFoundException is printed
                        // and nothing opens.
                        startActivity(GmacsUiUtil.createToChatActivity(getActivity(), "", GmacsUserInfo.fromTalk(talk)));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void initData() {
        // false means the base list passes 0 rather than the gender to the avatar hook.
        setAdapter(new ConversationListAdapter(getActivity(), mTalks, false));
    }

    /**
     * Keeps the adapter so onTalkListChanged can notify it; an adapter set directly on the list is
     * not notified.
     */
    protected void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * 未连上IM时是否显示提示头。
     */
    protected boolean showDisconnectedHeader() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        TalkLogic.getInstance().getRecentTalks();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkListChanged(RecentTalksEvent event) {
        mTalks.clear();
        for (Talk talk : event.talks) {
            mTalks.add(new MTalk(talk));
        }
        mDisconnectedHeader.setVisibility(showDisconnectedHeader()
                && ClientManager.getInstance().getConnectionStatus() != 3 ? View.VISIBLE : View.GONE);
        // Null if initData set no adapter through setAdapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
