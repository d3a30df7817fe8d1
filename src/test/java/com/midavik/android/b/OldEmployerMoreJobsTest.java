/*
 * Robolectric tests that drive the employer-side screens end to end: posting a job in two steps,
 * correcting a job that failed audit, the job chooser, the job edit screen's read-back, who viewed
 * me, received and downloaded resumes, smart replies, communicate and auto-send settings, the
 * recruiter's name and resume points. Each test starts the app with AppStartTasks.run, usually
 * through employer() or a sign-in, builds activities with Robolectric, clicks their views and
 * polls with waitFor until the expected text or state appears. Screens are chained through next(),
 * which takes the intent the previous screen started, checks its target class and hands it to the
 * next buildActivity. State shared across tests lives in UserInstance and in ApiUtils' static
 * service fields, which some tests replace with answering() or an unreachable server. signOut
 * resets both after every test.
 */
package com.midavik.android.b;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSecondActivity;
import com.midavik.android.b.job.PostJobSuccessActivity;
import com.midavik.android.b.logic.autosend.AutosendEditActivity;
import com.midavik.android.b.logic.companyinfo.CompanyEditActivity;
import com.midavik.android.b.logic.companyinfo.CompanyInfoFragment;
import com.midavik.android.b.logic.jobedit.JobEditActivity;
import com.midavik.android.b.logic.seeme.SeeMeActivity;
import com.midavik.android.b.message.IntelligentReplyEditQuestionActivity;
import com.midavik.android.b.message.IntelligentReplyMainActivity;
import com.midavik.android.b.message.downloadcv.DownloadCVActivity;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.b.me.CompanyDetailActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.me.PersonalInfoActivity;
import com.midavik.android.b.me.NewCommunicateSettingActivity;
import com.midavik.android.b.message.MessageResumeManagerActivity;
import com.midavik.android.b.message.NewChooseCommunicateJobActivity;
import com.midavik.android.b.message.ResumeManagerJson;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resumepoint.ResumePointMainActivity;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.biz.CommonBiz;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.service.AppConfigService;
import com.midavik.android.common.http.service.QyDomainService;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.main.SplashActivity;
import com.midavik.android.m.newdb.FilterDBManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Retrofit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older employer side's jobs beyond finding resumes: posting and editing jobs, resumes received, settings. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerMoreJobsTest {

    /**
     * Runs after every test, so no test inherits the previous one's user or a replaced service.
     */
    @After
    public void signOut() {
        // The next test starts with no signed-in user and sets its own through employer() or a
        // sign-in.
        UserInstance.resetUserInstance();
        // Some tests put an answering or unreachable service here, and one test sets this field
        // back to null mid-test before expecting real handling again. Null therefore stands for
        // the usual service.
        ReflectionHelpers.setStaticField(ApiUtils.class, "qyDomainService", null);
        ReflectionHelpers.setStaticField(ApiUtils.class, "appConfigService", null);
    }

    /** A recruiter of company c1 with communicate on, as the recruiter's login leaves it. */
    private static Application employer() {
        // Starts the app first, because the user set below is held by UserInstance once the app is
        // up.
        Application app = AppStartTasks.run();
        // Company id c1 is the company whose jobs, resumes and settings the employer() tests read
        // back from the server.
        UserInstance.getUserInstance().setCompanyPersonInfo("c1", "蓝鲸科技有限公司", "", "13800138000", "王经理", "", "HR", true);
        // Several screens here, the job chooser among them, act on a recruiter whose communicate
        // status is open.
        UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_OPEN);
        return app;
    }

    /**
     * Reads the resume-point balance directly from the service with a synchronous execute(), so a
     * test can poll the server's count rather than a screen.
     */
    private static int coins() {
        try {
            return ApiUtils.getAppConfigService().getCoinInfo().execute().body().data.chrCoinCount;
        } catch (java.io.IOException e) {
            // The checked IOException is rethrown unchecked, so coins() can be called inside a
            // waitFor lambda.
            throw new AssertionError(e);
        }
    }

    /** The screen the app starts next, once started: its intent. */
    static Intent next(Application app, Class<?> screen) {
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] out = new Intent[1];
        // The condition both checks and captures: once out[0] holds an intent, the ||
        // short-circuits and getNextStartedActivity, which removes the intent it returns from the
        // queue, is no longer called, so no further started screen is taken.
        waitFor(() -> out[0] != null || (out[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The first intent taken must target the expected screen. An unrelated intent queued
        // earlier fails the test here instead of being skipped.
        assertEquals(screen.getName(), out[0].getComponent().getClassName());
        return out[0];
    }

    /** With no publish place chosen, the job is published in its work area's city (广州), not the company's last job's (北京). */
    @Test
    public void aJobPostedInTwoStepsIsAmongTheCompanysOnlineJobsInItsWorkAreasCity() {
        // employer() gives company c1, whose existing jobs the final list must show alongside the
        // new one.
        Application app = employer();
        // The job manager is the screen in front when the update check below is answered.
        JobManageActivity manage = Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup().get();
        // the update check, answered while an older screen is in front, stores the dictionaries the pickers read
        AppUpdateInstance.getInstance().checkAppUpdate();
        // Waits until the work-time dictionary is in the filter database, because the experience
        // wheel opened below is filled from it.
        waitFor(() -> !FilterDBManager.getInstance(app).queryWorkTime().isEmpty());
        // The manager's edit button starts the first posting step, which next() below checks.
        manage.findViewById(com.android.gmacs.R.id.edit).performClick();

        Activity first = Robolectric.buildActivity(PostJobFirstActivity.class, next(app, PostJobFirstActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.postjobfirst_jobname_et)).setText("测试工程师");
        first.findViewById(R.id.postjobfirst_workexp_tv).performClick();
        // Confirms the wheel without turning it, so its first entry is taken; the final list check
        // expects 1年以下 for this job.
        ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel_confirm).performClick();
        first.findViewById(R.id.postjobfirst_category_tv).performClick();
        // Stands in for the category picker: the first step receives RESULT_OK with category id 13
        // named 测试, as CommonChooseActivity would return it.
        shadowOf(first).receiveResult(next(app, CommonChooseActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("result_ids", "13").putExtra("result_names", "测试"));
        first.findViewById(R.id.postjobfirst_workarea_tv).performClick();
        // The work area comes back as province, city and district names with their ids and a
        // street address. The city, 广州, is what the final list must show as the publish place.
        shadowOf(first).receiveResult(next(app, com.midavik.android.b.job.WorkAreaActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("workarea_areanames", new String[]{"广东", "广州", "天河"}).putExtra("workarea_areaids", "3,4,311").putExtra("workarea_detail", "体育西路2号"));
        // The next button starts the second step only when name, experience, category and area are
        // all set above.
        first.findViewById(R.id.postjobfirst_next_btn).performClick();

        Activity second = Robolectric.buildActivity(PostJobSecondActivity.class, next(app, PostJobSecondActivity.class)).setup().get();
        ((EditText) second.findViewById(R.id.postjobsecond_contact_et)).setText("王经理");
        ((EditText) second.findViewById(R.id.postjobsecond_email_et)).setText("hr@lanjing.example");
        second.findViewById(R.id.postjobsecond_jobintro_tv).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        ((EditText) intro.findViewById(R.id.companyedit)).setText(new String(new char[60]).replace('\0', '测'));
        // Confirms the description dialog, which writes the text back to the second step.
        intro.findViewById(com.android.gmacs.R.id.edit).performClick();
        second.findViewById(R.id.postjobsecond_complete_btn).performClick();

        // Completing the second step submits the job. The success screen is reached only when the
        // server accepts it.
        Activity success = Robolectric.buildActivity(PostJobSuccessActivity.class, next(app, PostJobSuccessActivity.class)).setup().get();
        assertEquals("测试工程师", ((TextView) success.findViewById(R.id.postjob_success_jobname_tv)).getText().toString());
        // A fresh manager loads the company's online jobs again from the server, so the new job is
        // read back rather than taken from local state.
        Activity again = Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup().get();
        ListView online = again.findViewById(R.id.job_manage_listview);
        // Waits for the reloaded list to hold more rows than before the post.
        waitFor(() -> online.getCount() > 4);
        // Builds the rows' views, so texts() can read what the adapter would show.
        shadowOf(online).populateItems();
        // Checks that name, experience and city appear in the list's text. They are looked up
        // anywhere in the list, not in one row.
        assertTrue(texts(online).contains("测试工程师") && texts(online).contains("1年以下") && texts(online).contains("广州"));
    }

    /** A wheel dialog's entry chosen (the wheel turned to it sets its tag to the entry's index) and confirmed. */
    private static void choose(String entry) {
        // The wheel dialog just opened by the caller's click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs the main looper's posted work for 300 ms, so the wheel's item views are in place
        // before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The wheel's first child holds one TextView per row, blank padding rows first.
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.single_wheel_wheel)).getChildAt(0);
        // blanks counts the leading empty rows, and i is the wanted entry's child index counted
        // from the same first child.
        int blanks = 0, i = 0;
        while (((TextView) items.getChildAt(blanks)).getText().length() == 0) blanks++;
        while (!entry.contentEquals(((TextView) items.getChildAt(i)).getText())) i++;
        // The tag is the entry's index among real entries. With two blank rows and the entry in
        // child 4, the tag is 4 - 2 = 2, the index the confirm button reads.
        dialog.findViewById(R.id.single_wheel_wheel).setTag(i - blanks);
        // Confirming reads the tag set just above, so the tag must be set before the click.
        dialog.findViewById(R.id.single_wheel_confirm).performClick();
    }

    @Test
    public void aJobFailedInAuditIsCorrectedAndKeepsItsWorkTypeExperienceDegreeAndCategoryAndAwaitsItsAudit() {
        // Starts without employer(), because the account signed in next owns a job that failed its
        // audit.
        Application app = AppStartTasks.run();
        OldEmployerLastJobsTest.signIn("13911117777");
        JobManageActivity manage = Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup().get();
        // the update check, answered while an older screen is in front, stores the dictionaries the edit screen names its ids with
        AppUpdateInstance.getInstance().checkAppUpdate();
        // Waits for the job-type dictionary, because the edit screen names the job's category and
        // other ids from these tables.
        waitFor(() -> FilterDBManager.getInstance(app).queryJobTypeById("1") != null);
        // Tapping the title opens the manager's list of job states.
        manage.findViewById(com.common.gmacs.R.id.title).performClick();
        // The state list is the first child of the popup's background view.
        ListView states = (ListView) ((ViewGroup) manage.findViewById(R.id.job_manage_window_background)).getChildAt(0);
        shadowOf(states).populateItems();
        shadowOf(states).performItemClick(3); // 未通过
        ListView failed = manage.findViewById(R.id.job_manage_listview);
        // Counts data rows only: the adapter's count less header and footer views must be exactly
        // the one failed job.
        waitFor(() -> failed.getAdapter().getCount() - failed.getHeaderViewsCount() - failed.getFooterViewsCount() == 1);
        shadowOf(failed).populateItems();
        // The failed job shows its name and the audit's reason.
        assertTrue(texts(failed).contains("客服专员") && texts(failed).contains("职位名称与描述不符"));
        // The row's correction link opens the edit screen for that job.
        failed.findViewById(R.id.job_manage_isAuditFix_tv).performClick();

        Intent opened = next(app, JobEditActivity.class);
        JobEditActivity edit = Robolectric.buildActivity(JobEditActivity.class, opened).setup().get();
        // fields() joins name, work type, experience, degree, category and mobile with |. Before
        // editing, they are the job's stored values.
        assertEquals("客服专员|全职|1年以下|大专|销售代表|13911117777", fields(edit));
        // the description's editor speaks of the job: its hint, and a short text refused
        edit.findViewById(R.id.jobEdit_jobsubscript_tv).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        EditText text = intro.findViewById(R.id.companyedit);
        // The description editor opened from the edit screen shows the job's own hint with the 50
        // to 2000 range.
        assertEquals("需50~2000字，详细的岗位职责和任职要求更容易招到人才", text.getHint().toString());
        // Four characters, below the minimum, so confirming is refused with a toast.
        text.setText("接听来电");
        intro.findViewById(com.android.gmacs.R.id.edit).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("职位介绍需50-2000字"));
        // The refused dialog stays open, so it is closed by hand before the next field.
        intro.dismiss();
        edit.findViewById(R.id.jobEdit_workexperience_tv).performClick();
        // Turns the experience wheel to 1-3年 through choose(), which sets the wheel's tag and
        // confirms.
        choose("1-3年");
        edit.findViewById(R.id.jobEdit_degree_tv).performClick();
        choose("本科");
        // Commits the edited job. The screen finishes with RESULT_OK once the server accepts it.
        edit.findViewById(R.id.jobEdit_commit_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A fresh edit screen for job jf1 loads the job from the server, so the saved values are
        // read back rather than the ones still on screen.
        JobEditActivity again = Robolectric.buildActivity(JobEditActivity.class, new Intent(app, JobEditActivity.class).putExtra("jobId", "jf1")).setup().get();
        // The name appears only once the job has loaded; reading fields earlier would give empty
        // texts.
        waitFor(() -> "客服专员".contentEquals(((TextView) again.findViewById(R.id.jobEdit_jobname_et)).getText()));
        // Only experience and degree changed. Work type, category and mobile are kept.
        assertEquals("客服专员|全职|1-3年|本科|销售代表|13911117777", fields(again));
        // corrected, it is in audit again: the manager's 审核中 lists it
        shadowOf(states).performItemClick(1); // 审核中
        waitFor(() -> failed.getAdapter().getCount() - failed.getHeaderViewsCount() - failed.getFooterViewsCount() == 1);
        shadowOf(failed).populateItems();
        assertTrue(texts(failed).contains("客服专员"));
        // and 发职位's chooser offers it on its 选择审核中的职位 page, after the online jobs
        NewChooseCommunicateJobActivity chooser = Robolectric.buildActivity(NewChooseCommunicateJobActivity.class, new Intent(app, NewChooseCommunicateJobActivity.class)).setup().get();
        ViewPager pages = chooser.findViewById(R.id.newchoosecommunicate_viewpager);
        // Waits until the pager has an adapter, its current page has a view and the online list
        // holds more than three rows.
        waitFor(() -> pages.getAdapter() != null && shown(pages) != null && ((ListView) shown(pages).findViewById(R.id.choosecommunicatehirejob_listviewview)).getCount() > 3);
        ListView online = shown(pages).findViewById(R.id.choosecommunicatehirejob_listviewview);
        // Builds the last row's view through the adapter. That row carries the link to the page of
        // jobs in audit.
        TextView toAudit = online.getAdapter().getView(online.getCount() - 1, null, online).findViewById(R.id.newcommunicate_head_tv);
        // Visibility and text are joined into one string, so one assertion checks both:
        // View.VISIBLE is 0, giving "0选择审核中的职位".
        assertEquals(View.VISIBLE + "选择审核中的职位", toAudit.getVisibility() + toAudit.getText().toString());
        // The link moves the pager to the audit page, whose own list is read below.
        toAudit.performClick();
        waitFor(() -> ((ListView) shown(pages).findViewById(R.id.choosecommunicateaduitjob_listviewview)).getCount() > 3);
        ListView audit = shown(pages).findViewById(R.id.choosecommunicateaduitjob_listviewview);
        shadowOf(audit).populateItems();
        assertTrue(texts(audit).contains("客服专员"));
    }

    /** A tap on the header or footer row of 发职位's chooser picks no job. */
    @Test
    public void theJobChoosersHeaderAndFooterRowsPickNoJob() {
        // employer() gives company c1, whose online jobs fill the chooser with a header row and a
        // footer row around them.
        Application app = employer();
        NewChooseCommunicateJobActivity chooser = Robolectric.buildActivity(NewChooseCommunicateJobActivity.class, new Intent(app, NewChooseCommunicateJobActivity.class)).setup().get();
        ViewPager pages = chooser.findViewById(R.id.newchoosecommunicate_viewpager);
        waitFor(() -> pages.getAdapter() != null && shown(pages) != null && ((ListView) shown(pages).findViewById(R.id.choosecommunicatehirejob_listviewview)).getCount() > 3);
        ListView online = shown(pages).findViewById(R.id.choosecommunicatehirejob_listviewview);
        // Position 0 is the header row and the last position is the footer row. Both clicks pass a
        // null view.
        online.performItemClick(null, 0, 0);
        online.performItemClick(null, online.getCount() - 1, 0);
        // Picking a job would finish the chooser, so an unfinished chooser shows that neither row
        // picked one.
        assertFalse(chooser.isFinishing());
    }

    /** The empty page of 发职位's chooser (no job online or in audit) has its button post a job. */
    @Test
    public void theEmptyJobChoosersButtonPostsAJob() {
        Application app = employer();
        NewChooseCommunicateJobActivity chooser = Robolectric.buildActivity(NewChooseCommunicateJobActivity.class, new Intent(app, NewChooseCommunicateJobActivity.class)).setup().get();
        // Waits until the pager is set up, so its pages' loading does not replace the empty page
        // forced next.
        waitFor(() -> ((ViewPager) chooser.findViewById(R.id.newchoosecommunicate_viewpager)).getAdapter() != null);
        // Called directly, so the empty page is shown without the server answering with no jobs.
        chooser.netStatusNodata();
        // The parent of the fragment container holds the screen's own views, the empty page among
        // them.
        ViewGroup body = (ViewGroup) chooser.findViewById(R.id.frame_container).getParent();
        TextView go = body.getChildAt(body.getChildCount() - 1).findViewById(R.id.resumemanager_nodata_btn); // the screen's own, not its pages'
        // Waits until the button is actually shown before reading its text.
        waitFor(go::isShown);
        assertEquals("去看看", go.getText().toString());
        go.performClick();
        // The button's click starts the first posting step, which next() checks.
        next(app, PostJobFirstActivity.class);
    }

    /** The data file's jobs read back on the edit screen with their category as the data file names it, and their experience and degree; the category picker offers its jobs. */
    @Test
    public void theDataFilesJobsReadBackWithTheirCategories() {
        Application app = AppStartTasks.run();
        AppUpdateInstance.getInstance().registerOnAppUpdateListener(null); // a first start: no older screen (an earlier test's) takes the update check's answer
        CommonBiz.initDb(); // the old start's database step (SplashInitRunnable), which copies the bundled database
        OldEmployerLastJobsTest.signIn("13911117777");
        // before the update check writes its filters, the bundled database names 不限 and 应届生
        for (String[] job : new String[][]{{"j9", "不限|不限"}, {"j11", "应届生|本科"}}) {
            JobEditActivity shown = Robolectric.buildActivity(JobEditActivity.class, new Intent(app, JobEditActivity.class).putExtra("jobId", job[0])).setup().get();
            // Waits for the job's name, the sign that the job has loaded before its other fields
            // are read.
            waitFor(() -> ((TextView) shown.findViewById(R.id.jobEdit_jobname_et)).getText().length() > 0);
            assertEquals(job[1], ((TextView) shown.findViewById(R.id.jobEdit_workexperience_tv)).getText() + "|" + ((TextView) shown.findViewById(R.id.jobEdit_degree_tv)).getText());
        }
        // the update check, answered while an older screen is in front, stores the dictionaries the edit screen names its ids with
        Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup();
        AppUpdateInstance.getInstance().checkAppUpdate();
        // Waits until the degree table holds 不限, written by the update check just made.
        waitFor(() -> FilterDBManager.getInstance(app).queryDegreeByName("不限") != null);
        // After the loop, edit holds the last job's screen (j11), whose category picker is opened
        // below.
        JobEditActivity edit = null;
        // Each row: job id, name, category as the edit screen shows it, experience and degree.
        for (String[] job : new String[][]{{"j5", "大客户销售", "销售", "3-5年", "本科"}, {"j7", "新媒体运营", "运营", "1-3年", "大专"},
                {"j9", "仓库管理员", "运营", "不限", "不限"}, {"j10", "UI设计师", "设计", "1-3年", "本科"}, {"j11", "平面设计实习生", "设计", "应届生", "本科"}}) {
            JobEditActivity shown = edit = Robolectric.buildActivity(JobEditActivity.class, new Intent(app, JobEditActivity.class).putExtra("jobId", job[0])).setup().get();
            // Each job gets its own screen, and the wait keys on that job's name, so fields are
            // read only once that job has loaded.
            waitFor(() -> job[1].contentEquals(((TextView) shown.findViewById(R.id.jobEdit_jobname_et)).getText()));
            assertEquals(job[2], ((TextView) shown.findViewById(R.id.jobEdit_jobtype_tv)).getText().toString());
            assertEquals(job[3] + "|" + job[4], ((TextView) shown.findViewById(R.id.jobEdit_workexperience_tv)).getText() + "|"
                    + ((TextView) shown.findViewById(R.id.jobEdit_degree_tv)).getText());
        }
        edit.findViewById(R.id.jobEdit_jobtype_tv).performClick();
        // The picker opened from the category field is built from its started intent. Its list is
        // what the assertion reads.
        ListView picker = Robolectric.buildActivity(CommonChooseActivity.class, next(app, CommonChooseActivity.class)).setup().get().findViewById(R.id.list);
        shadowOf(picker).populateItems();
        // A picker row reads as the category group, a newline, then the job.
        assertTrue(texts(picker).contains("运营业务\n新媒体运营") && texts(picker).contains("设计业务\nUI设计"));
    }

    /** What the job edit screen shows: name, work type, experience, degree, category, mobile. */
    private static String fields(Activity edit) {
        // Fields are joined with |, none before the first. For the failed job this gives
        // "客服专员|全职|1年以下|大专|销售代表|" followed by the mobile number.
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.jobEdit_jobname_et, R.id.jobEdit_worktype_tv, R.id.jobEdit_workexperience_tv, R.id.jobEdit_degree_tv,
                R.id.jobEdit_jobtype_tv, R.id.jobEdit_phone_et}) {
            // The separator goes only between fields, so the string never starts with |.
            out.append(out.length() == 0 ? "" : "|").append(((TextView) edit.findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void whoViewedMeListsTheSeekersAndOpensTheirResumes() {
        Application app = employer();
        // employer() gives company c1, whose viewers come from the server.
        Activity seeMe = Robolectric.buildActivity(SeeMeActivity.class, new Intent(app, SeeMeActivity.class)).setup().get();
        ListView list = seeMe.findViewById(R.id.seeme_listview);
        // Waits for exactly two data rows, headers and footers excluded.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2);
        shadowOf(list).populateItems();
        // Each viewer row names the seeker and the job they looked at.
        assertTrue(texts(list).contains("张伟") && texts(list).contains("查看岗位："));

        // Tapping the first viewer opens that seeker's resume.
        shadowOf(list).performItemClick(0);
        Intent detail = next(app, ResumeDetailActivity.class);
        // The resume screen gets the resume's id in the "id" extra.
        assertEquals("cv1", detail.getStringExtra("id"));
    }

    @Test
    public void receivedResumesAwaitTheirChoiceOnTheFirstTab() {
        Application app = employer();
        // Company c1's received resumes load into the first tab, the one awaiting a choice.
        Activity manager = Robolectric.buildActivity(MessageResumeManagerActivity.class, new Intent(app, MessageResumeManagerActivity.class)).setup().get();
        ListView list = manager.findViewById(R.id.message_resumemanager_listview_waitchooseview);
        // Exactly two resumes, headers and footers excluded.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("张伟") && texts(list).contains("李娜"));
    }

    /** A page of received resumes whose data holds no cvList reads as an empty page. */
    @Test
    public void aReceivedResumesPageWithoutItsListReadsAsEmpty() throws Exception {
        ResumeManagerJson page = new ResumeManagerJson();
        // The data object holds only the unread count, with no cvList, and is parsed as the
        // waiting-for-choice tab.
        page.parseJson(new JSONObject("{\"code\":0,\"data\":{\"unCommcount\":3}}"), ResumeManagerJson.ResumeManagerStyle.WAIT_CHOOSE);
        // A missing list gives an empty list rather than null, and the count beside it is still
        // read.
        assertTrue(page.resumeManagerBeanList.isEmpty());
        assertEquals(3, page.unCommcount);
    }

    /** The page a pager shows. */
    private static View shown(ViewPager pager) {
        // The fragment the adapter returns for the current position. getView() is null until that
        // fragment has its view, which is why callers check for null before using it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void aDownloadedResumeWaitsWithItsMobileAndMovesToInterviewWhenHandled() throws Exception {
        Application app = employer();
        // Downloads resume cv2 through the usual service first, so the download screen has a
        // resume waiting.
        ApiUtils.getQyDomainService().doDownload("cv2").execute();
        Activity cvs = Robolectric.buildActivity(DownloadCVActivity.class, new Intent(app, DownloadCVActivity.class)).setup().get();
        ViewPager pager = cvs.findViewById(R.id.downloadcv_viewpager);
        // The wait tab lists downloaded resumes not yet handled.
        cvs.findViewById(R.id.downloadcv_tab_wait).performClick();
        waitFor(() -> texts(shown(pager)).contains("李娜"));
        // A downloaded resume shows the seeker's mobile number.
        assertTrue(texts(shown(pager)).contains("13900002222"));

        // a handling the server refuses shows its message, not done
        ReflectionHelpers.setStaticField(ApiUtils.class, "qyDomainService", answering("{\"code\":1,\"msg\":\"简历已被处理\"}",
                new java.util.concurrent.atomic.AtomicInteger(), QyDomainService.class));
        // The handle link opens a dialog, and its first choice sends the handling.
        shown(pager).findViewById(R.id.downloadcv_handle_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_frist).performClick();
        // The refusal shows the server's message as a toast, and the resume stays on the wait tab.
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("简历已被处理"));
        // The usual service is back for the handling that follows.
        ReflectionHelpers.setStaticField(ApiUtils.class, "qyDomainService", null);

        // The same handling, now accepted by the server.
        shown(pager).findViewById(R.id.downloadcv_handle_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_frist).performClick();
        // The interview tab must list the handled resume.
        cvs.findViewById(R.id.downloadcv_tab_interview).performClick();
        waitFor(() -> texts(shown(pager)).contains("李娜"));
    }

    @Test
    public void aSmartReplySavedIsListedAndItsEditReplacesTheAnswer() {
        Application app = employer();
        // The question comes in the "question_string" extra, and only the answer is typed.
        Activity add = Robolectric.buildActivity(IntelligentReplyEditQuestionActivity.class, new Intent(app, IntelligentReplyEditQuestionActivity.class)
                .putExtra("question_string", "公司地址在哪里？")).setup().get();
        ((EditText) add.findViewById(R.id.intelligent_edit_answer)).setText("中关村大街1号");
        add.findViewById(R.id.intelligent_edit_save).performClick();
        // Saving finishes the screen once the server has stored the reply.
        waitFor(add::isFinishing);

        // The controller is kept so the screen can be paused and resumed after the edit.
        ActivityController<IntelligentReplyMainActivity> main = Robolectric.buildActivity(IntelligentReplyMainActivity.class, new Intent(app, IntelligentReplyMainActivity.class)).setup();
        RecyclerView list = main.get().findViewById(R.id.intelligent_question_rv);
        // A reply's row reads as the question, a newline, then the answer.
        waitFor(() -> texts(list).contains("公司地址在哪里？\n中关村大街1号"));
        // Tapping the row opens the edit screen with that reply's question and answer.
        list.getChildAt(0).performClick();
        Activity edit = Robolectric.buildActivity(IntelligentReplyEditQuestionActivity.class, next(app, IntelligentReplyEditQuestionActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.intelligent_edit_answer)).setText("海淀区中关村大街1号");
        edit.findViewById(R.id.intelligent_edit_save).performClick();
        waitFor(edit::isFinishing);

        // Pausing and resuming the main screen makes it show the stored replies again, now with
        // the edited answer.
        main.pause().resume();
        waitFor(() -> texts(list).contains("海淀区中关村大街1号"));
        // One row only: the edit replaced the answer instead of adding a second reply.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSmartReplySwitchTurnsAutoReplyOn() {
        Application app = employer();
        Activity main = Robolectric.buildActivity(IntelligentReplyMainActivity.class, new Intent(app, IntelligentReplyMainActivity.class)).setup().get();
        CompoundButton onOff = main.findViewById(R.id.intelligent_switch);
        // Auto-reply starts off for this recruiter.
        assertTrue(!onOff.isChecked());
        onOff.performClick();
        // Waits for the user's auto-reply flag, which is set once the server accepts the switch.
        waitFor(() -> UserInstance.getUserInstance().autoReplyFlag);
        assertTrue(onOff.isChecked());
    }

    @Test
    public void communicateTurnedOnInTheSettingsCanBeTurnedOffAgain() {
        Application app = employer();
        // Starts closed, so the settings screen opens on its closed layout.
        UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_CLOSE);
        Activity setting = Robolectric.buildActivity(NewCommunicateSettingActivity.class, new Intent(app, NewCommunicateSettingActivity.class)).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.communicateSetting_lv_close).getVisibility());
        // Opening communicate sets the user's flag, then starts the home screen.
        setting.findViewById(R.id.opencommunicatesetting_img_open).performClick();
        waitFor(() -> UserInstance.getUserInstance().getTalkFlag() == UserInstance.CommunicateStatus.COMMUNICATE_OPEN);
        // The home screen is told through its "activity" extra that the settings screen started
        // it.
        assertEquals("communicateSetting", next(app, com.midavik.android.b.main.MainActivity.class).getStringExtra("activity"));

        // A fresh settings screen, now built with communicate open.
        setting = Robolectric.buildActivity(NewCommunicateSettingActivity.class, new Intent(app, NewCommunicateSettingActivity.class)).setup().get();
        setting.findViewById(R.id.communicateSetting_checkbox_setting).performClick();
        // Turning communicate off asks for confirmation first. Only the confirm button closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        waitFor(() -> UserInstance.getUserInstance().getTalkFlag() == UserInstance.CommunicateStatus.COMMUNICATE_CLOSE);
        // Once closed, the settings screen shows its closed layout again.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.communicateSetting_lv_close).getVisibility());
    }

    @Test
    public void theRecruitersNameEditedIsTheirsAfterARestartAndTheirCompanyPageNamesThemItsContact() {
        Application app = AppStartTasks.run();
        // The client is set to the company side before signing in, as the splash screen later
        // reads it.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        OldEmployerLastJobsTest.signIn("13911118888");
        // Tab 2 is the home screen's me page, which shows the recruiter's name.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        // A new recruiter's default name is 用户 followed by the last four digits of the mobile
        // number.
        waitFor(() -> "用户8888".contentEquals(((TextView) home.findViewById(R.id.me_b_tv_userName)).getText()));
        home.findViewById(R.id.me_b_name_ll).performClick();
        Activity profile = Robolectric.buildActivity(PersonalInfoActivity.class, next(app, PersonalInfoActivity.class)).setup().get();
        EditText nick = profile.findViewById(R.id.personalinfo_nickname_et);
        // no name is refused
        int toasts = ShadowToast.shownToastCount();
        nick.setText("");
        profile.findViewById(com.android.gmacs.R.id.edit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The refused save leaves the kept name as it was.
        assertEquals("用户8888", UserInstance.getUserInstance().getNickName());
        nick.setText("王总");
        profile.findViewById(com.android.gmacs.R.id.edit).performClick();
        // The new name is kept in UserInstance once the server accepts it.
        waitFor(() -> "王总".equals(UserInstance.getUserInstance().getNickName()));

        // started again: the splash asks the recruiter's info and opens the home, whose me page shows the name kept
        UserInstance.resetUserInstance();
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        // The splash starts the home screen. Tab 2 is added to the started intent before building
        // it.
        Activity again = Robolectric.buildActivity(MainActivity.class, next(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        waitFor(() -> "王总".contentEquals(((TextView) again.findViewById(R.id.me_b_tv_userName)).getText()));
        again.findViewById(R.id.me_b_companyMessage).performClick();
        Activity company = Robolectric.buildActivity(CompanyDetailActivity.class, next(app, CompanyDetailActivity.class)).setup().get();
        // The company page names its contact as the recruiter's name, a space, then the mobile
        // number.
        waitFor(() -> "王总 13911118888".contentEquals(((TextView) company.findViewById(R.id.companydetail_contact_tv)).getText()));
    }

    @Test
    public void resumePointsShowTheBalanceLeftAndTheDailyLoginAddsOne() throws Exception {
        Application app = employer();
        // Looking at one resume's contact spends a point, which leaves the balance at 9.
        ApiUtils.getQyDomainService().lookContact("cv1").execute();
        // not made visible: the pull frame's scroll, unattached, waits while its refresh loads the balance
        Activity points = Robolectric.buildActivity(ResumePointMainActivity.class, new Intent(app, ResumePointMainActivity.class)).create().start().resume().get();
        // The balance count the screen shows.
        TextView count = points.findViewById(R.id.tv_count);
        waitFor(() -> "9".contentEquals(count.getText()));
        // The daily login task is listed among the ways to earn points.
        assertTrue(texts(points.findViewById(R.id.rl_logineveryday)).contains("每日登录"));
        points.findViewById(R.id.getcoin).performClick();
        // Polls the server's balance: the daily login brings it from 9 to 10.
        waitFor(() -> coins() == 10);

        // A fresh screen reads the new balance from the server.
        Activity again = Robolectric.buildActivity(ResumePointMainActivity.class, new Intent(app, ResumePointMainActivity.class)).create().start().resume().get();
        waitFor(() -> "10".contentEquals(((TextView) again.findViewById(R.id.tv_count)).getText()));
    }

    /** A balance answered without its data ends the pull frame's loading all the same. */
    @Test
    public void resumePointsAnsweredWithoutDataStopLoading() {
        Application app = employer();
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // Every request gets code 0 with no data, and asked counts the requests, so the wait below
        // cannot pass before one is made.
        ReflectionHelpers.setStaticField(ApiUtils.class, "appConfigService", answering("{\"code\":0,\"msg\":\"\"}", asked, AppConfigService.class));
        Activity points = Robolectric.buildActivity(ResumePointMainActivity.class, new Intent(app, ResumePointMainActivity.class)).create().start().resume().get();
        // loadingData is read by reflection. It must drop back to false after an answer that has
        // no balance.
        waitFor(() -> asked.get() > 0 && !ReflectionHelpers.<Boolean>getField(points, "loadingData"));
    }

    @Test
    public void companyEditStartsWithTheRecruiterAndGoesOnToTheCompany() {
        Application app = employer();
        // A FragmentActivity, so its fragment manager can be asked which fragment fills the
        // content area.
        android.support.v4.app.FragmentActivity edit = Robolectric.buildActivity(CompanyEditActivity.class, new Intent(app, CompanyEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.nickname)).setText("王经理");
        ((EditText) edit.findViewById(R.id.position)).setText("HR");
        // The next button is pressed with the recruiter's name and position filled.
        edit.findViewById(R.id.companyinfo_next).performClick();
        // The company part follows once the recruiter's part is accepted.
        waitFor(() -> edit.getSupportFragmentManager().findFragmentById(R.id.companyinfo_content) instanceof CompanyInfoFragment);
    }

    @Test
    public void autoSendSettingsShowTheInvitationAndTurnSendingOn() {
        Application app = employer();
        Activity edit = Robolectric.buildActivity(AutosendEditActivity.class, new Intent(app, AutosendEditActivity.class)).setup().get();
        TextView invitation = edit.findViewById(R.id.autosend_edit_content);
        // The invitation text loads from the server before the switch is used.
        waitFor(() -> "您好，我们正在招聘，欢迎投递".contentEquals(invitation.getText()));
        CompoundButton onOff = edit.findViewById(R.id.autosend_edit_switch);
        // Auto-send starts off.
        assertTrue(!onOff.isChecked());
        onOff.performClick();
        // Polls the stored preference until it turns on, then the switch must show it.
        waitFor(SPUtil::getBAutoSend);
        assertTrue(onOff.isChecked());
    }

    /** A retry of the auto-send settings that fails on the network ends on the error page, not loading for ever. */
    @Test
    public void autoSendSettingsRetryThatFailsShowsTheNetworkError() {
        Activity edit = autoSendSettingsOffline();
        // The error view is both the page shown on failure and the button that retries.
        View error = edit.findViewById(R.id.common_b_net_error_container);
        // The retry runs against the unreachable server set by autoSendSettingsOffline.
        error.performClick();
        // The failed retry must bring the error page back instead of leaving the screen loading.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    /** Turning auto-send over while the server is unreachable puts the switch back as it was. */
    @Test
    public void autoSendSwitchTurnedOfflineGoesBack() {
        CompoundButton onOff = autoSendSettingsOffline().findViewById(R.id.autosend_edit_switch);
        // The state before the click, which the switch must return to.
        boolean was = onOff.isChecked();
        onOff.performClick();
        // The failed request puts the switch back to its state before the click.
        waitFor(() -> onOff.isChecked() == was);
    }

    /** The auto-send settings, loaded, then the server unreachable (nothing listens on port 1) until the test ends. */
    private static Activity autoSendSettingsOffline() {
        // The settings load through the usual service before the server is cut off.
        Application app = employer();
        Activity edit = Robolectric.buildActivity(AutosendEditActivity.class, new Intent(app, AutosendEditActivity.class)).setup().get();
        // The loaded invitation marks the end of the normal load.
        waitFor(() -> "您好，我们正在招聘，欢迎投递".contentEquals(((TextView) edit.findViewById(R.id.autosend_edit_content)).getText()));
        // Nothing listens on port 1 of the local host, so every request fails to connect.
        // Callbacks run on the main looper through a Handler, and the converter is fastjson's.
        ReflectionHelpers.setStaticField(ApiUtils.class, "qyDomainService", new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(Retrofit2ConverterFactory.create())
                .build().create(QyDomainService.class));
        return edit;
    }

    /** A service whose every request the server answers with this JSON (counted in asked). */
    private static <S> S answering(String json, java.util.concurrent.atomic.AtomicInteger asked, Class<S> service) {
        // The interceptor never calls chain.proceed, so no request reaches the network. Each
        // request bumps asked and gets the same answer.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            asked.incrementAndGet();
            // A 200 response built for the intercepted request, with the given JSON as an
            // application/json body.
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build();
        // The base URL is required by the builder but is never reached. Callbacks are posted to
        // the main looper, so they run when the tests' waits let Robolectric run it.
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(Retrofit2ConverterFactory.create())
                .build().create(service);
    }
}
