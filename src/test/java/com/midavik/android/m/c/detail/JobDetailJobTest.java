package com.midavik.android.m.c.detail;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dortefen.hrg.platform.router.ZRouter;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.detail.activity.JobDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The job detail, opened by the action a job card carries (route /cjob/jobDetail with the job id). */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {

    @Test
    public void jobIdOpensItsDetail() {
        Application app = AppStartTasks.run();
        ZRouter.navigation(app, "ycchina://ycclient/cjob/jobDetail?data=" + android.net.Uri.encode(
                "{\"dataUrl\":\"https://detail-api.example/nhrappdetail/api/detail\",\"params\":\"{\\\"infoid\\\":\\\"j1\\\"}\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();

        View shown = page.getWindow().getDecorView();
        waitFor(() -> texts(shown).contains("Android开发工程师"));
        assertTrue(texts(shown).contains("15-25K"));
    }
}
