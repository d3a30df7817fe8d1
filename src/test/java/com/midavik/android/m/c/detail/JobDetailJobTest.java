/*
 * Opens the job detail screen the way a job card's action does, by routing a deep link whose
 * encoded data carries the detail endpoint and a job id, then building the activity from the
 * intent Robolectric recorded as started. It checks the loaded title, salary and share sheet,
 * collecting a job across two openings, and how Gson parses a null info element. Each test that
 * opens a screen first calls AppStartTasks.run so the process-wide stores and the EventBus main
 * poster start afresh, and the logout after each test keeps a signed-in user from carrying into
 * the next one.
 */
package com.midavik.android.m.c.detail;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.detail.activity.JobDetailActivity;
import com.midavik.android.m.c.detail.bean.DetailEmptyBean;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.midavik.android.m.c.detail.bean.RiskTipsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The job detail, opened by the action a job card carries (route /cjob/jobDetail with the job id). */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {

    @After
    public void signOut() {
        // UserCenter keeps the user for the whole process, so logout runs after every test, signed
        // in or not.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void jobIdOpensItsDetail() {
        Activity page = open(AppStartTasks.run(), "j1");
        View shown = page.getWindow().getDecorView();
        // The title comes only after the detail request answers, so the decor view's texts are
        // polled through waitFor; the salary is checked afterwards because it arrives with the
        // same answer.
        waitFor(() -> texts(shown).contains("Android开发工程师"));
        assertTrue(texts(shown).contains("15-25K"));
        // the server offers sharing to WeChat: the share icon opens the share sheet
        View share = page.findViewById(R.id.img_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // performClick runs the listener at once, so the dialog ShadowDialog recorded last is the
        // share sheet.
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedInUserCollectsTheJobAndSeesItCollectedWhenItOpensAgain() {
        Application app = AppStartTasks.run();
        LoginClient.requestLoginWithPhone(app, "13800138001", "123456", null);
        // The login answer arrives asynchronously; the detail is opened only once auth info is
        // stored, so its request goes out as the signed-in user.
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        View collect = open(app, "j2").findViewById(R.id.img_collect);
        // Waiting for the icon to show makes sure the detail has loaded before its unselected
        // state is checked.
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        assertFalse(collect.isSelected());

        collect.performClick();
        waitFor(collect::isSelected);
        // A second, new activity for the same job loads its state again, so its being selected
        // shows the collect was kept, not just the first view's state.
        View again = open(app, "j2").findViewById(R.id.img_collect);
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertTrue(again.isSelected());
    }

    @Test
    public void aNullInfoElementBecomesAnEmptyRowAndTheRestStillParses() {
        // Gson parse alone, with no activity: the list holds a null and then a riskTips object,
        // and the type checks show the null became a DetailEmptyBean and parsing went on to the
        // second element.
        JobDetailInfoBean bean = new com.google.gson.Gson().fromJson(
                "{\"info\":[null,{\"riskTips\":{\"text\":\"tip\"}}]}", JobDetailInfoBean.class);
        assertTrue(bean.info.get(0) instanceof DetailEmptyBean);
        assertTrue(bean.info.get(1) instanceof RiskTipsBean);
    }

    /** Opens a job's detail by the action its card carries. */
    private static Activity open(Application app, String jobId) {
        // The data parameter is URI-encoded JSON whose params field is itself a JSON string
        // holding infoid, hence the doubled escaping; only jobId changes between calls.
        ZRouter.navigation(app, "ycchina://ycclient/cjob/jobDetail?data=" + android.net.Uri.encode(
                "{\"dataUrl\":\"https://detail-api.example/nhrappdetail/api/detail\",\"params\":\"{\\\"infoid\\\":\\\"" + jobId + "\\\"}\"}"));
        // ZRouter's start is only recorded by Robolectric; building an activity from that intent
        // is what creates the detail screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
    }
}
