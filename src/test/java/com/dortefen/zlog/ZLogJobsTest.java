package com.dortefen.zlog;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.secret.BusinessKeyUtils;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.zp.zlogcommtrace.ZpTraceReportService;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfo;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.launch.YCLaunchActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.MessageDigest;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ZLog's trace worker after the app's start: start-up and page timing traces, and the periodic report service.
 */
@RunWith(RobolectricTestRunner.class)
// the timing hooks sit on the first Application of the JVM: the cold start comes first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZLogJobsTest {

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void coldStartAndPageRenderTimesAreTraced() {
        AppStartTasks.run();
        // the app takes a while from its start to the first screen, which takes a while to render
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ActivityController<YCLaunchActivity> launcher = Robolectric.buildActivity(YCLaunchActivity.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        launcher.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        launcher.resume();

        // the traces may go up (and leave the store) while we look: keep what was seen
        StringBuilder seen = new StringBuilder();
        waitFor(() -> seen.append(storedTraces()).indexOf("dev_page_load_time") >= 0 && seen.indexOf("dev_app_cold_start_time") >= 0);
        assertTrue(seen.toString(), seen.indexOf("\"ex2\":\"YCLaunchActivity\"") >= 0);
    }

    @Test
    public void reportServiceUploadsWhatIsPending() {
        Application app = AppStartTasks.run();
        // past the worker's one check after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        LoginClient.requestLoginWithPhone(app, "13800138002", "123456", "");
        waitFor(() -> UserCenter.getUserCenter().getIsLogin());
        for (int i = 0; i < 20; i++) {
            new ActionTrace.Builder(PageInfo.get(ZLogJobsTest.class)).with("test_page", "test_click", "click").trace();
        }
        waitFor(() -> TraceInfoDBHelper.INSTANCE.countWithStatus(0) >= 20);

        // the launcher starts it (ActionTraceTask); its first round comes 10 s later
        ActionTrace.startReportService(app);
        Robolectric.buildService(ZpTraceReportService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> TraceInfoDBHelper.INSTANCE.countWithStatus(0) == 0 && TraceInfoDBHelper.INSTANCE.countWithStatus(1) == 0);
    }

    /** The stored traces (waiting or on their way up), decrypted as the log server reads them. */
    private static String storedTraces() {
        StringBuilder out = new StringBuilder();
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("MD5").digest(BusinessKeyUtils.getIMAESKeyFromJava().getBytes("UTF-8"));
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            java.util.List<TraceInfo> rows = TraceInfoDBHelper.INSTANCE.getAllWithStatus(0);
            rows.addAll(TraceInfoDBHelper.INSTANCE.getAllWithStatus(1));
            for (TraceInfo info : rows) {
                out.append(new String(aes.doFinal(Base64.decode(info.getContent(), Base64.NO_WRAP)), "UTF-8")).append('\n');
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out.toString();
    }
}
