package com.midavik.android.m.c.resume;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.GetExpectJobMsgTask;
import com.midavik.android.m.c.resume.vo.JobIntentionMsgVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The create-resume wizard of a new user, resumed from its draft at the self-introduction page: the last two steps
 * are filled in, the city comes back from the city picker, and completing sends the whole resume to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyResumeJobTest {

    /** Signs the user out again, as the app's logout does: the user center outlives one test. */
    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void wizardSendsItsStepsToTheServer() {
        Application app = AppStartTasks.run();
        LoginClient.requestLoginWithPhone(app, "13800138000", "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);

        // pages 1 to 4 as the wizard leaves them in the user's draft: a student without practice, high school
        LocalCreateResumeVo draft = new LocalCreateResumeVo();
        draft.setTrueName("张三");
        draft.setRdoIdentity(1);
        draft.setBirthDay("2004年05月");
        draft.setDegree(1);
        draft.setPositionDataList(Collections.singletonList(new PositionDataVo(10101, "Android开发", 101, "技术")));
        draft.setSalaryLow("5000");
        draft.setSalaryHigh("8000");
        draft.setJobState("离职-正在找工作");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        ApplyResumeManager.getInstance().setApplyResumePage(4);

        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        ((TextView) wizard.findViewById(R.id.set_resume_introduce)).setText("三年安卓开发经验");
        ((ApplyResumeActivity) wizard).getCurrentFragment().getView().findViewById(R.id.btn_to_next).performClick();

        wizard.findViewById(R.id.rl_resume_want_city).performClick();
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean("1", "北京")));
        wizard.findViewById(R.id.btn_complete).performClick();

        AtomicReference<JobIntentionMsgVo> saved = new AtomicReference<>();
        waitFor(() -> {
            new GetExpectJobMsgTask().exeForObservable().subscribe(saved::set, e -> { });
            return saved.get() != null;
        });
        JobIntentionMsgVo.JobIntention target = saved.get().chrTargetJobVo.chrTargetJobEntities.get(0);
        assertEquals("Android开发", target.targetCateName);
        assertEquals("北京", target.targetAreaName);
    }
}
