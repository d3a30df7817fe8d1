/*
 * Shows a chat conversation as a RecyclerView list of UIMessage items, giving each message a
 * layout and view holder chosen by its kind and by whether the current user sent it.
 * IMViewType.getViewType maps each message to an int, onCreateViewHolder turns that int into an
 * inflated left or right layout plus its holder, and onBindViewHolder pushes the adapter's shared
 * settings into each holder before the base binding. Friend info and the chat page are handed to
 * holders when they are created, while the last-shown message id and the portrait listener are
 * applied again on every bind.
 */
package com.midavik.android.m.c.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.msg.error.UnknownItemViewHolder;
import com.midavik.android.m.c.im.msg.location.LocationViewHolder;
import com.midavik.android.m.c.im.msg.nopasstip.SDKTipItemViewHolder;
import com.midavik.android.m.c.im.msg.normal.NormalAudioViewHolder;
import com.midavik.android.m.c.im.msg.normal.NormalImageViewHolder;
import com.midavik.android.m.c.im.msg.normal.NormalTextViewHolder;
import com.midavik.android.m.c.im.msg.positioncard.IMPostCardViewHolder;
import com.midavik.android.m.c.im.msg.tip.TipItemViewHolder;
import com.midavik.android.m.c.im.msg.video.VideoViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.List;

/**
 * 聊天列表适配器
 *
 */
public class ChatAdapter extends BaseRecyclerAdapter<UIMessage> {
    /**
     * Given to each holder at creation, so a later change reaches only holders created after it.
     */
    private FriendInfo mFriendInfo;
    private ChatPage mChatPage;
    /**
     * Message id passed to every IMBaseViewHolder on bind; changing it does not refresh the list
     * by itself.
     */
    private long otherShowedLastMsgId;
    private View.OnClickListener portraitJobResumeListener;

    /**
     * A null argument is ignored, keeping the previous friend info.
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

    /**
     * Takes effect only when rows are next bound, for example after update or
     * notifyDataSetChanged.
     */
    public void setOtherShowedLastMsgId(long otherShowedLastMsgId) {
        this.otherShowedLastMsgId = otherShowedLastMsgId;
    }



    public void setHeadPortraitJobResumeListener(View.OnClickListener portraitJobResumeListener) {
        this.portraitJobResumeListener = portraitJobResumeListener;
        // Rebinds every row so holders already on screen receive the new listener through
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    public ChatAdapter(PageInfo pageInfo, Context context, FriendInfo friendInfo,ChatPage chatPage) {
        super(pageInfo, context);
        mPageInfo = pageInfo;
        mFriendInfo = friendInfo;
        this.mChatPage = chatPage;
    }

    /**
     * Replaces the whole list and redraws all rows; there is no per-item diffing.
     */
    public void update(List<UIMessage> dataList) {
        setData(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a NormalTextMessage sent by the current user yields TEXT_SELF, which
        // onCreateViewHolder maps to the right-hand text layout.
        return IMViewType.getViewType(getData().get(position));
    }

    @Override
    public BaseViewHolder<UIMessage> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types that IMViewType can return but that are not listed here, namely MSG_FACE_SELF,
        // MSG_FACE_OTHER and NOTIFY_MSG, reach the default branch.
        switch (viewType) {
            case IMViewType.TEXT_OTHER:
                View viewOtherText = mInflater.inflate(R.layout.common_chat_left_text_message, parent, false);
                return new NormalTextViewHolder(viewOtherText, mFriendInfo,mChatPage);

            case IMViewType.TEXT_SELF:
                View viewSelfText = mInflater.inflate(R.layout.common_chat_right_text_message, parent, false);
                return new NormalTextViewHolder(viewSelfText, mFriendInfo,mChatPage);

            case IMViewType.TYPE_VOICE_OTHER:
                View viewOtherAudio = mInflater.inflate(R.layout.common_chat_left_audio_message, parent, false);
                return new NormalAudioViewHolder(viewOtherAudio, mFriendInfo,mChatPage);

            case IMViewType.TYPE_VOICE_SELF:
                View viewSelfAudio = mInflater.inflate(R.layout.common_chat_right_audio_message, parent, false);
                return new NormalAudioViewHolder(viewSelfAudio, mFriendInfo,mChatPage);

            case IMViewType.IMAGE_OTHER:
                View viewOtherImage = mInflater.inflate(R.layout.common_chat_left_picture_message, parent, false);
                return new NormalImageViewHolder(viewOtherImage, mFriendInfo,mChatPage);

            case IMViewType.IMAGE_SELF:
                View viewSelfImage = mInflater.inflate(R.layout.common_chat_right_picture_message, parent, false);
                return new NormalImageViewHolder(viewSelfImage, mFriendInfo,mChatPage);

            /**
             * 普通tip
             */
            case IMViewType.TIP_NORMAL:
                // Both tip kinds share this prompt layout and differ only in holder class.
                View viewTipMessage = mInflater.inflate(R.layout.common_chat_message_list_prompt, parent, false);
                return new TipItemViewHolder(viewTipMessage, mFriendInfo,mChatPage);

            /**
             * sdk 类型不合规的tip
             */
            case IMViewType.TIP_SDK:
                View viewSdkTip = mInflater.inflate(R.layout.common_chat_message_list_prompt, parent, false);
                return new SDKTipItemViewHolder(viewSdkTip, mFriendInfo,mChatPage);

            /**
             * 视频类型
             */
            case IMViewType.TYPE_VIDEO_OTHER:
                View viewLeftVideoMessage = mInflater.inflate(R.layout.common_chat_left_video_message, parent, false);
                return new VideoViewHolder(viewLeftVideoMessage, mFriendInfo,mChatPage);
            case IMViewType.TYPE_VIDEO_SELF:
                View viewRightVideoMessage = mInflater.inflate(R.layout.common_chat_right_video_message, parent, false);
                return new VideoViewHolder(viewRightVideoMessage, mFriendInfo,mChatPage);

            /**
             * 位置类型（只支持左侧位置显示）
             */
            case IMViewType.TYPE_LOCATION_OTHER:
                View viewLeftLocationMessage = mInflater.inflate(R.layout.common_chat_left_location_message, parent, false);
                // IMViewType assigns this type to every LocationMessage whatever isSelfSendMsg
                // returns, so no right-hand case is needed.
                return new LocationViewHolder(viewLeftLocationMessage, mFriendInfo,mChatPage);
            /**
             * 职位卡片
             */
            case IMViewType.TYPE_POST_CARD_OTHER:
                View viewPostCardMessage = mInflater.inflate(R.layout.common_chat_post_card_message, parent, false);
                return new IMPostCardViewHolder(viewPostCardMessage, mFriendInfo,mChatPage);

            default:
                // Unmatched types reuse the left text layout, bound by UnknownItemViewHolder.
                View viewUnknownTextMessage = mInflater.inflate(R.layout.common_chat_left_text_message, parent, false);
                return new UnknownItemViewHolder(viewUnknownTextMessage, mFriendInfo,mChatPage);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only IMBaseViewHolder instances take the shared settings; other holders are bound by the
        // base class alone.
        if (holder instanceof IMBaseViewHolder) {
            IMBaseViewHolder baseViewHolder = (IMBaseViewHolder) holder;
            baseViewHolder.setOtherShowedLastMsgId(otherShowedLastMsgId);
            baseViewHolder.setPortraitJobResumeListener(portraitJobResumeListener);
        }
        // Called after the settings are pushed so they are already in place when the base binding
        // runs.
        super.onBindViewHolder(holder, position);
    }



}
