/*
 * Callbacks that AttentionPersenter uses to drive a list screen: loading, gathered rows with the
 * next page, end of data, no data, failure by style, login, and messages.
 */
package com.midavik.android.m.message;

import com.midavik.android.m.bean.MessageAttentionBean;

import java.util.List;

public interface AttentionView {
    void netStatusFailed(MessageAttentionActivity.ListviewLoadStyle style);
    void netStatusLoading();
    void netStatusNodata();
    void netStatusStartLogin();

    void netStatusSuccess(List<MessageAttentionBean> messageAttentionBeen, MessageAttentionActivity.ListviewLoadStyle style, int page);
    void netStatusSuccessNoNextData();

    void showNetMsg(String msg);
}
