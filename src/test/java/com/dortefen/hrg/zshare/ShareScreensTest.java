package com.dortefen.hrg.zshare;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dortefen.hrg.zshare.core.OnOAuthResponse;
import com.dortefen.hrg.zshare.core.Platform;
import com.dortefen.hrg.zshare.core.ShareDevice;
import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Share sheets and WeChat's answers, started as the app starts them (after consent ShareInitTask sets ZShare up).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    /** The start's once-per-process flag outlives a test in the shared sandbox: start as a first start. */
    @Before
    @After
    public void firstStart() {
        ChinaTinkerApplication.hasInit = false;
    }

    /** The intent WeChat sends back to the app's entry activity: the answer's bundle, signed as the SDK checks it. */
    private static Intent fromWeChat(Application app, SendAuth.Resp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=app";
        int sdk = 0x27000D00;
        String pkg = "com.tencent.mm";
        return new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg))
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void weChatSignInFetchesTheUserFromWeChat() {
        Application app = AppStartTasks.run();
        ChinaTinkerApplication.applicationInit(app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] result = new Object[1];
        ShareDevice device = new ShareDevice();
        device.setOnAuthResponse(new OnOAuthResponse() {
            @Override
            public void onSending(Platform.OAuthType platform) {
            }

            @Override
            public void onCompleted(Platform.OAuthType platform, OAuthInfo info) {
                result[0] = info;
            }

            @Override
            public void onCanceled(Platform.OAuthType platform) {
                result[0] = "canceled";
            }

            @Override
            public void onFailed(Platform.OAuthType platform, String msg) {
                result[0] = msg;
            }
        });
        device.sendOAuthReqForWXPubic(page);

        // WeChat answers with the user's consent code; the app trades it for the token and the user's info
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c42";
        resp.state = "bangjob_wechat_login";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, resp)).setup();
        waitFor(() -> result[0] != null);
        OAuthInfo info = (OAuthInfo) result[0];
        assertEquals("o-c42", info.getOpenId());
        assertEquals("u-c42", info.getUnionId());
        assertEquals("at-c42", info.getToken());
        assertEquals("微信用户", info.getNikeName());
    }
}
