/*
 * Tests what VPushMessageReceiver does on a clicked notification once the app is initialised. A
 * message carrying custom JSON under "customer" must start the launcher activity with a NotifyMsg
 * built from that JSON. A skip-type-4 message with no custom content must start nothing. Static
 * start flags are reset before and after each test, so applicationInit behaves as on a first
 * start.
 */
package com.dortefen.wbpush.funtouchos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.common.push.NotifyMsg;
import com.midavik.android.m.common.push.PushHelper;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VPushMessageReceiverTest {

    /** The start's once-per-process flags outlive a test in the shared sandbox: start as a first start. */
    @Before
    @After
    public void firstStart() throws Exception {
        ChinaTinkerApplication.hasInit = false;
        // The flag is set through reflection with setAccessible because the test cannot reach it
        // directly; the receiver is null because the field is static.
        java.lang.reflect.Field registered = PushHelper.class.getDeclaredField("hasRegisterPush");
        registered.setAccessible(true);
        registered.setBoolean(null, false);
    }

    @Test
    public void notificationClickReopensTheLauncherWithTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // consent given: the app's second start batch registers its push handling
        ChinaTinkerApplication.applicationInit(app);

        String custom = "{\"k\":\"jobdetail\",\"url\":\"ycchina://ycclient/cjob/jobDetail\"}";
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.getParams().put("customer", custom);
        new VPushMessageReceiver().onNotificationMessageClicked(app, message);

        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second click starts.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.midavik.android.m.c.launch.YCLaunchActivity", started.getComponent().getClassName());
        NotifyMsg msg = started.getParcelableExtra(NotifyMsg.KEY_PARCEL);
        assertEquals(custom, msg.getMessageContent());
        // The target is the "k" value of the custom JSON, here "jobdetail", while the content is
        // the whole JSON string unchanged.
        assertEquals("jobdetail", msg.getTarget());

        // a "no action" notification (skip type 4) without custom content opens nothing
        new VPushMessageReceiver().onNotificationMessageClicked(app, new UPSNotificationMessage() {
            @Override
            public int getSkipType() {
                return 4;
            }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
