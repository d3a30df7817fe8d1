/*
 * Holds helpers for chat tips: an in-memory history list and two RxJava Func1 steps meant for
 * Observable chains. IMSourceMessageObtain turns a loaded message list into a request for
 * source-side history, starting at the first message's local id. SurveyServiceTip merges loaded
 * messages into a caller-owned UI list and reports, as a Boolean, whether the last loaded message
 * carries a link id other than -3. The two steps share no state; each reads only its constructor
 * arguments.
 */
package com.midavik.android.m.c.im.msg.tip;

import com.midavik.android.m.c.im.common.IMMsgHelper;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class IMTipUtils {

  public static final String SP_NAME_KEY = "zcm_chat_tip";
  public static final String GB_SURVEY_SERVICE = "gb_survey_service";

  /**
   * 历史用来存入内存的消息体
   */
  private List<UIMessage> historyMessageList;

  /**
   * 构造器
   */
  public IMTipUtils() {
  }

  /**
   * 添加一条历史消息
   */
  public void addHistoryMessage(UIMessage uiMessage) {
    if (historyMessageList == null) {
      historyMessageList = new ArrayList<>();
    }
    // Inserting at index 0 puts the newest call first, so the list is in reverse order of
    // addHistoryMessage calls.
    historyMessageList.add(0, uiMessage);
  }

  /**
   * 获取历史消息体
   */
  public List<UIMessage> getHistoryMessageList() {
    // Before any add this returns a fresh empty list, so items put into it are not kept; after the
    // first add the live list itself is returned.
    return historyMessageList == null ? new ArrayList<UIMessage>() : historyMessageList;
  }

  /**
   * 获取首次loadHistoryMessage接口时的localId,目的是截取起始消息体，去获取对应的source端的消息
   */
  public static class IMSourceMessageObtain implements Func1<List<Message>, Observable<List<Message>>> {

    private FriendInfo mFriendInfo;

    /**
     * 构造器
     */
    public IMSourceMessageObtain(FriendInfo friendInfo) {
      this.mFriendInfo = friendInfo;
    }

    @Override public Observable<List<Message>> call(List<Message> onGoingMsgs) {
      // -1 is passed on when the list is null or empty, or when the first message does not
      // convert.
      long localId = -1;
      if (onGoingMsgs != null && onGoingMsgs.size() > 0) {
        UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(onGoingMsgs.get(0));
        if (uiMessage != null) {
          localId = uiMessage.getLocalId();
        }
      }
      // mFriendInfo must be non-null here, since its fields are read without a check.
      return IMMsgHelper.getHistorySourceMessages(mFriendInfo.mbUid, mFriendInfo.source, localId);
    }
  }

  /**
   * 将sourceMessageList中尚未包含的消息合并进去，并根据最早一条消息的mLinkMsgId返回结果
   */
  public static class SurveyServiceTip implements Func1<List<Message>, Boolean> {

    private List<UIMessage> sourceMessageList;
    private FriendInfo mFriendInfo;

    /**
     * 构造器
     */
    public SurveyServiceTip(List<UIMessage> sourceMessageList, FriendInfo friendInfo) {
      this.sourceMessageList = sourceMessageList;
      this.mFriendInfo = friendInfo;
    }

    @Override public Boolean call(List<Message> onGoingMsgs) {
      if (onGoingMsgs != null && onGoingMsgs.size() > 0) {
        // Reverses the caller's list in place, so the caller sees the new order, and get(0) below
        // reads the element that was last on entry.
        Collections.reverse(onGoingMsgs);
        for (Message message : onGoingMsgs) {
          boolean hasIntegrated = false;
          // Matching is by local id against every entry, so sourceMessageList must be non-null
          // whenever input is non-empty; already present ids are never added twice.
          for (UIMessage uiMessage : sourceMessageList) {
            if (uiMessage != null && uiMessage.getLocalId() == message.mLocalId) {
              hasIntegrated = true;
              break;
            }
          }
          if (!hasIntegrated) {
            if (message.getSendStatus() == Message.MSG_LOCAL || message.getSendStatus() == 5) {
              continue;
            }
            UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
            sourceMessageList.add(uiMessage);
          }
        }
        // Example: for input [a, b] with b.mLinkMsgId equal to -3, reversal puts b first and the
        // call returns false.
        boolean enoughMsgs = onGoingMsgs.get(0).mLinkMsgId != -3L;
        if (!enoughMsgs) {
          return false;
        } else {
          return true;
        }
      }

      // Null or empty input returns false and leaves sourceMessageList unchanged.
      return false;
    }
  }
}
