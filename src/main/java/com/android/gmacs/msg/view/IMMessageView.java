/*
 * Base for the content view of one chat message. createIMView binds the message and the activity,
 * builds the view through initView once, then fills it through setDataForView; subclasses supply
 * both.
 */
package com.android.gmacs.msg.view;

import android.view.LayoutInflater;
import android.view.View;

import com.android.gmacs.activity.GmacsChatActivity;
import com.common.gmacs.msg.IMMessage;

/**
 * 聊天列表里一种消息的内容视图。
 */
public abstract class IMMessageView {
    protected View mContentView;
    protected GmacsChatActivity mChatActivity;
    protected IMMessage mIMMessage;

    /**
     * 建（首次）并填充内容视图。
     */
    public View createIMView(IMMessage message, LayoutInflater inflater, GmacsChatActivity activity) {
        mChatActivity = activity;
        mIMMessage = message;
        setIMMessage(message);
        // The view is inflated only on the first call, so a reused instance keeps its view and
        // only rebinds data.
        if (mContentView == null) {
            mContentView = initView(inflater);
        }
        setDataForView();
        return mContentView;
    }

    protected abstract View initView(LayoutInflater inflater);

    protected void setIMMessage(IMMessage message) {
        mIMMessage = message;
    }

    public void setDataForView() {
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 长按菜单的删除消息：把这条消息从聊天页和它的列表里去掉。
     */
    public void deleteIMMessageView() {
        // Requires createIMView to have run first, because mChatActivity and mIMMessage are null
        // before it.
        mChatActivity.deleteMsg(mIMMessage.message);
    }

    /**
     * 内容视图上的点击；子类处理自己的控件后调用它。
     */
    public void onClick(View v) {
    }
}
