package com.dortefen.client_framework.hybrid;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.common.scheme.CommonSchemeManager;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's JS actions (registered by HybridMgrTask at the app's start), sent through the "chrApplication" object
 * of a web page; answers come back through onChrAppResponse(sessionId, base64 json).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActionsTest {

    private YCWebViewActivity page;
    private WebView web;

    @Before
    public void openPage() {
        AppStartTasks.run();
        Intent intent = new Intent().putExtra("url", "https://jobs.example/help.html");
        page = Robolectric.buildActivity(YCWebViewActivity.class, intent).setup().get();
        web = page.findViewById(R.id.hybrid_webview);
    }

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void cityPickerAnswersThePickedCity() throws Exception {
        send("{\"sessionId\":\"7\",\"cmd\":\"city_picker\",\"args\":{\"scene\":\"resume\",\"sourceType\":\"1\"}}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.midavik.android.m.c.home.activity.SelectCityActivity", pick.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("resultVo", new CityBean("1", "北京")));
        assertAnswer("7", "{\"cityId\":\"1\",\"cityName\":\"北京\"}");
    }

    @Test
    public void isLoginAnswersWhetherTheUserIsSignedIn() throws Exception {
        send("{\"sessionId\":\"1\",\"cmd\":\"is_login\",\"args\":{}}");
        assertAnswer("1", "0");
        LoginClient.requestLoginWithPhone(RuntimeEnvironment.getApplication(), "13800138004", "123456", "");
        waitFor(() -> UserCenter.getUserCenter().getIsLogin());
        send("{\"sessionId\":\"2\",\"cmd\":\"is_login\",\"args\":{}}");
        assertAnswer("2", "1");
    }

    @Test
    public void loginOpensTheLoginScreenAndKeepsWhereToGoAfter() throws Exception {
        // the user has consented: the consent batch (IM SDK among it) has run
        com.midavik.android.m.ChinaTinkerApplication.applicationInit(RuntimeEnvironment.getApplication());
        send("{\"sessionId\":\"3\",\"cmd\":\"login\",\"args\":{\"url\":\"ycchina://ycclient/cmain/home\"}}");
        waitFor(page::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ycchina://ycclient/cmain/home", CommonSchemeManager.getInstance().getJumpKey());
    }

    @Test
    public void notifyForwardsOnlyWhitelistedEvents() throws Exception {
        List<Object> seen = new ArrayList<>();
        RxBus.getInstance().toObservable("targetJobModify").subscribe(e -> seen.add(((SimpleEvent<?>) e).getAttachObj()));
        RxBus.getInstance().toObservable("other").subscribe(seen::add);
        send("{\"sessionId\":\"4\",\"cmd\":\"notify\",\"args\":{\"key\":\"other\",\"data\":\"x\"}}");
        send("{\"sessionId\":\"5\",\"cmd\":\"notify\",\"args\":{\"key\":\"targetJobModify\",\"data\":{\"jobId\":3}}}");
        waitFor(() -> !seen.isEmpty());
        assertEquals("[{\"jobId\":3}]", seen.toString());
    }

    @Test
    public void gobackClosesThePage() throws Exception {
        send("{\"sessionId\":\"6\",\"cmd\":\"goback\",\"args\":{}}");
        waitFor(page::isFinishing);
    }

    private void send(String json) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("chrApplication");
        java.lang.reflect.Method executeCmd = js.getClass().getMethod("executeCmd", String.class);
        executeCmd.setAccessible(true);
        executeCmd.invoke(js, json);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void assertAnswer(String sessionId, String json) {
        String expected = "onChrAppResponse('" + sessionId + "','" + Base64.encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP) + "')";
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(expected));
    }
}
