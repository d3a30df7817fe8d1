/*
 * Receives the full list of Talk items whenever the chat list changes.
 */
package com.midavik.android.m.c.im.interfaces;

import com.common.gmacs.parse.talk.Talk;

import java.util.List;

public interface ChatListChangeCallback {

  void onChatListChanged(List<Talk> talkList);

}
