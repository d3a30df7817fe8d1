/*
 * Each test drives a screen of the older job seeker side under Robolectric: the home tabs, the job
 * detail, the follow-up page of an application, the sign-in and the dictionary pickers, each built
 * from its intent after AppStartTasks.run(). The picker tests call versionChecked(), which runs
 * the update check while a screen of the old layer is up so that its reply stores the
 * dictionaries. They then wait for the row counts they expect in the DB managers. Name order is
 * fixed so that the detail tests sort before the home tests, whose requests outlive them.
 * deliverySuccess reuses OldSeekerScreensTest's start, signIn and apply to reach the follow-up
 * page.
 */
package com.midavik.android.m;

import static com.midavik.android.m.OldSeekerScreensTest.rows;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.biz.CommonBiz;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.detail.DeliverySuccessActivity;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.main.SplashActivity;
import com.midavik.android.m.me.ChooseIndustryActivity;
import com.midavik.android.m.me.ChooseWorkActivity;
import com.midavik.android.m.me.cv.CreateResumeForJobInfoActivity;
import com.midavik.android.m.me.cv.MineResumeSkillActivity;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.newdb.NewIndustryDBManager;
import com.midavik.android.m.newdb.NewPositionDBManager;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.recommend.ChooseCityActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The older job seeker side: the four-tab home, the job detail and the dictionary pickers, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the home's own requests outlive its test; the detail goes first
public class OldSeekerJobsTest {

    /** A first start copies the bundled database and stores no version check (none listens yet): the pickers read it. Runs first. */
    @Test
    public void aFirstStartsPickersReadTheBundledDatabase() {
        AppStartTasks.run();
        // Only the database step runs, copying the bundled database. No version check reply is
        // stored, so the wheels below read the bundled values.
        CommonBiz.initDb(); // the old start's database step (SplashInitRunnable; the splash would also start the IM)
        TextView degree = Robolectric.buildActivity(CreateResumeForJobInfoActivity.class).setup().get().findViewById(R.id.create_resume_for_degree_TV);
        degree.performClick();
        // Confirming the wheel without moving it returns its first entry, which for the degree
        // wheel is 高中.
        ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel_confirm).performClick();
        assertEquals("高中", degree.getText().toString()); // the create form's degree wheel
        TextView level = Robolectric.buildActivity(MineResumeSkillActivity.class).setup().get().findViewById(R.id.mine_resume_skill_level_TV);
        level.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.single_wheel_confirm).performClick();
        assertEquals("一般", level.getText().toString()); // the skill editor's 掌握程度
    }

    @Test
    public void findTabListsTheHotJobs() {
        Application app = AppStartTasks.run();
        // The "tab" extra 1 opens the home on the find tab, as homeOpensOnTheTabItsIntentNames
        // checks through the selected title.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 1)).setup().get();
        TextView first = home.findViewById(R.id.find_hot_job1);
        // The hot jobs arrive asynchronously, so the first slot is polled until its text matches.
        waitFor(() -> "Android开发工程师".contentEquals(first.getText()));
        assertEquals("Java后端工程师", ((TextView) home.findViewById(R.id.find_hot_job2)).getText().toString());
        assertFalse(home.findViewById(R.id.find_error).isShown());
    }

    /** A city with fewer hot jobs picked on the find tab: the slots the city before filled are hidden. */
    @Test
    public void findTabHidesTheHotJobsOfTheCityBefore() {
        Application app = versionChecked();
        // Six locations in the database means the version check's reply has been stored, and city
        // changes below depend on it.
        waitFor(() -> LocationDBManager.getInstance(app).queryAllLocations().size() == 6);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 1)).setup().get();
        TextView first = home.findViewById(R.id.find_hot_job1);
        waitFor(() -> "Android开发工程师".contentEquals(first.getText()));
        View find = first;
        while (find.findViewById(R.id.back) == null) find = (View) find.getParent();
        find.findViewById(R.id.back).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The result is fed straight back to the home as if the picker had returned 上海, without
        // running the picker.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "上海"));
        waitFor(() -> "测试工程师".contentEquals(first.getText()));
        // Shanghai fills fewer slots, so the third slot, filled for the city before, must now be
        // hidden.
        assertFalse(home.findViewById(R.id.find_hot_job3).isShown());
    }

    /** The results opened with a city's name (the find tab's hot jobs): only that city's jobs are listed. */
    @Test
    public void resultListSearchesTheCityOfItsName() {
        Application app = versionChecked();
        waitFor(() -> LocationDBManager.getInstance(app).queryAllLocations().size() == 6);
        Activity page = Robolectric.buildActivity(ResultListActivity.class, new Intent(app, ResultListActivity.class)
                .putExtra("keyword", "销售").putExtra("city", "上海")).setup().get();
        ListView list = page.findViewById(R.id.result_listview);
        waitFor(() -> rows(list).contains("门店销售"));
        // 大客户销售 and 电话销售 also match 销售, so their absence shows that the city from the intent
        // filters the search.
        assertFalse(rows(list).contains("大客户销售") || rows(list).contains("电话销售"));
    }

    /** A first start (no role kept): the splash opens the seeker home, where the seeker's password sign-in goes through. */
    @Test
    public void firstStartsSplashOpensTheSeekerHomeForTheSeekersSignIn() {
        Application app = AppStartTasks.run();
        // Clearing the kept user makes the splash see a first start with no role.
        UserInstance.resetUserInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash opens its next screen asynchronously, so the test waits until a started
        // intent is queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity login = Robolectric.buildActivity(NewLoginActivity.class, new Intent(app, NewLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13811138111");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        // Sign-in succeeds once the user instance has a non-empty uId.
        waitFor(() -> !UserInstance.getUserInstance().getuId().isEmpty());
    }

    @Test
    public void homeOpensOnTheTabItsIntentNames() {
        Application app = AppStartTasks.run();
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 1)).setup().get();
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("推荐") && shown.contains("发现") && shown.contains("消息") && shown.contains("我"));
        // The "tab" extra 1 marks 发现's title as selected and leaves 推荐's unselected.
        assertTrue(home.findViewById(R.id.findTitle).isSelected());
        assertFalse(home.findViewById(R.id.recommendTitle).isSelected());
    }

    /** The follow-up page of an application, which the app opens when the IM is not connected (this class never starts it). */
    private static Activity deliverySuccess(OldSeekerScreensTest screens, String jobId) {
        screens.start();
        OldSeekerScreensTest.signIn();
        // apply() returns the detail activity that applied for the job, and the follow-up page is
        // started from it.
        ShadowActivity detail = shadowOf(screens.apply(jobId));
        // A one-element array lets the lambda below hand the found intent out, since it cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll drains every intent queued on the detail screen and keeps only the one for
            // DeliverySuccessActivity, so other started screens do not hide it.
            for (Intent i; (i = detail.getNextStartedActivity()) != null; ) {
                if (DeliverySuccessActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        // The page is built from the intent the app started, so it gets the extras the app put
        // there.
        return Robolectric.buildActivity(DeliverySuccessActivity.class, next[0]).setup().get();
    }

    @Test
    public void batchApplyDeliversTheSimilarJobs() {
        OldSeekerScreensTest screens = new OldSeekerScreensTest();
        Activity page = deliverySuccess(screens, "j4");
        String shown = texts(page.getWindow().getDecorView());
        // j4's follow-up page lists similar jobs, and the batch button applies to them.
        assertTrue(shown.contains("大客户销售") && shown.contains("电话销售"));
        page.findViewById(R.id.delivery_success_batch).performClick();
        waitFor(page::isFinishing);
        // j6 is one of those similar jobs, so its detail's apply button is disabled once the batch
        // delivery has gone through.
        assertFalse(screens.detail("j6").findViewById(R.id.job_detail_apply).isEnabled());
    }

    @Test
    public void delegatedDeliverySwitchesOn() {
        Activity page = deliverySuccess(new OldSeekerScreensTest(), "j7");
        ImageView daitou = page.findViewById(R.id.delivery_success_daitou_cb);
        daitou.performClick();
        // Switching on is async, and success shows as the checkbox image being replaced by
        // setting_tabup.
        waitFor(() -> shadowOf(daitou.getDrawable()).getCreatedFromResId() == R.drawable.setting_tabup);
    }

    @Test
    public void detailShowsTheJobOfItsId() {
        Application app = AppStartTasks.run();
        Activity page = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class).putExtra("id", "j1")).setup().get();
        TextView name = page.findViewById(R.id.job_detail_name);
        waitFor(() -> "Android开发工程师".contentEquals(name.getText()));
        // The salary range 15-25K is among the detail's visible texts.
        assertTrue(texts(page.getWindow().getDecorView()).contains("15-25K"));
    }

    /** The version check, answered while a screen of the old layer is on (it stores the dictionaries it gets). */
    private static Application versionChecked() {
        Application app = AppStartTasks.run();
        // A screen of the old layer is set up first so that the check's reply has a screen to
        // handle it.
        Robolectric.buildActivity(SelectRelayMessageActivity.class).setup();
        // The check is not awaited here, so each caller waits on the database row count it needs.
        AppUpdateInstance.getInstance().checkAppUpdate();
        return app;
    }

    /** The city picker lists the cities the version check stored; the chosen district goes back to the caller. */
    @Test
    public void dictionaryCitiesFillTheCityPicker() {
        Application app = versionChecked();
        waitFor(() -> LocationDBManager.getInstance(app).queryAllLocations().size() == 6);
        Activity page = Robolectric.buildActivity(ChooseCityActivity.class, new Intent(app, ChooseCityActivity.class)).setup().get();
        ListView left = page.findViewById(R.id.sustompopwindows_leftList);
        ListView right = page.findViewById(R.id.sustompopwindows_rightList);
        ListView area = page.findViewById(R.id.sustompopwindows_area);
        // The adapters are set asynchronously, and the rows can only be read once the left list
        // has one.
        waitFor(() -> left.getAdapter() != null);
        assertTrue(rows(right).contains("北京") && rows(right).contains("广州")); // the hot cities first
        assertTrue(rows(left).contains("广东"));
        // Position 3 on the left is 广东, and clicking it fills the right list with its cities, as
        // the next assertion checks.
        left.performItemClick(null, 3, 3);
        assertTrue(rows(right).contains("广州") && rows(right).contains("深圳"));
        right.performItemClick(null, 0, 0);
        assertTrue(rows(area).contains("天河") && rows(area).contains("越秀"));
        // Position 2 in the area list is 越秀. The result returns its name and its id "312".
        area.performItemClick(null, 2, 2);
        page.findViewById(R.id.confirm_bt).performClick();
        assertEquals("越秀", shadowOf(page).getResultIntent().getStringExtra("cityName"));
        assertEquals("312", shadowOf(page).getResultIntent().getStringExtra("cityId"));
    }

    /** The job picker groups the stored jobs by their class; the picked job goes back with its id. */
    @Test
    @SuppressWarnings("unchecked")
    public void dictionaryJobsFillTheJobPicker() {
        Application app = versionChecked();
        // Twelve positions mean the whole job dictionary from the reply has been stored.
        waitFor(() -> NewPositionDBManager.getInstance(app).queryAll().size() == 12);
        Activity page = Robolectric.buildActivity(ChooseWorkActivity.class, new Intent(app, ChooseWorkActivity.class).putExtra("workMaxSize", 3)).setup().get();
        assertTrue(texts(page.findViewById(R.id.choosework_flist)).contains("销售"));
        ViewGroup groups = page.findViewById(R.id.choosework_clist);
        assertTrue(texts(groups).contains("软件开发") && texts(groups).contains("Java开发"));
        ((ViewGroup) groups.getChildAt(1)).getChildAt(1).performClick(); // the group's second job
        assertTrue(texts(page.findViewById(R.id.choosework_selected)).contains("Java开发"));
        page.findViewById(R.id.choosework_ok).performClick();
        // The result carries the picks as a serializable list of ChooseJWorkBean under "workList".
        // Java开发 comes back with id 10102.
        List<ChooseJWorkBean> picked = (List<ChooseJWorkBean>) shadowOf(page).getResultIntent().getSerializableExtra("workList");
        assertEquals("Java开发", picked.get(0).jName);
        assertEquals(10102, picked.get(0).jId);
    }

    /** The expected-industry picker (the job intention's) shows the stored industries of a class; the picked ones go back. */
    @Test
    public void dictionaryIndustriesFillTheExpectedIndustryPicker() {
        Application app = versionChecked();
        // Three industries mean the industry dictionary from the reply has been stored.
        waitFor(() -> NewIndustryDBManager.getInstance(app).queryAll().size() == 3);
        Activity page = Robolectric.buildActivity(ChooseIndustryActivity.class, new Intent(app, ChooseIndustryActivity.class)).setup().get();
        assertTrue(texts(page.findViewById(R.id.chooseindustry_flist)).contains("金融"));
        ViewGroup tags = page.findViewById(R.id.chooseindustry_tags);
        assertTrue(texts(tags).contains("电子商务") && texts(tags).contains("网络游戏"));
        // The second tag is 网络游戏, and it is returned under "industryNames" after confirming.
        tags.getChildAt(1).performClick();
        page.findViewById(R.id.chooseindustry_ok).performClick();
        assertEquals("网络游戏", shadowOf(page).getResultIntent().getStringExtra("industryNames"));
    }
}
