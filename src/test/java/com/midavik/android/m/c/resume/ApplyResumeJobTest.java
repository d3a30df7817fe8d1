/*
 * Exercises the resume wizard under Robolectric. Each test seeds the ApplyResumeManager singleton
 * with a draft and a page index, builds ApplyResumeActivity, and clicks through its views. Results
 * are read back through paths outside the page: the server's expected jobs via
 * GetExpectJobMsgTask, the draft from the manager, and trace rows from TraceInfoDBHelper after
 * decrypting them. Sign-ins go through LoginClient and are awaited by polling AuthStorage, and the
 * After hook logs out so no session reaches the next test.
 */
package com.midavik.android.m.c.resume;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.secret.BusinessKeyUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.fragment.ApplyBasicInformationFragment;
import com.midavik.android.m.c.resume.fragment.ApplyPracticeExperienceFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The create-resume wizard of a new user, resumed from its draft at the self-introduction page: the last two steps
 * are filled in, the city comes back from the city picker, and completing sends the whole resume to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyResumeJobTest {

    /** Signs the user out again, as the app's logout does: the user center outlives one test. */
    @After
    public void signOut() {
        // This runs after every test here, including those that never signed in.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void wizardSendsItsStepsToTheServer() {
        Application app = AppStartTasks.run();
        // The null callback means the login result is not observed here; the next line polls for
        // stored auth info instead.
        LoginClient.requestLoginWithPhone(app, "13800138000", "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);

        // pages 1 to 4 as the wizard leaves them in the user's draft: a student without practice, high school
        LocalCreateResumeVo draft = new LocalCreateResumeVo();
        draft.setTrueName("张三");
        draft.setRdoIdentity(1);
        draft.setBirthDay("2004年05月");
        draft.setDegree(1);
        // There is one expected position, id 10101 under category 101, whose name the saved target
        // job must carry at the end.
        draft.setPositionDataList(Collections.singletonList(new PositionDataVo(10101, "Android开发", 101, "技术")));
        draft.setSalaryLow("5000");
        draft.setSalaryHigh("8000");
        draft.setJobState("离职-正在找工作");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        // Index 4 is the self-introduction page. One next click moves the wizard to the
        // expected-job page, which holds the city row and the complete button clicked below.
        ApplyResumeManager.getInstance().setApplyResumePage(4);

        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        ((TextView) wizard.findViewById(R.id.set_resume_introduce)).setText("三年安卓开发经验");
        ((ApplyResumeActivity) wizard).getCurrentFragment().getView().findViewById(R.id.btn_to_next).performClick();

        wizard.findViewById(R.id.rl_resume_want_city).performClick();
        // The city picker itself is never built. Its result is faked with a CityBean for id 1, and
        // the saved target must then name that city.
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean("1", "北京")));
        // Completing on the last page sends the whole draft plus the picked city.
        wizard.findViewById(R.id.btn_complete).performClick();

        AtomicReference<JobIntentionMsgVo> saved = new AtomicReference<>();
        // Each poll subscribes a fresh request and keeps its value. Errors are swallowed, so a
        // failed fetch counts as not saved yet and the poll repeats.
        waitFor(() -> {
            new GetExpectJobMsgTask().exeForObservable().subscribe(saved::set, e -> { });
            return saved.get() != null;
        });
        // The first target job holds what the draft's position and the city pick sent.
        JobIntentionMsgVo.JobIntention target = saved.get().chrTargetJobVo.chrTargetJobEntities.get(0);
        assertEquals("Android开发", target.targetCateName);
        assertEquals("北京", target.targetAreaName);
    }

    @Test
    public void workPageSuggestsTheServersCompaniesForTheTypedWord() {
        Application app = AppStartTasks.run();
        // the basic page done by a job seeker who is no student: the work page comes next
        LocalCreateResumeVo draft = new LocalCreateResumeVo();
        draft.setTrueName("赵六");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        ApplyResumeManager.getInstance().setApplyResumePage(1);
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        TextView company = wizard.findViewById(R.id.ret_resume_company_name);
        // Typing a word into the company field is enough to ask for suggestions; no button is
        // pressed.
        company.setText("科技");
        ViewGroup list = wizard.findViewById(R.id.rv_resume_company_suggest);
        // Both visibility and exactly one row are required, so a hidden or partly filled list does
        // not pass.
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        // The tap goes to the row's tv_content child. Picking it fills the field with the full
        // company name and hides the list again.
        list.getChildAt(0).findViewById(R.id.tv_content).performClick();
        assertEquals("蓝鲸科技有限公司", company.getText().toString());
        assertFalse(list.isShown());
    }

    @Test
    public void wizardRecreatedAfterATurnHoldsEachPageOnce() {
        Application app = AppStartTasks.run();
        ApplyResumeManager.getInstance().setApplyResumeVo(new LocalCreateResumeVo());
        ApplyResumeManager.getInstance().setApplyResumePage(0);
        // recreate() destroys and rebuilds the activity as a configuration change would. The
        // container must still hold six children, one per wizard page, not a doubled set.
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().recreate().get();
        assertEquals(6, ((ViewGroup) wizard.findViewById(R.id.apply_resume_container)).getChildCount());
    }

    @Test
    public void draftOfOneAccountIsNotTheNextAccounts() {
        Application app = AppStartTasks.run();
        LoginClient.requestLoginWithPhone(app, "13800138031", "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        LocalCreateResumeVo draft = new LocalCreateResumeVo();
        draft.setTrueName("孙七");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        ApplyResumeManager.getInstance().setApplyResumePage(1);

        // another account signs in on this device: its wizard starts on an empty first page
        UserCenter.getUserCenter().logout();
        LoginClient.requestLoginWithPhone(app, "13800138032", "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        // The second account must get the basic page with an empty name, although the manager
        // still holds a named draft at index 1.
        assertTrue(((ApplyResumeActivity) wizard).getCurrentFragment() instanceof ApplyBasicInformationFragment);
        assertEquals("", ((TextView) wizard.findViewById(R.id.ret_resume_name)).getText().toString());
    }

    @Test
    public void basicPageOfAStudentKeepsItsAnswersInTheDraftAndGoesOnToPractice() {
        Application app = AppStartTasks.run();
        // No draft or page is seeded here; the test expects the wizard to open on the basic page.
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        // The button is looked up once and reused: after a failed check, the same page and button
        // stay on screen.
        View next = ((ApplyResumeActivity) wizard).getCurrentFragment().getView().findViewById(R.id.btn_to_next);
        ((TextView) wizard.findViewById(R.id.ret_resume_name)).setText("李四");
        wizard.findViewById(R.id.rb_resume_sex_woman).performClick();
        // The practice identity marks a student, whose next page is practice experience rather
        // than work.
        wizard.findViewById(R.id.rb_resume_identity_practice).performClick();
        next.performClick();
        // no birthday yet: the page stays
        assertTrue(((ApplyResumeActivity) wizard).getCurrentFragment() instanceof ApplyBasicInformationFragment);

        wizard.findViewById(R.id.rl_resume_data_birth).performClick();
        // Confirming the date dialog without turning it stores its default date, so the birthday
        // is only checked for being non-empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        next.performClick();
        assertTrue(((ApplyResumeActivity) wizard).getCurrentFragment() instanceof ApplyPracticeExperienceFragment);
        LocalCreateResumeVo draft = ApplyResumeManager.getInstance().getApplyResumeVo();
        assertEquals("李四", draft.getTrueName());
        // The woman option is stored as gender 1, and the practice identity as 1.
        assertEquals(1, draft.getGender());
        assertEquals(1, draft.getRdoIdentity());
        assertFalse(draft.getBirthDay().isEmpty());
    }

    /** The start-work picker's cancel is stored under the widget's "no" action, as the other pickers' are. */
    @Test
    public void startWorkPickerCancelIsTracedAsItsNo() throws Exception {
        Application app = AppStartTasks.run();
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        wizard.findViewById(R.id.rl_resume_start_work).performClick();
        // Cancelling the start-work picker should leave a trace row that names its "no" action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Trace rows hold Base64 of AES/ECB ciphertext. The key is the MD5 digest of the business
        // key's UTF-8 bytes, which is 16 bytes and so an AES-128 key.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(BusinessKeyUtils.getIMAESKeyFromJava().getBytes("UTF-8")), "AES"));
        // Rows are fetched by status 0 and each one is decrypted and searched for the action name;
        // polling goes on until one matches.
        waitFor(() -> TraceInfoDBHelper.INSTANCE.getAllWithStatus(0).stream().anyMatch(t -> {
            try {
                return new String(aes.doFinal(Base64.decode(t.getContent(), Base64.NO_WRAP)), "UTF-8").contains("info_workstart_widgetno_click");
            } catch (Exception e) {
                // A row that fails to decrypt fails the test at once instead of being skipped.
                throw new AssertionError(e);
            }
        }));
    }
}
