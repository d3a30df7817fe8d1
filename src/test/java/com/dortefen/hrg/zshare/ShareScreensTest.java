/*
 * Drives the job share sheet and WeChat sign-in through the app's start path and checks the
 * requests the WeChat SDK receives and the answers the app hears back. Each test first runs the
 * start tasks and applicationInit, then fakes WeChat's reply by launching the app's WeChat entry
 * activity with a signed intent built by fromWeChat. The once-per-process start flag is reset
 * before and after each test, so every test starts as a first start. The share test also installs
 * a package signed with the certificate embedded in the SDK, so the SDK agrees to open WeChat.
 */
package com.dortefen.hrg.zshare;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.common.share.JobShareDialog;
import com.dortefen.client_framework.common.share.OnShareListener;
import com.dortefen.client_framework.common.share.ShareInfoBean;
import com.dortefen.client_framework.common.share.ZShareUtils;
import com.dortefen.hrg.zshare.core.OnOAuthResponse;
import com.dortefen.hrg.zshare.core.Platform;
import com.dortefen.hrg.zshare.core.ShareDevice;
import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.wxapi.WXEntryActivity;
import com.midavik.android.m.wxapi.WXEntryActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * Share sheets and WeChat's answers, started as the app starts them (after consent ShareInitTask sets ZShare up).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    /** The start's once-per-process flag outlives a test in the shared sandbox: start as a first start. */
    @Before
    @After
    public void firstStart() {
        // Without this reset, applicationInit would see the flag set by an earlier test.
        ChinaTinkerApplication.hasInit = false;
    }

    /** The intent WeChat sends back to the app's entry activity: the answer's bundle, signed as the SDK checks it. */
    private static Intent fromWeChat(Application app, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its fields into the bundle, which the entry activity reads back as
        // WeChat's answer.
        resp.toBundle(extras);
        return WXEntryActivityTest.signedByWeChat(app, extras, "weixin://sendresp?appid=app", resp.getType());
    }

    /** WeChat as installed on a phone: signed with the certificate the WeChat SDK checks for, at the SDK's level. */
    private static void installWeChat(Application app) throws Exception {
        // The certificate is taken from the SDK's own class file, read as a resource through the
        // app's class loader.
        byte[] sdk = WXEntryActivity.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readAllBytes();
        // ISO-8859-1 maps each byte to exactly one char, so a position in the string is the same
        // position in the byte array.
        String text = new String(sdk, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("308202eb");
        // In a class file's constant pool, a text entry is preceded by its length as a two-byte
        // big-endian number; for example, bytes 0x03 and 0x10 give (3 << 8) | 16 = 784 chars to
        // take.
        String cert = text.substring(at, at + (((sdk[at - 2] & 0xff) << 8) | (sdk[at - 1] & 0xff)));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The Signature constructor takes the certificate as hex text.
        weChat.signatures = new Signature[]{new Signature(cert)};
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK level is put in the package meta-data under the key the SDK reads.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void jobShareSheetSendsTheJobLinkToWeChat() throws Exception {
        Application app = AppStartTasks.run();
        // applicationInit runs the consent-time setup that makes ZShare ready before the sheet is
        // built.
        ChinaTinkerApplication.applicationInit(app);
        installWeChat(app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the sheet as the job detail builds it from the job's share info and channels
        ShareInfoBean share = new ShareInfoBean();
        share.type = "url";
        share.extShareTo = "WEIXIN,FRIENDS";
        share.data = new ShareInfoBean.Data();
        share.data.url = "https://m.jobsite.example/job/j1";
        share.data.title = "Android开发工程师 15-25K";
        share.data.content = "示例科技";
        share.data.picUrl = "https://static.example/img/j1.png";
        final String[] result = new String[1];
        // The sheet gets the share info parsed from the bean and the channel options derived from
        // extShareTo.
        new JobShareDialog.Creator(page).setZShareInfo(ZShareUtils.parse(share)).setOptions(share.extShareToInt())
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShareSuccess(String platform) {
                        result[0] = "shared:" + platform;
                    }

                    @Override
                    public void onShareFail(String platform, String msg) {
                        result[0] = "failed:" + platform;
                    }

                    @Override
                    public void onShareCancel(String platform) {
                        result[0] = "canceled:" + platform;
                    }
                }).create().show();
        RecyclerView tiles = ShadowDialog.getLatestDialog().findViewById(com.dortefen.client_framework.R.id.share_list);
        // RecyclerView creates its child tiles only after measure and layout; without them,
        // getChildAt(0) would return null.
        tiles.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tiles.layout(0, 0, 1000, 1000);
        // The first tile is WeChat chat, the first channel listed in extShareTo.
        tiles.getChildAt(0).performClick();

        // WeChat is handed the job's link and picture for a chat
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent extras, the same way WeChat would read it.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(share.data.url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(share.data.title, req.message.title);
        try (java.io.InputStream picture = new java.net.URL(share.data.picUrl).openStream()) {
            // The thumbnail must be exactly the bytes fetched from picUrl.
            assertArrayEquals(picture.readAllBytes(), req.message.thumbData);
        }

        // WeChat reports it sent: the sheet's listener hears it for WeChat friends
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // Launching the entry activity with the signed answer delivers it; the idle after it runs
        // the listener callback.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, sent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is given "0" as the platform of the chat tile.
        assertEquals("shared:0", result[0]);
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
        // Sends the sign-in request; the answer comes back only through the entry activity
        // launched below.
        device.sendOAuthReqForWXPubic(page);

        // WeChat answers with the user's consent code; the app trades it for the token and the user's info
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c42";
        // The state the response carries back with the consent code.
        resp.state = "bangjob_wechat_login";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, resp)).setup();
        // The token exchange and user lookup run off the main thread, so the test polls until a
        // listener callback fills the slot.
        waitFor(() -> result[0] != null);
        OAuthInfo info = (OAuthInfo) result[0];
        // Each id and the token carry the consent code, "c42", in their value, which shows the app
        // exchanged this response's code.
        assertEquals("o-c42", info.getOpenId());
        assertEquals("u-c42", info.getUnionId());
        assertEquals("at-c42", info.getToken());
        assertEquals("微信用户", info.getNikeName());
    }
}
