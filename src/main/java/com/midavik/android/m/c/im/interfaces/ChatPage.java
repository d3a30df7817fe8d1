/*
 * Operations a chat screen exposes: its UIMessage list and per-index refresh, control of the
 * bottom input area and option bar, scrolling to the last item and re-editing text.
 */
package com.midavik.android.m.c.im.interfaces;

import android.view.View;

import java.util.List;

public interface ChatPage {

    public List<UIMessage> getMessageList();

    void notifyItemChanged(int index);

    public void setBottomView(View view);

    public void showInputOptBar();

    public void hideInputOptBar();

    public void retractInputOptBar();

    public void showMoreLayout();

    public void moveToLastItem();

    public void reEditMsg(String text);

    void setBottomToDefaultView();

    void hideSendMessage();
}
