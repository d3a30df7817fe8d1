package com.midavik.android.m.c.im.view.talk;

import com.midavik.android.m.c.im.common.BaseViewModel;
import com.midavik.android.m.c.im.core.IMChatMgr;
import com.common.gmacs.parse.talk.Talk;

import java.util.List;

/**
 * 登录首页的会话数据：未读数
 */
public class ApplyTalkViewModel extends BaseViewModel {

    /**
     * Counted from the recent talks each time it is asked for; silent talks are left out, as in
     * the talk list.
     */
    public ImUnread getImUnread() {
        ImUnread imUnread = new ImUnread();
        List<Talk> talks = IMChatMgr.getInstance().getRecentTalksCopy();
        if (talks != null) {
            for (Talk talk : talks) {
                if (talk != null && !talk.isSilent()) {
                    imUnread.allChatCount += (int) talk.mNoReadMsgCount;
                }
            }
        }
        return imUnread;
    }

    public static class ImUnread {
        // 全部会话的未读数
        public int allChatCount;
    }
}
