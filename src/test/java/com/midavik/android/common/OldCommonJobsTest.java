package com.midavik.android.common;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.alnolin.utils.SharePersistentUtils;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The older common layer in the running app: the single wheel dialog hands the selected entry to its listener, and
 * ShowAdInstance keeps the app config the server gives (asked through ApiUtils); the old start runs to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCommonJobsTest {

    @Test
    public void singleWheelHandsTheSelectedEntryToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> list = Arrays.asList("本科", "硕士", "博士");
        final Object[] got = new Object[2];
        Dialog dialog = DialogUtil.singleWheelDialog(activity, "学历", list, "硕士", (position, text) -> {
            got[0] = position;
            got[1] = text;
        });
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.single_wheel_confirm).performClick();
        assertEquals(1, got[0]);
        assertEquals("硕士", got[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadAdKeepsTheConfigOfTheServer() throws Exception {
        ShowAdInstance.getInstance().loadAd();
        long end = System.currentTimeMillis() + 15000;
        while (ShowAdInstance.getInstance().getConfigJson() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(ShowAdInstance.getInstance().getConfigJson());
        assertEquals("系统维护通知", ShowAdInstance.getInstance().getConfigJson().data.systemTip.get(0).word);
    }

    /** The splash's start thread (CommonBiz.initThirdService) runs past Bugly where Tinker is not installed (above Android 12). */
    @Test
    public void oldStartRunsToItsEndWithoutTinker() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> Constants.screenWidth > 0); // its last step
        assertEquals("official", SharePersistentUtils.getString(app, "lego_channelid", "")); // the Lego log was set up
    }
}
