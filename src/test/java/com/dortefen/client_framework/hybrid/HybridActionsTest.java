/*
 * Drives the hybrid actions of a web page by calling executeCmd on its "chrApplication" object
 * with a JSON command, then checks the effect the app shows. Effects are read from started
 * intents, results fed back to the page, views, toasts, RxBus events, the trace database, or the
 * JavaScript the page last evaluated. A fresh page is opened before each test and the user is
 * signed out after it. send invokes the command and idles the main looper. answered rebuilds the
 * exact onChrAppResponse call for a session id and JSON, and assertAnswer waits for it.
 */
package com.dortefen.client_framework.hybrid;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.common.share.JobShareDialog;
import com.dortefen.client_framework.utils.secret.BusinessKeyUtils;
import com.midavik.android.m.c.position.activity.PositionSelectActivity;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
        // Each command carries a sessionId, and the answer is tagged with it. Distinct ids in each
        // test keep one answer from being mistaken for another.
        send("{\"sessionId\":\"7\",\"cmd\":\"city_picker\",\"args\":{\"scene\":\"resume\",\"sourceType\":\"1\"}}");
        // The picker is started for a result; receiveResult below feeds the picked city back
        // through the page's onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.midavik.android.m.c.home.activity.SelectCityActivity", pick.intent.getComponent().getClassName());
        // The result intent carries the city under "resultVo". The page must turn the CityBean's
        // id and name into the cityId and cityName fields of the answer.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("resultVo", new CityBean("1", "北京")));
        assertAnswer("7", "{\"cityId\":\"1\",\"cityName\":\"北京\"}");
    }

    @Test
    public void isLoginAnswersWhetherTheUserIsSignedIn() throws Exception {
        send("{\"sessionId\":\"1\",\"cmd\":\"is_login\",\"args\":{}}");
        // is_login answers a bare "0" or "1" rather than a JSON object; both states are checked in
        // one test, before and after the login.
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
        // Waits until the page finishes. The login command is expected to close the page, open the
        // login screen, and keep the url as the jump key for after the login.
        waitFor(page::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ycchina://ycclient/cmain/home", CommonSchemeManager.getInstance().getJumpKey());
    }

    @Test
    public void notifyForwardsOnlyWhitelistedEvents() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Events posted under "targetJobModify" arrive as SimpleEvent, and only the attached data
        // is recorded. Events posted under "other" are recorded as they come.
        RxBus.getInstance().toObservable("targetJobModify").subscribe(e -> seen.add(((SimpleEvent<?>) e).getAttachObj()));
        RxBus.getInstance().toObservable("other").subscribe(seen::add);
        send("{\"sessionId\":\"4\",\"cmd\":\"notify\",\"args\":{\"key\":\"other\",\"data\":\"x\"}}");
        send("{\"sessionId\":\"5\",\"cmd\":\"notify\",\"args\":{\"key\":\"targetJobModify\",\"data\":{\"jobId\":3}}}");
        waitFor(() -> !seen.isEmpty());
        // "other" is sent first. Had it been forwarded, its event would sit before the job data in
        // the list and the string would differ; the expected string holds only the data of the
        // whitelisted key.
        assertEquals("[{\"jobId\":3}]", seen.toString());
    }

    @Test
    public void gobackClosesThePage() throws Exception {
        send("{\"sessionId\":\"6\",\"cmd\":\"goback\",\"args\":{}}");
        waitFor(page::isFinishing);
    }

    @Test
    public void pagetransOpensTheRoutedPageWithItsData() throws Exception {
        send("{\"sessionId\":\"8\",\"cmd\":\"pagetrans\",\"args\":{\"protocol\":\"ycchina://ycclient/common/webpage?data={\\\"url\\\":\\\"https://jobs.example/a.html\\\"}\"}}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://jobs.example/a.html", next.getStringExtra("url"));
    }

    @Test
    public void headBarTakesTheTitleAndButtonAndHidesOnRequest() throws Exception {
        send("{\"sessionId\":\"9\",\"cmd\":\"set_title\",\"args\":{\"title\":\"帮助\"}}");
        send("{\"sessionId\":\"10\",\"cmd\":\"extend_btn\",\"args\":{\"text\":\"规则\",\"color\":\"#333333\"}}");
        IMHeadBar bar = page.findViewById(R.id.headbar);
        assertEquals("帮助", ((TextView) page.findViewById(R.id.head_bar_text_view)).getText().toString());
        assertEquals(View.VISIBLE, bar.getRightButton().getVisibility());
        assertEquals("规则", bar.getRightButton().getText().toString());
        // Clicking the extra button answers the session of the extend_btn command, not a new
        // session, with an empty JSON object.
        bar.getRightButton().performClick();
        assertAnswer("10", "{}");
        send("{\"sessionId\":\"11\",\"cmd\":\"toggle_title_panel\",\"args\":{\"show\":false}}");
        // The whole head bar layout is hidden, not just the title text.
        assertEquals(View.GONE, page.findViewById(R.id.web_headbar_layout).getVisibility());
    }

    @Test
    public void deviceEventGobackLetsThePageTakeTheBackPress() throws Exception {
        send("{\"sessionId\":\"12\",\"cmd\":\"device_event\",\"args\":{\"type\":\"goback\"}}");
        // Once the page has registered for goback, the back press is reported to the page as an
        // answer instead of closing the activity; the page stays open.
        page.onBackPressed();
        assertAnswer("12", "{\"type\":\"goback\"}");
        assertFalse(page.isFinishing());
    }

    @Test
    public void setWeblogStoresThePageTrace() throws Exception {
        send("{\"sessionId\":\"13\",\"cmd\":\"set_weblog\",\"args\":{\"pagetype\":\"h5_help\",\"actiontype\":\"rule_click\",\"eventtype\":\"click\",\"extjson\":{\"from\":\"banner\"}}}");
        // the store keeps each trace encrypted as the log server reads it
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(BusinessKeyUtils.getIMAESKeyFromJava().getBytes("UTF-8")), "AES"));
        // Only rows with status 0 are searched, that is, traces stored but not yet uploaded. Each
        // row's content is Base64 without line wraps.
        waitFor(() -> TraceInfoDBHelper.INSTANCE.getAllWithStatus(0).stream().anyMatch(t -> {
            try {
                // The decrypted text must hold the page type, the action type and a value from
                // extjson, so the extra JSON is kept in the stored trace as well.
                String trace = new String(aes.doFinal(Base64.decode(t.getContent(), Base64.NO_WRAP)), "UTF-8");
                return trace.contains("h5_help") && trace.contains("rule_click") && trace.contains("banner");
            } catch (Exception e) {
                // A row that does not decrypt fails the test at once instead of being skipped.
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void jobPickerAnswersThePickedJobAndItsParent() throws Exception {
        // The args key is written "scence", while the started picker is checked for a "scene"
        // extra with the same value.
        send("{\"sessionId\":\"14\",\"cmd\":\"job_picker\",\"args\":{\"scence\":\"resume\"}}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PositionSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("resume", pick.intent.getStringExtra("scene"));
        PositionEntity job = new PositionEntity();
        job.id = 22;
        job.name = "Java";
        job.parent = new PositionEntity();
        job.parent.id = 2;
        job.parent.name = "技术";
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("position_result", job));
        // The answer flattens the two levels: the parent becomes parentId and parentName, and the
        // job itself becomes secondId and secondName, with ids as strings; for example id 22 gives
        // secondId "22".
        assertAnswer("14", "{\"parentId\":\"2\",\"parentName\":\"技术\",\"secondId\":\"22\",\"secondName\":\"Java\"}");
    }

    @Test
    public void turnupMpWithoutWeChatTellsTheUserToInstallIt() throws Exception {
        send("{\"sessionId\":\"15\",\"cmd\":\"turnup_mp\",\"args\":{\"userName\":\"gh_1\",\"path\":\"pages/index\"}}");
        // Without the app installed, the command shows a toast; this test checks no answer to the
        // page.
        assertEquals("你尚未安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeOfThePhoneAnswersThePage() throws Exception {
        SensorManager sensors = (SensorManager) page.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the shake command, so the helper finds a sensor to
        // listen to when the command registers it.
        shadowOf(sensors).addSensor(accelerometer);
        send("{\"sessionId\":\"16\",\"cmd\":\"shake\",\"args\":{}}");
        // the phone is swung harder and harder until the helper sees a shake (it reads the wall clock)
        float[] swing = {0f};
        waitFor(() -> {
            // Every poll adds 30 to each axis, so the readings go 30, 60, 90 and so on, until the
            // answer arrives or waitFor's 15-second limit fails the test.
            swing[0] += 30f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{swing[0], swing[0], swing[0]}).build());
            return answered("16", "{}");
        });
    }

    @Test
    public void shareOpensThePanelWithTheAskedChannels() throws Exception {
        // extshareto lists the channels, comma-separated; two names are given, so the panel is
        // expected to list exactly two entries.
        send("{\"sessionId\":\"17\",\"cmd\":\"share\",\"args\":{\"type\":\"web\",\"extshareto\":\"WEIXIN,FRIENDS\",\"data\":{\"url\":\"https://jobs.example/a.html\",\"picUrl\":\"https://jobs.example/a.png\",\"title\":\"招聘\"}}}");
        JobShareDialog panel = (JobShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.share_list)).getAdapter().getItemCount());
    }

    @Test
    public void saveImgSavesThePictureToTheGallery() throws Exception {
        // Storage permission is granted first, since saving to the gallery needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        send("{\"sessionId\":\"18\",\"cmd\":\"save_img\",\"args\":{\"pic\":\"data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}}");
        assertAnswer("18", "{\"isSuccess\":true}");
        // The picture is expected as exactly one file, not empty, in a "wuba" folder under the
        // public Pictures directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wuba").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void saveImgTakesPlainBase64WithoutDataPrefix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        // The same picture without the data-URL prefix must decode just as well, so the prefix is
        // optional.
        send("{\"sessionId\":\"21\",\"cmd\":\"save_img\",\"args\":{\"pic\":\""
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}}");
        assertAnswer("21", "{\"isSuccess\":true}");
    }

    @Test
    public void setStatusBarSwitchesDarkAndLightText() throws Exception {
        send("{\"sessionId\":\"19\",\"cmd\":\"set_status_bar\",\"args\":{\"mode\":\"dark\"}}");
        View decor = page.getWindow().getDecorView();
        // mode "dark" must set the light-status-bar flag, and mode "light" must clear it again;
        // only this flag is compared, not the rest of the visibility bits.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        send("{\"sessionId\":\"20\",\"cmd\":\"set_status_bar\",\"args\":{\"mode\":\"light\"}}");
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Calls the page's command entry point the way page JS would, through reflection. It then
     * idles the main looper, so UI work posted by the command has run before the caller asserts.
     */
    private void send(String json) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("chrApplication");
        java.lang.reflect.Method executeCmd = js.getClass().getMethod("executeCmd", String.class);
        executeCmd.setAccessible(true);
        executeCmd.invoke(js, json);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void assertAnswer(String sessionId, String json) {
        waitFor(() -> answered(sessionId, json));
    }

    private boolean answered(String sessionId, String json) {
        // The answer is expected as onChrAppResponse with the session id and the UTF-8 JSON in
        // Base64 without line wraps. For example, session "10" with {} gives
        // onChrAppResponse('10','e30=').
        String expected = "onChrAppResponse('" + sessionId + "','" + Base64.encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP) + "')";
        // Only the last evaluated script is checked, so an answer is missed if the page evaluates
        // other JavaScript after it and before the check.
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(expected);
    }
}
