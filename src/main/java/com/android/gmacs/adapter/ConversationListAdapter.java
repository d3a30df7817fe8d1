/*
 * Binds each MTalk in a caller-owned list to a conversation row. A row shows the other side's name
 * or a default, the last message's plain text, the update time and an unread badge. Because the
 * list is held by reference, the caller edits it and then calls notifyDataSetChanged. Time format,
 * avatar and default name are protected hooks that subclasses override.
 */
package com.android.gmacs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.parse.talk.Talk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 最近会话列表：对方、最后一条消息、时间与未读数。
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    /**
     * Held by reference, not copied; the owning fragment refills it and then notifies this
     * adapter.
     */
    protected final ArrayList<MTalk> mTalkList;
    protected final LayoutInflater mInflater;
    /**
     * When false, defaultAvatarRes receives 0 instead of the other user's gender.
     */
    private final boolean showGender;

    public ConversationListAdapter(Context context, ArrayList<MTalk> talkList, boolean showGender) {
        this.mContext = context;
        this.mTalkList = talkList;
        this.mInflater = LayoutInflater.from(context);
        this.showGender = showGender;
    }

    @Override
    public int getCount() {
        return mTalkList.size();
    }

    @Override
    public MTalk getItem(int position) {
        return mTalkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but their children are found again with findViewById on each
        // bind.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.gmacs_conversation_item, parent, false);
        Talk talk = getItem(position).talk;
        // Falls back to defaultName when the user info is missing or its name is empty.
        String name = talk.mTalkOtherUserInfo == null ? null : talk.mTalkOtherUserInfo.getNameToShow();
        ((TextView) view.findViewById(R.id.gmacs_conversation_name)).setText(TextUtils.isEmpty(name) ? defaultName() : name);
        ((TextView) view.findViewById(R.id.gmacs_conversation_msg)).setText(
                talk.getLastMessage() == null || talk.getLastMessage().getMsgContent() == null ? ""
                        : talk.getLastMessage().getMsgContent().getPlainText());
        ((TextView) view.findViewById(R.id.gmacs_conversation_time)).setText(messageTimeFormat(talk.mTalkUpdateTime));
        TextView unread = view.findViewById(R.id.gmacs_conversation_unread);
        // Hidden at zero or below; the text is set either way.
        unread.setVisibility(talk.mNoReadMsgCount > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(talk.mNoReadMsgCount));
        ((ImageView) view.findViewById(R.id.gmacs_conversation_avatar)).setImageResource(
                defaultAvatarRes(showGender && talk.mTalkOtherUserInfo != null ? talk.mTalkOtherUserInfo.gender : 0));
        return view;
    }

    /**
     * Builds a new formatter per call and uses the device's default time zone; e.g. timestamp 0 in
     * a UTC+8 zone gives "01-01 08:00".
     */
    protected String messageTimeFormat(long timestamp) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * Ignores the gender here; subclasses can map it to their own images.
     */
    protected int defaultAvatarRes(int gender) {
        return R.drawable.gmacs_ic_default_avatar;
    }

    protected String defaultName() {
        return mContext.getString(R.string.gmacs_default_name);
    }
}
