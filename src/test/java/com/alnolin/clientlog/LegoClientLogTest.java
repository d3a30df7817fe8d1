/*
 * Checks the client action log through three Robolectric tests. The first creates the
 * write-and-send intent service and calls onHandleIntent on it directly, once to append a line and
 * once to send. The second clears the log singleton's static field and runs the start-up
 * initialisation to check the channel id it stores. The third checks that an upload request picks
 * up a proxy from JVM system properties.
 */
package com.alnolin.clientlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alnolin.utils.NetworkProxy;
import com.alnolin.utils.SharePersistentUtils;
import com.midavik.android.common.utils.LegoUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The Lego action log in the running app: a line is written through LegoSendAndWriteService, then the send
 * process zips it and uploads it to the server stand-in, which accepts it, so the local log is gone. Its start keeps
 * the manifest's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class LegoClientLogTest {

    @Test
    public void writesALogLineAndUploadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the log singleton with the application before the service handles any intent.
        LegoClientLog.getInstance(app);
        File marking = new File(app.getApplicationInfo().dataDir, "marking.txt");

        Intent write = new Intent(app, LegoSendAndWriteService.class)
                .putExtra("action_name", "actionlog_write_bundle")
                .putExtra("bundle_content", LegoLogHelper.createActionBundleWithContext(app, "oldhome", "click", "-"))
                .putExtra("lego_isopenclient", false);
        // create() runs the service's onCreate. onHandleIntent then runs on the test thread, so
        // the file is written when the call returns and can be read at once.
        LegoSendAndWriteService service = Robolectric.buildIntentService(LegoSendAndWriteService.class, write).create().get();
        service.onHandleIntent(write);
        // The line lands in marking.txt in the app's data directory. The check only asks that the
        // page name appears in it.
        assertTrue(new String(Files.readAllBytes(marking.toPath()), StandardCharsets.UTF_8).contains("oldhome"));

        // After the send step, neither the text file nor its zip remain.
        service.onHandleIntent(new Intent(app, LegoSendAndWriteService.class).putExtra("action_name", "actionlog_send_process"));
        assertFalse(marking.exists());
        assertFalse(new File(app.getApplicationInfo().dataDir, "marking.zip").exists());
    }

    @Test
    public void legoStartKeepsTheManifestsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // the Lego log of this process, as the older generation's start (CommonBiz.initThirdService) sets it up
        ReflectionHelpers.setStaticField(LegoClientLog.class, "instance", null);
        LegoUtil.initLego();
        assertEquals("official", SharePersistentUtils.getString(app, "lego_channelid", ""));
    }

    @Test
    public void logUploadUsesTheSystemProxyOfANetworkThatNeedsOne() {
        // The test expects applyProxy to turn these two properties into the request's default
        // proxy route.
        System.setProperty("http.proxyHost", "10.0.0.172");
        System.setProperty("http.proxyPort", "80");
        try {
            HttpPost upload = new HttpPost("http://log.example/upload");
            NetworkProxy.applyProxy(upload);
            assertEquals(new HttpHost("10.0.0.172", 80), upload.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
        } finally {
            // Cleared in finally, so later tests in the same JVM see no proxy even if the
            // assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
