/*
 * Shows notification-style messages in a RecyclerView, with every row built from one layout and
 * one holder. It keeps the same shared state as the chat adapter: friend info and the chat page go
 * to holders at creation, while the last-shown message id and the portrait listener are pushed
 * into IMBaseViewHolder instances on each bind before the base binding runs.
 */
package com.midavik.android.m.c.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotityMsgViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.List;

/**
 * 系统消息
 *
 */
public class NotifyMsgAdapter extends BaseRecyclerAdapter<UIMessage> {
    private FriendInfo mFriendInfo;
    private ChatPage mChatPage;
    private long otherShowedLastMsgId;
    private View.OnClickListener portraitJobResumeListener;

    /**
     * A null argument is ignored; holders already created keep the info they were built with.
     */
    public void setFriendInfo(FriendInfo friendInfo){
        if(friendInfo == null){
            return;
        }
        mFriendInfo = friendInfo;
    }

    public long getOtherShowedLastMsgId() {
        return otherShowedLastMsgId;
    }

    public void setOtherShowedLastMsgId(long otherShowedLastMsgId) {
        this.otherShowedLastMsgId = otherShowedLastMsgId;
    }



    /**
     * Redraws all rows so existing holders pick up the new listener on rebind.
     */
    public void setHeadPortraitJobResumeListener(View.OnClickListener portraitJobResumeListener) {
        this.portraitJobResumeListener = portraitJobResumeListener;
        notifyDataSetChanged();
    }

    public NotifyMsgAdapter(PageInfo pageInfo, Context context, FriendInfo friendInfo, ChatPage chatPage) {
        super(pageInfo, context);
        mPageInfo = pageInfo;
        mFriendInfo = friendInfo;
        this.mChatPage = chatPage;
    }

    /**
     * Replaces the data and redraws every row.
     */
    public void update(List<UIMessage> dataList) {
        setData(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is still computed per message, so RecyclerView pools holders by type even
        // though every type builds the same holder.
        return IMViewType.getViewType(getData().get(position));
    }

    @Override
    public BaseViewHolder<UIMessage> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every row gets this layout and IMNotityMsgViewHolder.
        View viewSystemMessage = mInflater.inflate(R.layout.notify_msg_default_item, parent, false);
        return new IMNotityMsgViewHolder(viewSystemMessage, mFriendInfo,mChatPage);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of other classes skip the shared settings and are bound by the base class alone.
        if (holder instanceof IMBaseViewHolder) {
            IMBaseViewHolder baseViewHolder = (IMBaseViewHolder) holder;
            baseViewHolder.setOtherShowedLastMsgId(otherShowedLastMsgId);
            baseViewHolder.setPortraitJobResumeListener(portraitJobResumeListener);
        }
        super.onBindViewHolder(holder, position);
    }



}
