/*
 * Recruiter message tab built on ConversationListFragment. Clicking the tab reloads recent talks.
 * Network and IM connection events both re-evaluate whether the disconnected header shows. The
 * network event is sticky, so the last one posted is delivered when the fragment registers.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.android.gmacs.fragment.ConversationListFragment;
import com.android.gmacs.logic.TalkLogic;
import com.common.gmacs.core.ClientManager;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.m.listener.OnTabClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘端消息Tab：最近会话列表，网络或IM连接变化时更新断线提示
 */
public class MessageBossFragment extends ConversationListFragment implements OnTabClickListener {

    @Override
    public void onTabClick() {
        TalkLogic.getInstance().getRecentTalks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notifyMessageEventBus(EventManager.NetStatusChangeEvent event) {
        updateDisconnectedHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMessageEventBus(EventManager.IMConnectStatusChangeEvent event) {
        updateDisconnectedHeader();
    }

    private void updateDisconnectedHeader() {
        // The header is inherited from the superclass and may be null, so it is checked before
        // use.
        if (mDisconnectedHeader != null) {
            // Any connection status other than 3 shows the header. Status 3 hides it.
            mDisconnectedHeader.setVisibility(ClientManager.getInstance().getConnectionStatus() != 3 ? View.VISIBLE : View.GONE);
        }
    }
}
