/*
 * Covers the screens that show and change a signed-in user's resume: consent, the expected-jobs
 * list and the single-job editor, plus the wizard's photo sheet. Three tests sign in a fresh phone
 * number and send a one-job resume through CreateResumeTask, so each starts from its own known
 * resume on the server. After any change, expectedJobs() reads that resume back with
 * GetExpectJobMsgTask. Pages opened by the router are built from the intent the application's
 * shadow recorded, and pickers are skipped by calling receiveResult with hand-made extras.
 */
package com.midavik.android.m.c.resume;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.simple.ResumeTipsActivity;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.activity.EditJobIntentionActivity;
import com.midavik.android.m.c.resume.activity.YCExpectJobManagementActivity;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.CreateResumeTask;
import com.midavik.android.m.c.resume.task.GetExpectJobMsgTask;
import com.midavik.android.m.c.resume.vo.JobIntentionMsgVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.midavik.android.m.common.view.album.view.ChoosePhotoPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The resume screens after sign-in: the resume consent page, the expected-jobs page with its job-seeking state,
 * and the page that edits, adds and deletes one expected job, against the server stand-in's resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeScreensTest {

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void consentPageNeedsItsTickThenStoresTheConsentAndOpensTheWizard() {
        Application app = AppStartTasks.run();
        // All three flags are reset so the consent page starts as on a first run. Setting hasInit
        // to false lets the test see that opening the page runs the app's init.
        PrivacyHelper.setPrivacyAgree(false);
        LoginHelper.setResumeTipsAgree(false);
        ChinaTinkerApplication.hasInit = false;
        // as the login screen opens it for a user without a resume
        ZRouter.navigation(app, "/cmain/createresumetips");
        Activity tips = Robolectric.buildActivity(ResumeTipsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Opening the page alone sets hasInit, before any consent is given.
        assertTrue(ChinaTinkerApplication.hasInit);

        // Without the protocol tick, agree does nothing lasting: the page stays and privacy
        // consent is not stored.
        tips.findViewById(R.id.agree_btn).performClick();
        assertFalse(tips.isFinishing());
        assertFalse(PrivacyHelper.isAgreePrivacy());

        ((CheckBox) tips.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        tips.findViewById(R.id.agree_btn).performClick();
        assertTrue(PrivacyHelper.isAgreePrivacy());
        assertTrue(LoginHelper.getResumeTipsAgree());
        // Once consent is stored, the page starts the wizard and finishes itself.
        assertEquals(ApplyResumeActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void expectedJobsPageListsTheResumesJobsAndChangesTheJobSeekingState() {
        // A distinct phone number per test gives each test its own account and resume.
        Application app = signInWithResume("13800010001");
        Activity page = openManagement(app);
        assertEquals("1/3", ((TextView) page.findViewById(R.id.expect_job_management_count)).getText().toString());
        // The only row is the job sent by sendResume: its name, then the salary range and city.
        assertEquals("Android开发\n[5000-8000]·北京\n", texts(page.findViewById(R.id.expect_job_list_area)));
        TextView state = page.findViewById(R.id.tv_work_status);
        assertEquals("离职-正在找工作", state.getText().toString());

        state.performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        // The label is polled rather than read at once, and the code is then read back from the
        // server, not from the page.
        waitFor(() -> "在职—看看新机会".contentEquals(state.getText()));
        assertEquals("02", expectedJobs().resumeBean.jobStateCode);
    }

    @Test
    public void editedJobGoesToTheServerAndTheListReloads() {
        Application app = signInWithResume("13800010002");
        YCExpectJobManagementActivity page = openManagement(app);
        ((ViewGroup) page.findViewById(R.id.expect_job_list_area)).getChildAt(0).performClick();
        Intent toEdit = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditJobIntentionActivity.class, toEdit).setup().get();
        assertEquals("Android开发", ((TextView) edit.findViewById(R.id.tv_resume_want_post)).getText().toString());
        // With a single job the delete button is hidden; the add test below shows it being used
        // once there is a second job.
        assertFalse(edit.findViewById(R.id.btn_delete).isShown());

        // A pick from the position picker comes back as a PositionEntity carrying its parent
        // category, the same shape the picker test checks.
        PositionEntity chosen = new PositionEntity();
        chosen.id = 10201;
        chosen.name = "销售代表";
        chosen.parent = new PositionEntity();
        chosen.parent.id = 102;
        chosen.parent.name = "销售";
        edit.findViewById(R.id.rl_resume_want_post).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("position_result", chosen));
        edit.findViewById(R.id.rl_resume_want_city).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean("2", "上海")));
        edit.findViewById(R.id.rl_resume_salary).performClick();
        // Confirming the salary dialog untouched keeps its default values. The lower bound the
        // page shows is read and must match what the server saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        String low = ((TextView) edit.findViewById(R.id.tv_resume_lower_salary)).getText().toString();
        edit.findViewById(R.id.btn_complete).performClick();
        // The editor finishes on its own after completing; the test waits for that before reading
        // the server.
        waitFor(edit::isFinishing);

        JobIntentionMsgVo.JobIntention saved = expectedJobs().chrTargetJobVo.chrTargetJobEntities.get(0);
        assertEquals("销售代表", saved.targetCateName);
        assertEquals("上海", saved.targetAreaName);
        assertEquals(low, saved.salaryLow);
        // The editor's result is handed back by hand, and the list reload is seen by polling for
        // the new first row.
        shadowOf(page).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(page.findViewById(R.id.expect_job_list_area)).startsWith("销售代表\n"));
    }

    @Test
    public void addedJobNeedsItsPositionAndASecondJobCanBeDeleted() {
        Application app = signInWithResume("13800010003");
        YCExpectJobManagementActivity page = openManagement(app);
        page.findViewById(R.id.add_expect_job_list_area).performClick();
        Activity add = Robolectric.buildActivity(EditJobIntentionActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.btn_complete).performClick();
        // Completing with no position is stopped by this toast.
        assertEquals("忘记选择期望职位啦", ShadowToast.getTextOfLatestToast());
        ((EditJobIntentionActivity) add).setExpectPosition(new PositionDataVo(10301, "新媒体运营", 103, "运营"));
        add.findViewById(R.id.rl_resume_want_city).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean("1", "北京")));
        add.findViewById(R.id.rl_resume_salary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        add.findViewById(R.id.btn_complete).performClick();
        // Two jobs on the server confirm the add; whether the editor finished is not checked here.
        waitFor(() -> expectedJobs().chrTargetJobVo.chrTargetJobEntities.size() == 2);

        // a second job may be deleted: the page offers it
        Activity again = openManagement(app);
        ((ViewGroup) again.findViewById(R.id.expect_job_list_area)).getChildAt(1).performClick();
        Activity edit = Robolectric.buildActivity(EditJobIntentionActivity.class, shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        // Delete needs no further confirmation: one click is enough for the editor to finish.
        edit.findViewById(R.id.btn_delete).performClick();
        waitFor(edit::isFinishing);
        // Row 1, the added job, is the one removed; the first job stays as the only one.
        assertEquals("Android开发", expectedJobs().chrTargetJobVo.chrTargetJobEntities.get(0).targetCateName);
        assertEquals(1, expectedJobs().chrTargetJobVo.chrTargetJobEntities.size());
    }

    @Test
    public void jobWithoutASalaryOpensWithAnEmptySalary() {
        Application app = AppStartTasks.run();
        // Only the category name is given and no salary extras, so the lower-salary text must come
        // out as an empty string.
        Intent open = new Intent(app, EditJobIntentionActivity.class).putExtra("targetCateName", "Android开发");
        Activity edit = Robolectric.buildActivity(EditJobIntentionActivity.class, open).setup().get();
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_resume_lower_salary)).getText().toString());
    }

    @Test
    public void resumePhotoFromTheCameraGoesToTheCircleCropper() throws Exception {
        Application app = AppStartTasks.run();
        // Camera permission is granted up front so that take-photo goes straight to the camera
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ApplyResumeManager.getInstance().setApplyResumeVo(new LocalCreateResumeVo());
        ApplyResumeManager.getInstance().setApplyResumePage(0);
        Activity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        wizard.findViewById(R.id.iv_resume_photo).performClick();
        ChoosePhotoPage sheet = Robolectric.buildActivity(ChoosePhotoPage.class, shadowOf(wizard).getNextStartedActivityForResult().intent).setup().get();
        // Opened from the resume photo, the sheet shows its head-photo tip.
        assertTrue(sheet.findViewById(R.id.head_tip_layout).isShown());

        sheet.findViewById(R.id.takePhone).performClick();
        Intent camera = shadowOf(sheet).getNextStartedActivityForResult().intent;
        // The camera result carries no data. Writing one byte to the sheet's temp file gives it a
        // captured file to pass on to the cropper.
        Files.write(sheet.getTempFile().toPath(), new byte[]{1});
        shadowOf(sheet).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(sheet).getNextStartedActivityForResult().intent;
        // The sheet then asks for the crop action on its own photo URI, with circleCrop set.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(sheet.getPhotoUri(), crop.getData());
        assertTrue(crop.getBooleanExtra("circleCrop", false));

        // a cropper that saved nothing: the sheet says so and stays for another try
        shadowOf(sheet).receiveResult(crop, Activity.RESULT_OK, null);
        assertFalse(sheet.isFinishing());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("找不到照片"));
    }

    /** A new user signed in, whose wizard sent a resume with one expected job: Android开发 in 北京, 5000-8000. */
    private static Application signInWithResume(String phone) {
        Application app = AppStartTasks.run();
        LoginClient.requestLoginWithPhone(app, phone, "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        sendResume();
        return app;
    }

    /** The wizard's resume for the signed-in user: Android开发 in 北京, 5000-8000. */
    public static void sendResume() {
        LocalCreateResumeVo draft = new LocalCreateResumeVo();
        draft.setTrueName("王五");
        draft.setRdoIdentity(1);
        draft.setBirthDay("2002年03月");
        draft.setPositionDataList(Collections.singletonList(new PositionDataVo(10101, "Android开发", 101, "技术")));
        draft.setTargetAreaID("1");
        draft.setSalaryLow("5000");
        draft.setSalaryHigh("8000");
        draft.setJobState("离职-正在找工作");
        // The draft goes into the manager before the task is built, since the task takes no draft
        // argument.
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        AtomicReference<Object> created = new AtomicReference<>();
        // Both success and error are stored, so the wait ends either way; a failed create shows up
        // only in later checks.
        new CreateResumeTask().exeForObservable().subscribe(created::set, created::set);
        waitFor(() -> created.get() != null);
    }

    /** The expected-jobs page as the home page's resume card opens it, with its list loaded. */
    private static YCExpectJobManagementActivity openManagement(Application app) {
        // The router only starts the page; the test builds it from the recorded intent.
        ZRouter.navigation(app, "/cmain/jobmanagement");
        YCExpectJobManagementActivity page = Robolectric.buildActivity(YCExpectJobManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for at least one row makes sure the list request has returned before the caller
        // reads the page.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.expect_job_list_area)).getChildCount() > 0);
        return page;
    }

    private static JobIntentionMsgVo expectedJobs() {
        AtomicReference<JobIntentionMsgVo> out = new AtomicReference<>();
        // Unlike the wizard test, this subscribes once. Errors are ignored, so a failed fetch
        // leaves the reference null and waitFor keeps polling the same answer.
        new GetExpectJobMsgTask().exeForObservable().subscribe(out::set, e -> { });
        waitFor(() -> out.get() != null);
        return out.get();
    }
}
