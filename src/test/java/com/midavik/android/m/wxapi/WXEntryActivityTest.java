package com.midavik.android.m.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat opens WXEntryActivity with a "show message" request; the app hands the message's link to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat sends: the request's bundle, signed as the WeChat SDK checks it. */
    private static Intent fromWeChat(Application app, String ext) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        Bundle extras = new Bundle();
        req.toBundle(extras);
        return signedByWeChat(app, extras, "weixin://sendreq?appid=app", 4);
    }

    /** A bundle as WeChat hands it to the entry activity, with the checksum the WeChat SDK verifies. */
    public static Intent signedByWeChat(Application app, Bundle extras, String content, int type) {
        int sdk = 0x27000D00;
        String pkg = "com.tencent.mm";
        return new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg))
                .putExtra("_wxapi_command_type", type);
    }

    @Test
    public void weChatMessageOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, "resume_123")).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.midavik.android.m.c.launch.YCLaunchActivity", next.getComponent().getClassName());
        assertEquals("wx", next.getStringExtra("launch_type"));
        // a bare value becomes the app's own link
        assertEquals("ycchina://zzcall.app.example?data=resume_123", next.getDataString());

        // no link: the launcher alone
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, "")).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.midavik.android.m.c.launch.YCLaunchActivity", next.getComponent().getClassName());
        assertEquals(null, next.getData());
    }
}
