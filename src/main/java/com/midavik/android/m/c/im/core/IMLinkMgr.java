/*
 * Watches the IM SDK connection through a ClientManager.ConnectListener registered by init. Each
 * status change is logged with its old and new names. A kick-off (status 4) logs out, and a
 * disconnect while the device has no network is traced. When the token is reported invalid and one
 * is stored, the token is cleared and the PPU is checked. If the PPU is valid, a forced login is
 * retried up to three times per init; if it is not, or once the retries are used up, the code logs
 * out and unregisters the listener.
 */
package com.midavik.android.m.c.im.core;

import android.text.TextUtils;

import com.midavik.android.m.c.im.utils.IMLog;
import com.common.gmacs.core.ClientManager;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;

class IMLinkMgr {
    /**
     * getAndIncrement compared with 3 lets values 0, 1 and 2 through, so three forced logins run
     * and the fourth invalid-token report with a valid PPU logs out; init resets it.
     */
    private AtomicInteger countRequestWhenTokenInvvalid = new AtomicInteger(0);
    private static final int MAX_REQUEST_COUNT_WHEN_TOKEN_INVVALID = 3;

    /**
     * -1 until the first status arrives, which logs as "unKnow:-1".
     */
    private int lastLinkStatus = -1;
    private ClientManager.ConnectListener connectListener = new ClientManager.ConnectListener() {
        @Override
        public void connectStatusChanged(int status) {
            // The transition is logged before the switch acts on it, so even a kick-off appears in
            // the log.
            onLinkStatusChanged(status);
            switch (status) {
                case 3: // connected
                    break;
                case 4: // kick_off
                    // 被踢下线
                    IMSDKMgr.getInstance().logout(2);
                    break;
                case 1: // waiting
                    break;
                case 0: // disconnected
                    // The disconnect is traced only when the device reports no network.
                    if (!NetworkDetection.getIsConnected(ServiceProvider.getApplication())) {
                        new ActionTrace.Builder(PageInfo.get(IMLinkMgr.class))
                                .with("imsdk", "im_unconnect_nonetwork", "error")
                                .trace();
                    }
                    break;
                case 2: // connecting
                    break;
                default:

                    break;
            }
        }

        @Override
        public void connectionTokenInvalid(final String reason) {
            new ActionTrace.Builder(PageInfo.get(IMLinkMgr.class))
                    .with("imsdk", "im_connect_imtoken_invalid", "error")
                    .appendParam("msg", reason)
                    .traceImmediately();
            IMLog.logD("IM_TAG","connectionTokenInvalid ::%s;;", reason);

            // With no stored token there is nothing to clear or retry, so the report is only
            // traced and logged.
            if (TextUtils.isEmpty(IMSDKMgr.getIMToken())) {
                return;
            }
            IMSDKMgr.clearIMToken();
            // 判断ppu是否有效，如果有效，则自动重新请求token，重新发起登录;如果失效则logout
            LoginHelper.checkPPU()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            // Only a valid PPU leads to a retry; either logout branch passes 3,
                            // while a kick-off passes 2.
                            if (aBoolean) {
                                if (countRequestWhenTokenInvvalid.getAndIncrement() < MAX_REQUEST_COUNT_WHEN_TOKEN_INVVALID) {
                                    IMSDKMgr.getInstance().loginForce();
                                } else {
                                    new ActionTrace.Builder(PageInfo.get(IMLinkMgr.class))
                                            .with("imsdk", "im_connect_imtoken_invalid_reconnect_fail", "error")
                                            .appendParam("msg", reason)
                                            .traceImmediately();
                                    // 次数超3次，退出登录
                                    IMSDKMgr.getInstance().logout(3);
                                    // Unregistering stops further status and token events until
                                    // init registers the listener again.
                                    ClientManager.getInstance().unRegConnectListener(connectListener);
                                }
                            } else {
                                IMSDKMgr.getInstance().logout(3);
                                ClientManager.getInstance().unRegConnectListener(connectListener);
                            }
                        }
                    });
        }
    };

    void init() {
        ClientManager.getInstance().regConnectListener(connectListener);
        // Resetting here gives each init its own three retries.
        countRequestWhenTokenInvvalid.set(0);
    }

    public void onLinkStatusChanged(int status) {
        IMLog.logD("IM_TAG", "linkStatusChanged old/new==" + getStatusName(lastLinkStatus) + "/" + getStatusName(status));
        lastLinkStatus = status;
    }

    private String getStatusName(int status) {
        switch (status) {
            case 3:
                return "connected";
            case 4:
                return "kick_off";
            case 1:
                return "waiting";
            case 0:
                return "disconnected";
            case 2:
                return "connecting";
        }
        return "unKnow:" + status;
    }
}
