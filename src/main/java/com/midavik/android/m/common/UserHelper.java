/*
 * Reacts to logout callbacks by ending the UserCenter session, clearing cached IM user info,
 * posting a clean event over RxBus and passing empty strings to the push user and alias bindings.
 * imLogout does this only for reason 2, while uiLogout also logs the IM SDK out.
 */
package com.midavik.android.m.common;

import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.core.IMUserInfoService;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.EmptyEvent;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.wbpush.Push;

public class UserHelper implements UserLoginListener {

    @Override
    public void imLogout(int reason) {
        if (reason == 2) {
            UserCenter.getUserCenter().logout();
            cleanData();
            pushLogout();
        }
    }

    /**
     * Shared by both logout paths, so subscribers to this event name hear about each logout.
     */
    private void cleanData() {
        IMUserInfoService.INSTANCE.clean();
        EmptyEvent event = new EmptyEvent("action_notify_clean_vm");
        RxBus.getInstance().postEvent(event);
    }

    @Override
    public void uiLogout() {
        UserCenter.getUserCenter().logout();
        IMSDKMgr.getInstance().logout(1);
        cleanData();
        pushLogout();
    }

    public void pushLogout() {
        Push.getInstance().bindUser("");
        Push.getInstance().bindAlias("");
    }

}
