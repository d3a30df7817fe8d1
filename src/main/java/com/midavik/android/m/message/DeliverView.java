/*
 * Callback contract DeliverPersenter uses to report each list request; the page given to
 * netStatusSuccess is the next page to request, and ListviewLoadStyle tells which kind of load
 * finished.
 */
package com.midavik.android.m.message;

import com.midavik.android.m.bean.MessageDeliverBean;
import com.midavik.android.m.message.MessageDeliverActivity.ListviewLoadStyle;

import java.util.List;

public interface DeliverView {
    public void netStatusSuccess(List<MessageDeliverBean> netStatusSuccess,ListviewLoadStyle style,int page);
    public void netStatusLoading();
    public void netStatusFailed(ListviewLoadStyle style);
    public void netStatusStartLogin();
    public void netStatusNodata();
    public void netStatusSuccessNoNextData();
    public void showNetMsg(String netMsg);
}
