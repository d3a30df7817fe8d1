package com.midavik.android.m.me.cv;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.text.TextUtils;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midavik.android.common.biz.CommonBiz;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.ChooseWorkActivity;
import com.midavik.android.m.me.cv.createcv.AssociationalWordActivity;
import com.midavik.android.m.me.cv.createcv.CreateCVActivity;
import com.midavik.android.m.me.cv.createcv.CreateSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** The older job seeker's resumes, opened from their intents once signed in through the old passport. */
@RunWith(RobolectricTestRunner.class)
public class OldResumeScreensTest {
    private Application app;

    @Before
    public void signIn() {
        app = AppStartTasks.run();
        ResumeBeansManager.resumeShowBeansMap.clear(); // a static cache: the resumes of the test before (another user's)
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        UserInstance.resetUserInstance();
        UserInstance.getUserInstance().login("13800138000", "123456");
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
    }

    /** A complete resume of the signed-in user, made through the later create form's first two steps; answers its id. */
    public static String createResume(String name) {
        try {
            String cvid = ApiUtils.getMyApiService().createFirst(name, "1", "1995年6月", "北京", "暂无经验", "", "", "", "").execute().body().data.cvid;
            ApiUtils.getMyApiService().createSecond("4", "北京交通大学", "计算机科学", "2017年7月", cvid, "").execute();
            return cvid;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The resume list as the server has it, once it shows the given resume. */
    private MineResumeListActivity resumeList(String cvid) {
        ResumeBeansManager.resumeShowBeansMap.clear(); // the list shows what the app has cached
        MineResumeListActivity list = Robolectric.buildActivity(MineResumeListActivity.class, new Intent(app, MineResumeListActivity.class)).setup().get();
        waitFor(() -> list.cvidList.contains(cvid));
        return list;
    }

    @Test
    public void resumeListShowsTheCreatedResumesAndSetsTheDefault() {
        createResume("李雷");
        String created = createResume("韩梅梅");
        MineResumeListActivity list = resumeList(created);
        int second = list.cvidList.indexOf(created);
        assertTrue(texts(list.views.get(second)).contains("韩梅梅的简历"));
        View mark = list.views.get(second).findViewById(R.id.mine_resume_list_default_mark);
        assertEquals(View.GONE, mark.getVisibility());
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.mine_resume_list_pager)).setCurrentItem(second);
        list.views.get(second).findViewById(R.id.mine_resume_list_default).performClick();
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
        MineResumeListActivity again = resumeList(created);
        assertEquals(View.VISIBLE, again.views.get(again.cvidList.indexOf(created)).findViewById(R.id.mine_resume_list_default_mark).getVisibility());
    }

    /** The resume's page, once its sections are shown. */
    private MineResumeNormalEditActivity resumePage(String cvid) {
        MineResumeNormalEditActivity resume = Robolectric.buildActivity(MineResumeNormalEditActivity.class, new Intent(app, MineResumeNormalEditActivity.class).putExtra("id", cvid)).setup().get();
        ViewGroup sections = resume.findViewById(R.id.mine_resume_edit_sections);
        waitFor(() -> sections.getChildCount() > 3);
        return resume;
    }

    /** The resume page's name and its menu's refresh and delete (the other resume stays). */
    @Test
    public void resumePageRenamesRefreshesAndDeletesTheResume() {
        String kept = createResume("李雷");
        String cvid = createResume("韩梅梅");
        resumeList(cvid);
        String updated = ResumeBeansManager.resumeShowBeansMap.get(cvid).cvUpdateTime; // as the list has it
        MineResumeNormalEditActivity resume = resumePage(cvid);
        assertTrue(texts(resume.findViewById(R.id.mine_resume_edit_sections)).contains(updated)); // on the 基本信息 line
        resume.mine_resume_edit_base_resumename.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.single_edit_input)).setText("安卓简历");
        rename.findViewById(R.id.single_edit_confirm).performClick();
        waitFor(() -> "安卓简历".contentEquals(resume.mine_resume_edit_base_resumename.getText()));
        MineResumeListActivity list = resumeList(cvid);
        assertTrue(texts(list.views.get(list.cvidList.indexOf(cvid))).contains("安卓简历"));

        resume.findViewById(R.id.edit).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_content)).getChildAt(0).performClick(); // 刷新
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("刷新成功"));
        resume.findViewById(R.id.edit).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_content)).getChildAt(2).performClick(); // 删除, after a divider
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        waitFor(resume::isFinishing);
        assertFalse(resumeList(kept).cvidList.contains(cvid));
    }

    /** A work experience added from the resume page is in the resume the server sends, until it is deleted. */
    @Test
    public void workExperienceIsAddedToTheResumeAndDeleted() {
        String cvid = createResume("李雷");
        MineResumeNormalEditActivity resume = resumePage(cvid);
        ViewGroup sections = resume.findViewById(R.id.mine_resume_edit_sections);
        int add = 0; // the work section's "add", the first section that takes more
        while (!resume.getString(R.string.resume_section_add).contentEquals(((TextView) sections.getChildAt(add)).getText())) add++;
        sections.getChildAt(add).performClick();
        MineResumeWorkExperienceActivity edit = Robolectric.buildActivity(MineResumeWorkExperienceActivity.class, shadowOf(resume).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.mine_resume_work_company_ET)).setText("蓝鲸科技");
        ((EditText) edit.findViewById(R.id.mine_resume_work_job_ET)).setText("Android开发");
        edit.mine_resume_work_first_TV.setText("2019年3月"); // what the date wheels put in their fields
        edit.mine_resume_work_last_TV.setText("至今");
        edit.findViewById(R.id.mine_resume_work_ok).performClick();
        waitFor(edit::isFinishing);

        MineResumeNormalEditActivity again = resumePage(cvid);
        ViewGroup saved = again.findViewById(R.id.mine_resume_edit_sections);
        assertTrue(texts(saved).contains("蓝鲸科技  Android开发"));
        assertEquals("2019年3月", ResumeBeansManager.resumeDetailBeansMap.get(cvid).data.workShowBeanList.get(0).workStartTime);
        saved.getChildAt(add).performClick(); // the entry, where the "add" was
        MineResumeWorkExperienceActivity open = Robolectric.buildActivity(MineResumeWorkExperienceActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        open.findViewById(R.id.mine_resume_work_delete).performClick();
        waitFor(open::isFinishing);
        assertFalse(texts(resumePage(cvid).findViewById(R.id.mine_resume_edit_sections)).contains("蓝鲸科技"));
    }

    /** The privacy page once the server's list is shown. */
    private PrivacySettingAcitity privacy() {
        PrivacySettingAcitity page = Robolectric.buildActivity(PrivacySettingAcitity.class, new Intent(app, PrivacySettingAcitity.class)).setup().get();
        waitFor(() -> page.privacyJson != null);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** A company added on the privacy page stays in the list the server keeps, until it is deleted (long press). */
    @Test
    public void privacyAddsAndDeletesACompany() {
        PrivacySettingAcitity page = privacy();
        page.findViewById(R.id.privacy_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.single_edit_input)).setText("蓝鲸科技");
        add.findViewById(R.id.single_edit_confirm).performClick();
        waitFor(() -> page.outCompanyList.contains("蓝鲸科技"));

        PrivacySettingAcitity again = privacy();
        assertTrue(texts(again.out_company_ll).contains("蓝鲸科技"));
        again.out_company_ll.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        waitFor(() -> again.outCompanyList.isEmpty());
        assertTrue(privacy().outCompanyList.isEmpty());
    }

    /** The basic-info editor of a resume, opened from its page. */
    private MineResumeBaseEditActivity basicInfo(String cvid) {
        resumePage(cvid);
        return Robolectric.buildActivity(MineResumeBaseEditActivity.class, new Intent(app, MineResumeBaseEditActivity.class).putExtra("cvid", cvid)).setup().get();
    }

    /** The editor shows the resume's own basics (the create form's birth and residence): a new name, gender and email save as they are. */
    @Test
    public void basicInfoSavesTheNewNameAndGender() {
        String cvid = createResume("李雷");
        MineResumeBaseEditActivity edit = basicInfo(cvid);
        assertEquals("13800138000", ((EditText) edit.findViewById(R.id.mine_resume_base_edit_mobile)).getText().toString());
        assertEquals("1995年6月", ((TextView) edit.findViewById(R.id.mine_resume_base_edit_birth_choice)).getText().toString());
        assertTrue(((TextView) edit.findViewById(R.id.mine_resume_base_edit_house_choice)).getText().toString().startsWith("北京"));
        ((EditText) edit.findViewById(R.id.mine_resume_base_edit_name)).setText("李小雷");
        ((EditText) edit.findViewById(R.id.mine_resume_base_edit_email)).setText("lei@mail.example");
        edit.findViewById(R.id.mine_resume_base_edit_female).performClick();
        ((TextView) edit.findViewById(R.id.mine_resume_base_edit_worktime_choice)).setText("2018年3月"); // what the wheel puts there
        edit.findViewById(R.id.mine_resume_base_edit_ok).performClick();
        waitFor(edit::isFinishing);
        assertEquals("李小雷", UserInstance.getUserInstance().getuName());
        MineResumeBaseEditActivity again = basicInfo(cvid);
        assertEquals("lei@mail.example", ((EditText) again.findViewById(R.id.mine_resume_base_edit_email)).getText().toString());
        assertEquals("2018年3月", ((TextView) again.findViewById(R.id.mine_resume_base_edit_worktime_choice)).getText().toString());
        RadioButton female = again.findViewById(R.id.mine_resume_base_edit_female);
        assertTrue("女".contentEquals(female.getText()) && female.isChecked());
    }

    @Test
    public void jobIntentionIsSavedAndShownOnTheResume() {
        String cvid = createResume("李雷");
        Activity resume = resumePage(cvid);
        ViewGroup sections = resume.findViewById(R.id.mine_resume_edit_sections);
        sections.getChildAt(3).performClick(); // the intention's line, under its title
        Intent open = shadowOf(resume).getNextStartedActivity();
        assertEquals(MineResumeJobIntensionActivity.class.getName(), open.getComponent().getClassName());

        MineResumeJobIntensionActivity edit = Robolectric.buildActivity(MineResumeJobIntensionActivity.class, open).setup().get();
        edit.findViewById(R.id.job_intension_jobs_TV).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        ArrayList<ChooseJWorkBean> works = new ArrayList<>();
        works.add(new ChooseJWorkBean(10101, "", "Android开发", ""));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(10101);
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("workList", works).putExtra("workIdList", ids));
        ((TextView) edit.findViewById(R.id.job_intension_location_TV)).setText("北京"); // what the city wheel puts there
        edit.findViewById(R.id.job_intension_ok).performClick();
        waitFor(edit::isFinishing);
        assertTrue(texts(sections).contains("Android开发"));
        assertTrue(texts(resumePage(cvid).findViewById(R.id.mine_resume_edit_sections)).contains("Android开发")); // as the server keeps it
    }

    /** Delegated delivery switched on in the resume list stays on when the list is opened again. */
    @Test
    public void delegatedDeliveryStaysOnInTheResumeList() {
        String cvid = createResume("李雷");
        MineResumeListActivity list = resumeList(cvid);
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.mine_resume_list_pager)).setCurrentItem(list.cvidList.indexOf(cvid));
        TextView delivery = list.views.get(list.cvidList.indexOf(cvid)).findViewById(R.id.mine_resume_list_delivery);
        delivery.performClick();
        waitFor(() -> delivery.getText().toString().startsWith("委托投递中"));
        MineResumeListActivity again = resumeList(cvid);
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.mine_resume_list_pager)).setCurrentItem(again.cvidList.indexOf(cvid));
        assertEquals(delivery.getText().toString(), ((TextView) again.views.get(again.cvidList.indexOf(cvid)).findViewById(R.id.mine_resume_list_delivery)).getText().toString());
    }

    /** The create form's school field: the typed word brings the schools holding it; the chosen one closes the page. */
    @Test
    public void schoolSuggestionsFollowTheTypedWord() {
        AssociationalWordActivity.itemType = 1;
        AssociationalWordActivity.oldContent = "";
        Activity page = Robolectric.buildActivity(AssociationalWordActivity.class, new Intent(app, AssociationalWordActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.associational_word_et)).setText("交通");
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.associational_word_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(texts(list).contains("北京交通大学") && texts(list).contains("上海交通大学"));
        list.getChildAt(1).findViewById(R.id.word_tv).performClick();
        assertTrue(page.isFinishing());
    }

    /** The new resume's basics as the server now has them (the create forms' own read). */
    private static BasicInfoBean.DataBean.CvBasicBean savedBasics() {
        try {
            return ApiUtils.getMyApiService().getMineResumeBasicInfo().execute().body().data.cvBasic;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The earlier create form: a new phone gets its code, the filled-in basics make its resume and sign it in; the
     * education and job and then the highlights fill that resume.
     */
    @Test
    public void personalInfoOfANewPhoneMakesItsResume() {
        Activity page = Robolectric.buildActivity(CreateResumePersonalInfoActivity.class, new Intent(app, CreateResumePersonalInfoActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.createresume_name_et)).setText("韩梅梅");
        page.findViewById(R.id.create_resume_personal_sexwoman_radio).performClick();
        ((EditText) page.findViewById(R.id.createresume_phonenumber_et)).setText("13600136111");
        page.findViewById(R.id.createresume_getcode_tv).performClick();
        waitFor(() -> !page.findViewById(R.id.createresume_getcode_tv).isEnabled()); // the code is on its way
        ((EditText) page.findViewById(R.id.createresume_code_et)).setText("1234");
        // what the birth, place and work-time wheels put in their fields
        ((TextView) page.findViewById(R.id.createresume_brithday_tv)).setText("1996年5月");
        ((TextView) page.findViewById(R.id.createresume_location_tv)).setText("北京 朝阳");
        ((TextView) page.findViewById(R.id.createresume_worktime_tv)).setText("2022年7月");
        ((EditText) page.findViewById(R.id.createresume_mail_et)).setText("hmm@example.com");
        page.findViewById(R.id.createresume_next).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateResumeForJobInfoActivity.class.getName(), next.getComponent().getClassName());
        BasicInfoBean.DataBean.CvBasicBean saved = savedBasics();
        assertEquals(saved.id, next.getStringExtra("cvid"));
        assertEquals("韩梅梅", saved.name);
        assertEquals(2, saved.gender); // 女
        assertEquals("13600136111", saved.sensitive.mobile);
        assertEquals("hmm@example.com", saved.sensitive.email);

        resumeList(saved.id); // the new phone's list has its resume
        Activity jobInfo = Robolectric.buildActivity(CreateResumeForJobInfoActivity.class, next).setup().get();
        ((TextView) jobInfo.findViewById(R.id.create_resume_for_degree_TV)).setText("本科"); // what the wheels put there
        ((TextView) jobInfo.findViewById(R.id.create_resume_for_graduate_TV)).setText("2017年7月");
        ((TextView) jobInfo.findViewById(R.id.create_resume_for_work_first_TV)).setText("2017年8月");
        ((TextView) jobInfo.findViewById(R.id.create_resume_for_work_last_TV)).setText("至今");
        ((EditText) jobInfo.findViewById(R.id.create_resume_for_major_et)).setText("计算机科学");
        ((EditText) jobInfo.findViewById(R.id.create_resume_for_job_et)).setText("Android开发");
        jobInfo.findViewById(R.id.create_resume_for_complete).performClick();
        waitFor(() -> shadowOf(jobInfo).peekNextStartedActivity() != null);
        Activity show = Robolectric.buildActivity(CreateResumeShowActivity.class, shadowOf(jobInfo).getNextStartedActivity()).setup().get();
        ((EditText) show.findViewById(R.id.create_resume_show_beautiful_ed)).setText("三年客户端开发");
        ((EditText) show.findViewById(R.id.create_resume_show_work_ed)).setText("负责安卓客户端");
        show.findViewById(R.id.create_resume_show_ok).performClick();
        waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName()); // on to the home
        assertTrue(texts(resumePage(saved.id).findViewById(R.id.mine_resume_edit_sections)).contains("Android开发"));
        assertEquals("负责安卓客户端", ResumeBeansManager.resumeDetailBeansMap.get(saved.id).data.workShowBeanList.get(0).workDesc);
        assertEquals("三年客户端开发", ResumeBeansManager.resumeShowBeansMap.get(saved.id).selfIntro);
        assertEquals("2022年7月", ((TextView) createCv().findViewById(R.id.workyear_tv)).getText().toString()); // the later form's first page
    }

    /** The earlier form's major and place rows, hidden for 高中, come back when a university degree is picked. */
    @Test
    public void jobInfoShowsTheMajorAgainForAUniversityDegree() {
        CommonBiz.initDb(); // the degree wheel reads the database
        Activity page = Robolectric.buildActivity(CreateResumeForJobInfoActivity.class).setup().get();
        TextView degree = page.findViewById(R.id.create_resume_for_degree_TV);
        degree.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel_confirm).performClick(); // 高中, the wheel's first
        assertFalse(page.findViewById(R.id.create_resume_for_prof_LL).isShown());
        degree.setText("本科"); // the wheel opens where the field stands
        degree.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel_confirm).performClick();
        assertEquals("本科", degree.getText().toString());
        assertTrue(page.findViewById(R.id.create_resume_for_prof_LL).isShown());
        assertTrue(page.findViewById(R.id.create_resume_for_place_LL).isShown());
    }

    /** The later create form, once its first page has asked for the basics on file. */
    private Activity createCv() {
        Activity page = Robolectric.buildActivity(CreateCVActivity.class, new Intent(app, CreateCVActivity.class)).setup().get();
        waitFor(() -> page.findViewById(R.id.create_cv_loading).getVisibility() == View.GONE);
        return page;
    }

    /** Recreated (a rotation), the later create form shows its first page once, not a new one over the restored one. */
    @Test
    public void createCvShowsOnePageWhenRecreated() {
        ActivityController<CreateCVActivity> form = Robolectric.buildActivity(CreateCVActivity.class, new Intent(app, CreateCVActivity.class)).setup();
        form.recreate();
        ViewGroup pages = form.get().findViewById(R.id.create_cv_container);
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
    }

    /** The words of those of the given rows that are shown, one a line. */
    private static String shownWords(Activity page, int... rows) {
        StringBuilder out = new StringBuilder();
        for (int row : rows) if (page.findViewById(row).isShown()) out.append(((TextView) page.findViewById(row)).getText()).append('\n');
        return out.toString();
    }

    /** The later create form, page by page: basics, education (its school from the word page), internship and expected jobs. */
    @Test
    public void createCvSendsEachPageToTheNewResume() {
        Activity page = createCv();
        ((EditText) page.findViewById(R.id.name_et)).setText("韩梅梅");
        page.findViewById(R.id.gender_cb).performClick(); // 女
        // what the wheels put in their fields
        ((TextView) page.findViewById(R.id.birth_tv)).setText("1998年5月");
        ((TextView) page.findViewById(R.id.living_tv)).setText("北京");
        ((TextView) page.findViewById(R.id.workyear_tv)).setText("暂无经验");
        page.findViewById(R.id.create_cv_next).performClick();
        waitFor(() -> page.findViewById(R.id.school_ll).isShown());
        int[] rows = {R.id.degree_error_tv, R.id.school_error_tv, R.id.major_error_tv, R.id.graduate_error_tv};
        assertEquals("", shownWords(page, rows)); // a new page shows no errors
        page.findViewById(R.id.create_cv_next).performClick(); // nothing filled in
        assertEquals("不能为空\n不能为空\n不能为空\n不能为空\n", shownWords(page, rows));

        page.findViewById(R.id.school_ll).performClick();
        Activity words = Robolectric.buildActivity(AssociationalWordActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) words.findViewById(R.id.associational_word_et)).setText("交通");
        android.support.v7.widget.RecyclerView list = words.findViewById(R.id.associational_word_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.word_tv).performClick();
        assertEquals("北京交通大学", ((TextView) page.findViewById(R.id.school_tv)).getText().toString());
        ((TextView) page.findViewById(R.id.degree_tv)).setText("本科");
        ((TextView) page.findViewById(R.id.major_tv)).setText("计算机科学");
        ((TextView) page.findViewById(R.id.graduate_tv)).setText("2020年7月");
        page.findViewById(R.id.create_cv_next).performClick();
        waitFor(() -> page.findViewById(R.id.except_job_ll).isShown());
        rows = new int[] {R.id.company_error_tv, R.id.job_error_tv, R.id.time_error_tv, R.id.except_job_error_tv, R.id.mail_error_tv};
        assertEquals("", shownWords(page, rows));
        page.findViewById(R.id.create_cv_next).performClick();
        assertEquals("不能为空\n不能为空\n不能为空\n不能为空\n不能为空\n", shownWords(page, rows));

        // the internship, as its word pages and wheels fill the fields
        ((TextView) page.findViewById(R.id.company_tv)).setText("蓝鲸科技");
        ((TextView) page.findViewById(R.id.job_tv)).setText("Android实习生");
        ((TextView) page.findViewById(R.id.start_time_tv)).setText("2019年7月");
        ((TextView) page.findViewById(R.id.end_time_tv)).setText("2019年9月");
        page.findViewById(R.id.except_job_ll).performClick();
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(ChooseWorkActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<ChooseJWorkBean> works = new ArrayList<>();
        works.add(new ChooseJWorkBean(10101, "", "Android开发", ""));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(10101);
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("workList", works).putExtra("workIdList", ids));
        ((TextView) page.findViewById(R.id.mail_tv)).setText("hmm@example.com"); // what the word page puts there
        page.findViewById(R.id.create_cv_next).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(CreateSuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        BasicInfoBean.DataBean.CvBasicBean saved = savedBasics();
        assertEquals(saved.id, CreateSuccessActivity.cvid);
        assertEquals("韩梅梅", saved.name);
        assertEquals("hmm@example.com", saved.sensitive.email);
        assertTrue(texts(resumePage(saved.id).findViewById(R.id.mine_resume_edit_sections)).contains("蓝鲸科技"));
        assertEquals(CreateSuccessActivity.expid, ResumeBeansManager.resumeDetailBeansMap.get(saved.id).data.practiceList.get(0).id);
        assertTrue(((RadioButton) basicInfo(saved.id).findViewById(R.id.mine_resume_base_edit_female)).isChecked());
    }

    /**
     * Signed out, the create form's first page signs its new phone in with the code; reopened, it shows the basics sent,
     * and the Me tab the holder (her name, the woman's picture).
     */
    @Test
    public void createCvSignsANewPhoneInAndShowsItsBasicsAgain() {
        CommonBiz.initDb(); // the old start's database step (SplashInitRunnable): the form names the residence by its ids
        UserInstance.getUserInstance().clearLoginInfo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the sign-in is cleared a moment later
        Activity page = createCv();
        int[] rows = {R.id.birth_error_tv, R.id.living_error_tv, R.id.workyear_error_tv, R.id.code_error_tv};
        assertEquals("", shownWords(page, rows)); // a new page shows no errors
        page.findViewById(R.id.create_cv_next).performClick(); // nothing filled in
        assertEquals("不能为空\n不能为空\n不能为空\n不能为空\n", shownWords(page, rows));
        ((EditText) page.findViewById(R.id.name_et)).setText("王芳");
        page.findViewById(R.id.gender_cb).performClick(); // 女
        // what the wheels put in their fields
        ((TextView) page.findViewById(R.id.birth_tv)).setText("1997年3月");
        ((TextView) page.findViewById(R.id.living_tv)).setText("北京");
        ((TextView) page.findViewById(R.id.workyear_tv)).setText("2019年7月");
        ((EditText) page.findViewById(R.id.mobile_et)).setText("13500135222");
        TextView send = page.findViewById(R.id.code_time_tv);
        send.performClick();
        waitFor(() -> send.getText().toString().endsWith("s"));
        ((EditText) page.findViewById(R.id.code_et)).setText("1234");
        page.findViewById(R.id.create_cv_next).performClick();
        waitFor(() -> page.findViewById(R.id.school_ll).isShown());
        assertTrue(UserInstance.getUserInstance().isCLogin());

        Activity again = createCv();
        assertFalse(((CheckBox) again.findViewById(R.id.gender_cb)).isChecked()); // 女
        assertEquals("1997年3月", ((TextView) again.findViewById(R.id.birth_tv)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.living_tv)).getText().toString().startsWith("北京"));
        assertEquals("2019年7月", ((TextView) again.findViewById(R.id.workyear_tv)).getText().toString());
        assertEquals("2019年7月", ((TextView) basicInfo(savedBasics().id).findViewById(R.id.mine_resume_base_edit_worktime_choice)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.mobile_code_ll).getVisibility()); // the phone is on file

        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 3)).setup().get();
        waitFor(() -> "王芳".contentEquals(((TextView) home.findViewById(R.id.me_name_tv)).getText())); // the Me tab shows the holder
        assertEquals(R.drawable.me_image_woman, shadowOf(((ImageView) home.findViewById(R.id.me_image)).getDrawable()).getCreatedFromResId());
    }
}
