/*
 * Robolectric tests that drive the employer side's screens through their views. Each test signs in
 * a recruiter with employer(), builds an activity from an intent, clicks its views and checks the
 * text and visibility that result. Where one screen starts another, the test takes the intent from
 * the application shadow's queue of started activities and builds the next activity from it by
 * hand. Results go back to the calling screen through receiveResult. The signed-in user lives in
 * the UserInstance singleton, so signOut resets it after every test; otherwise one test's login
 * and talk flag would carry into the next.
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.b.me.JobDetailActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.recommend.B_ResultListActivity;
import com.midavik.android.b.recommend.B_SearchKeywordListActivity;
import com.midavik.android.b.recommend.ChooseCityResultListActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.biz.CommonBiz;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The older employer side's screens, each opened from its intent: resumes recommended, searched and opened. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerScreensTest {

    /**
     * Runs after each test, pass or fail, because employer() writes to a process-wide singleton.
     */
    @After
    public void signOut() {
        UserInstance.resetUserInstance();
    }

    /** A recruiter of company c1 with an online job, as the recruiter's login leaves it. */
    private static Application employer(boolean talk) {
        Application app = AppStartTasks.run();
        UserInstance.getUserInstance().setCompanyPersonInfo("c1", "蓝鲸科技有限公司", "", "13800138000", "王经理", "", "HR", true);
        // talk picks the communicate flag: false leaves the home tab's open-communicate panel
        // showing, which only the first test needs; every other test passes true.
        UserInstance.getUserInstance().setTalkFlag(talk ? UserInstance.CommunicateStatus.COMMUNICATE_OPEN : UserInstance.CommunicateStatus.COMMUNICATE_CLOSE);
        return app;
    }

    /** The rows a list shows, less its header and footer. */
    private static int rows(ListView list) {
        // getCount includes header and footer views, so they are subtracted; a list with one
        // header, one footer and two resumes has a count of 4 and gives 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void recommendedResumesShowOnceCommunicateIsTurnedOn() {
        Application app = employer(false);
        // The intent asks for tab 0, and the communicate panel and the recommended list are both
        // looked up on that screen.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 0)).setup().get();
        View offPanel = home.findViewById(R.id.fragment_b_opencommunicatesetting);
        ListView list = home.findViewById(R.id.recommend_resumelist);
        // With communicate closed, the panel asking to open it is visible.
        assertEquals(View.VISIBLE, offPanel.getVisibility());

        // One click on the open button must both hide the panel and set the talk flag to open;
        // both are checked once two rows have loaded.
        home.findViewById(R.id.opencommunicatesetting_img_open).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals(View.GONE, offPanel.getVisibility());
        assertEquals(UserInstance.CommunicateStatus.COMMUNICATE_OPEN, UserInstance.getUserInstance().getTalkFlag());
        // populateItems lays out the list's rows so their text views exist for texts() to read.
        shadowOf(list).populateItems();
        String shown = texts(list);
        assertTrue(shown.contains("张伟") && shown.contains("李娜"));
    }

    @Test
    public void aTapOnTheRecommendedListsHeaderOpensNoResume() {
        Application app = employer(true);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 0)).setup().get();
        ListView list = home.findViewById(R.id.recommend_resumelist);
        waitFor(() -> rows(list) == 2);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Position 0 is the header, since rows() subtracts it from the count. The loop above
        // drained the started-activity queue, so a null next intent shows the click started
        // nothing.
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void keywordSearchSuggestsAndOpensTheResultsOfItsKeyword() {
        Application app = employer(true);
        Activity search = Robolectric.buildActivity(B_SearchKeywordListActivity.class, new Intent(app, B_SearchKeywordListActivity.class)).setup().get();
        ListView suggestions = search.findViewById(R.id.b_search_keyword_listview);
        ((EditText) search.findViewById(R.id.b_search_keyword_et)).setText("开发");
        // The typed keyword must narrow the suggestions to exactly one entry, the matching job
        // title.
        waitFor(() -> suggestions.getAdapter().getCount() == 1 && "Android开发工程师".equals(suggestions.getAdapter().getItem(0)));

        // The search button starts the results screen, and the intent it started is built into
        // that screen here, so the keyword arrives through its extras.
        search.findViewById(R.id.b_search_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(B_ResultListActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(B_ResultListActivity.class, next).setup().get();
        ListView list = results.findViewById(R.id.b_result_listview);
        // Only one of the two recommended resumes matches the keyword, so the list is checked for
        // one name and against the other.
        waitFor(() -> rows(list) > 0);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("张伟"));
        assertFalse(texts(list).contains("李娜"));
        assertEquals("开发", ((TextView) results.findViewById(R.id.b_result_keyword_tv)).getText().toString());
    }

    @Test
    public void theCityChosenNarrowsTheResults() {
        Application app = employer(true);
        // An empty keyword extra gives the unfiltered results, which means the two rows waited for
        // next.
        Activity results = Robolectric.buildActivity(B_ResultListActivity.class, new Intent(app, B_ResultListActivity.class).putExtra("keyword", "")).setup().get();
        ListView list = results.findViewById(R.id.b_result_listview);
        waitFor(() -> rows(list) == 2);

        // The city label starts the chooser; here its intent is only checked and not built, and
        // the chooser's answer is supplied directly.
        results.findViewById(R.id.b_result_city_tv).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseCityResultListActivity.class.getName(), chooser.getComponent().getClassName());
        // The result carries the chosen cities as an ArrayList of BaseModel under selectModels.
        // Only id is set, here to 2, and the list must then drop to the one matching resume.
        BaseModel shanghai = new BaseModel();
        shanghai.id = 2;
        ArrayList<BaseModel> cities = new ArrayList<>();
        cities.add(shanghai);
        shadowOf(results).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("selectModels", cities));
        waitFor(() -> rows(list) == 1);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("李娜"));
    }

    /** The chooser shows the city of the results page's IP lookup; the city taken from it is shown as history next time. */
    @Test
    public void theCityChooserOffersTheIpCityAndThenTheCityChosenBefore() {
        Application app = employer(true);
        Activity results = Robolectric.buildActivity(B_ResultListActivity.class, new Intent(app, B_ResultListActivity.class).putExtra("keyword", "")).setup().get();
        waitFor(() -> ACacheUtil.getLocationIpJson() != null); // the lookup's answer, kept as the page takes it
        results.findViewById(R.id.b_result_city_tv).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        // The chooser gets window focus as well as setup before its IP tag is read.
        ActivityController<ChooseCityResultListActivity> chooser = Robolectric.buildActivity(ChooseCityResultListActivity.class, asked).setup().windowFocusChanged(true);
        ViewGroup ip = chooser.get().findViewById(R.id.choosecity_ip_tag);
        assertEquals("北京", texts(ip).trim());
        // Tapping the IP tag's first child picks that city, and confirm sets the chooser's result
        // intent. That intent is then handed to the results page as a real return would be.
        ip.getChildAt(0).performClick();
        chooser.get().findViewById(R.id.choosecity_confirm).performClick();
        shadowOf(results).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());

        // A second visit, built from the next started intent, must list the picked city under
        // history.
        results.findViewById(R.id.b_result_city_tv).performClick();
        Activity again = Robolectric.buildActivity(ChooseCityResultListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("北京", texts(again.findViewById(R.id.choosecity_history_tag)).trim());
    }

    @Test
    public void theCityChooserListsTheProvincesOfTheBundledDatabaseAndTheirCities() {
        Application app = employer(true);
        CommonBiz.initDb(); // the old start's database step (SplashInitRunnable), which copies the bundled database
        Activity chooser = Robolectric.buildActivity(ChooseCityResultListActivity.class, new Intent(app, ChooseCityResultListActivity.class)).setup().get();
        ViewGroup provinces = chooser.findViewById(R.id.choosecity_province_container);
        assertTrue(texts(provinces).contains("北京") && texts(provinces).contains("广东") && texts(provinces).contains("浙江"));
        // Children alternate between a province's name and its cities, so the search starts at 0
        // and steps by two; if the wanted province is listed third, its name is child 4 and its
        // cities child 5.
        int guangdong = 0;
        while (!"广东".contentEquals(((TextView) provinces.getChildAt(guangdong)).getText())) guangdong += 2; // a province's name, then its cities
        View cities = provinces.getChildAt(guangdong + 1);
        // A province's cities stay hidden until its name is tapped.
        assertEquals(View.GONE, cities.getVisibility());
        provinces.getChildAt(guangdong).performClick();
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertTrue(texts(cities).contains("广州") && texts(cities).contains("深圳"));
    }

    @Test
    public void resumeDetailShowsTheContactOnlyAfterAPointIsSpent() {
        Application app = employer(true);
        // The source is held on a singleton, so it is set before the detail activity is built.
        ResumeSingleton.getInstance().setSource("2");
        Activity detail = Robolectric.buildActivity(ResumeDetailActivity.class, new Intent(app, ResumeDetailActivity.class).putExtra("id", "cv1")).setup().get();
        TextView name = detail.findViewById(R.id.resumedetail_name_tv);
        TextView contact = detail.findViewById(R.id.resumedetail_contact_tv);
        waitFor(() -> "张伟".contentEquals(name.getText()));
        // Before a point is spent, the contact shows masked with its middle digits starred.
        assertEquals("139****1111", contact.getText().toString());

        // The contact button spends a point, after which the full number must replace the masked
        // one.
        detail.findViewById(R.id.resumedetail_contact_btn).performClick();
        waitFor(() -> "13900001111".contentEquals(contact.getText()));
    }

    @Test
    public void ownJobTakenOfflineLeavesTheOnlineJobs() {
        Application app = employer(true);
        Activity manage = Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup().get();
        ListView list = manage.findViewById(R.id.job_manage_listview);
        // At least four rows are needed because position 3 is tapped below.
        waitFor(() -> rows(list) >= 4);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("Android开发工程师") && texts(list).contains("用户运营"));

        shadowOf(list).performItemClick(3); // 用户运营
        Activity detail = Robolectric.buildActivity(JobDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.jobdetail_status_btn);
        waitFor(() -> "用户运营".contentEquals(((TextView) detail.findViewById(R.id.jobdetail_jobname_tv)).getText()));
        assertEquals("下线职位", status.getText().toString());
        // The status button asks for confirmation in a dialog. Confirm is clicked on the latest
        // dialog shown, and the button's label then switches to the relist text.
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        waitFor(() -> "重新上线".contentEquals(status.getText()));

        // A fresh manage screen reloads the jobs, so the job taken offline must be gone from it;
        // at least three rows are waited for.
        Activity again = Robolectric.buildActivity(JobManageActivity.class, new Intent(app, JobManageActivity.class)).setup().get();
        ListView online = again.findViewById(R.id.job_manage_listview);
        waitFor(() -> rows(online) >= 3);
        shadowOf(online).populateItems();
        assertFalse(texts(online).contains("用户运营"));
    }
}
