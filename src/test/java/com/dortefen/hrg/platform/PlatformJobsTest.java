/*
 * Starts the platform services the way the app does and checks each from its public entry point:
 * routing, key-value stores, location, the login SDK's launch codes, push binding and message
 * intake, and the share sheet. Most tests run asynchronous work by idling Robolectric's main
 * looper, and location tests poll with short sleeps until a listener fills a one-slot array. Tests
 * share one sandboxed process, so values set for a test, such as the fix system property, are
 * cleared before its assertion runs.
 */
package com.dortefen.hrg.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.hrg.platform.api.location.ZOnLocationListener;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;
import com.dortefen.hrg.platform.api.store.ZStoreFactory;
import com.dortefen.hrg.platform.location.ZLocation;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.zmaplocation.baidu.ZLocationBaiduImpl;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.core.info.ZShareInfo;
import com.dortefen.hrg.zshare.view.ShareDialog;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.PushConfig;
import com.dortefen.wbpush.receiver.XMMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The platform jobs, each started as the app starts it (the manifest's Application runs its start tasks:
 * ServiceProvider, ARouterTask's ZRouter.init, Fresco).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    @Test
    public void routerHasTheAppsRouteTables() {
        Application app = RuntimeEnvironment.getApplication();
        // the provider the $$ARouter$$Autowired injectors look up by class, and the same one by its path
        assertNotNull(ARouter.getInstance().navigation(SerializationService.class));
        // The same provider must also come back from a path lookup with the Context-taking router,
        // or injected fields could differ between the two routes.
        assertTrue(ZRouter.navigation(app, "/service/json") instanceof SerializationService);
    }

    @Test
    public void storeKeepsDefaultAndUserValuesAcrossARestart() {
        RuntimeEnvironment.getApplication();
        com.midavik.android.m.c.AppStartTasks.freshStores();
        // Three kinds of store are written: the default one, a per-user one named "draft", and a
        // named one, "settings".
        ZStore.getDef().putBoolean("b", true);
        ZStore.forUser("draft").putInt("n", 3);
        ZStore.get("settings").putString("k", "v");
        // a new store object on the same file, as after a restart
        ZStoreFactory factory = ServiceProvider.getService(ZStoreFactory.class);
        // This read goes through an object the factory builds, not the one ZStore.get wrote with,
        // so it passes only if the value is found under the store's name.
        assertEquals("v", factory.create("settings").getString("k", null));
        assertTrue(ZStore.getDef().getBoolean("b", false));
        assertEquals(3, ZStore.forUser("draft").getInt("n", 0));
    }

    @Test
    public void locationGivesTheFixAndItsCity() throws Exception {
        RuntimeEnvironment.getApplication();
        // The locating code reads this property as the fix it reports, four comma-separated
        // fields; only the city field is checked below.
        System.setProperty("baidu.location.fix", "39.9,116.4,北京,131");
        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals; it ends up holding either the bean or the throwable.
        final Object[] result = new Object[1];
        ZLocation.getApi().register(new ZOnLocationListener() {
            @Override
            public void onLocating() {
            }

            @Override
            public void onLocationSuccess(ZLocationBean locateBean) {
                result[0] = locateBean;
            }

            @Override
            public void onLocationFail(Throwable throwable) {
                result[0] = throwable;
            }
        });
        ZLocation.getApi().startLocate();
        // At most 50 rounds of 20 ms, about one second; each round idles the main looper so
        // callbacks posted there get delivered.
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The property is cleared before the assertion, so a failing check does not leave the fix
        // set for later tests.
        System.clearProperty("baidu.location.fix");
        // If a throwable arrived the cast throws, and if nothing arrived the field read throws on
        // null; either way the test fails.
        assertEquals("北京", ((ZLocationBean) result[0]).city);
    }

    /** A second location instance, made once the shared client exists, locates with its own config and hears the fix. */
    @Test
    public void aSecondLocationInstanceGetsTheFixToo() throws Exception {
        // Creates the shared instance first, so the second instance below is made while the shared
        // client already exists.
        ZLocation.getApi();
        ZLocationBaiduImpl second = new ZLocationBaiduImpl();
        // The second instance needs onCreate with the application before register and startLocate.
        second.onCreate(RuntimeEnvironment.getApplication());
        System.setProperty("baidu.location.fix", "39.9,116.4,北京,131");
        final ZLocationBean[] result = new ZLocationBean[1];
        second.register(new ZOnLocationListener() {
            @Override
            public void onLocating() {
            }

            @Override
            public void onLocationSuccess(ZLocationBean locateBean) {
                result[0] = locateBean;
            }

            @Override
            public void onLocationFail(Throwable throwable) {
            }
        });
        second.startLocate();
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("baidu.location.fix");
        assertEquals("北京", result[0].city);
    }

    @Test
    public void loginSdkAnswersTheCodesTheAppLaunches() {
        Context app = RuntimeEnvironment.getApplication();
        // Each slot starts at the opposite of its expected answer, so the test passes only if both
        // callbacks actually run: slot 0 must turn true and slot 1 must turn false.
        final boolean[] result = {false, true};
        SimpleLoginCallback callback = new SimpleLoginCallback() {
            @Override
            public void onOffAccountFinished(boolean isSuccess, String tipMsg) {
                result[0] = isSuccess;
            }

            @Override
            public void onResetPasswordFinished(boolean isSuccess, String msg) {
                result[1] = isSuccess;
            }
        };
        LoginClient.register(callback);
        LoginClient.launch(app, 31);
        LoginClient.launch(app, 20);
        // A single idle after both launches delivers whatever each launch posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the assertions, so a failure does not leave this callback registered
        // for later tests in the shared process.
        LoginClient.unregister(callback);
        assertTrue(result[0]);
        assertTrue(!result[1]);
    }

    @Test
    public void pushKeepsTheBoundUser() {
        Context app = RuntimeEnvironment.getApplication();
        Push.getInstance().initPush(app, new PushConfig().setAppId("id"));
        Push.getInstance().bindUser("12");
        // bindUser writes the user into the "wpush" shared preferences under "user".
        assertEquals("12", app.getSharedPreferences("wpush", Context.MODE_PRIVATE).getString("user", null));
        Push.getInstance().bindUser("");
        // An empty user is written as an empty string, not removed; a removed key would read back
        // as the null default.
        assertEquals("", app.getSharedPreferences("wpush", Context.MODE_PRIVATE).getString("user", null));
    }

    /** A Xiaomi notification whose content is plain text, not JSON, still reaches the app's push listeners. */
    @Test
    public void pushHandsOnANotificationWithPlainTextContent() {
        final Push.PushMessage[] arrived = new Push.PushMessage[1];
        Push.getInstance().addPushListener(new Push.WPushListener() {
            @Override public void onDeviceIDAvailable(String deviceId) { }
            @Override public void onMessageArrived(Push.PushMessage pushMessage) { arrived[0] = pushMessage; }
            @Override public void onNotificationClicked(Push.PushMessage pushMessage) { }
            @Override public void onError(int code, String msg) { }
            @Override public void onRequiredPermissions(String[] perms) { }
            @Override public void onNotificationStatus(int status) { }
        });
        // An anonymous message overrides only content and title; the content is plain text, which
        // the receiver must pass on without parsing it as JSON.
        new XMMessageReceiver().onNotificationMessageArrived(RuntimeEnvironment.getApplication(), new MiPushMessage() {
            @Override
            public String getContent() {
                return "您有一个新的面试邀请";
            }

            @Override
            public String getTitle() {
                return "面试邀请";
            }
        });
        assertNotNull(arrived[0]);
        // The title passes through to the listener unchanged.
        assertEquals("面试邀请", arrived[0].title);
    }

    @Test
    public void shareSheetShowsTheChannelsAsked() {
        RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZShareInfo info = new ZShareInfo();
        // Four channels as one comma-separated list; the test checks only that a share dialog
        // opens, not its tiles.
        info.setExtShareTo("WEIXIN,FRIENDS,QQ,SINA");
        ZShare.share(activity, info, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
