package com.midavik.android.m.me.cv;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.me.cv.createcv.AssociationalWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The older job seeker's resumes, opened from their intents once signed in through the old passport. */
@RunWith(RobolectricTestRunner.class)
public class OldResumeScreensTest {
    private Application app;

    @Before
    public void signIn() {
        app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        UserInstance.resetUserInstance();
        UserInstance.getUserInstance().login("13800138000", "123456");
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
    }

    private MineResumeListActivity resumeList() {
        MineResumeListActivity list = Robolectric.buildActivity(MineResumeListActivity.class, new Intent(app, MineResumeListActivity.class)).setup().get();
        waitFor(() -> list.cvidList.size() == 2);
        return list;
    }

    @Test
    public void resumeListShowsBothResumesAndSetsTheDefault() {
        MineResumeListActivity list = resumeList();
        int second = list.cvidList.indexOf("r2");
        assertTrue(texts(list.views.get(second)).contains("产品经理简历"));
        View mark = list.views.get(second).findViewById(R.id.mine_resume_list_default_mark);
        assertEquals(View.GONE, mark.getVisibility());
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.mine_resume_list_pager)).setCurrentItem(second);
        list.views.get(second).findViewById(R.id.mine_resume_list_default).performClick();
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
        MineResumeListActivity again = resumeList();
        assertEquals(View.VISIBLE, again.views.get(again.cvidList.indexOf("r2")).findViewById(R.id.mine_resume_list_default_mark).getVisibility());
    }

    @Test
    public void basicInfoSavesTheNewName() {
        resumeList();
        MineResumeBaseEditActivity edit = Robolectric.buildActivity(MineResumeBaseEditActivity.class,
                new Intent(app, MineResumeBaseEditActivity.class).putExtra("cvid", "r1")).setup().get();
        ((EditText) edit.findViewById(R.id.mine_resume_base_edit_name)).setText("李雷");
        ((EditText) edit.findViewById(R.id.mine_resume_base_edit_mobile)).setText("13800138000");
        // what the birth and home wheels put in their fields
        ((TextView) edit.findViewById(R.id.mine_resume_base_edit_birth_choice)).setText("1995年6月");
        ((TextView) edit.findViewById(R.id.mine_resume_base_edit_house_choice)).setText("北京 海淀");
        edit.findViewById(R.id.mine_resume_base_edit_ok).performClick();
        waitFor(edit::isFinishing);
        assertEquals("李雷", UserInstance.getUserInstance().getuName());
    }

    @Test
    public void jobIntentionIsSavedAndShownOnTheResume() {
        Activity resume = Robolectric.buildActivity(MineResumeNormalEditActivity.class, new Intent(app, MineResumeNormalEditActivity.class).putExtra("id", "r1")).setup().get();
        ViewGroup sections = resume.findViewById(R.id.mine_resume_edit_sections);
        waitFor(() -> sections.getChildCount() > 3);
        sections.getChildAt(3).performClick(); // the intention's line, under its title
        Intent open = shadowOf(resume).getNextStartedActivity();
        assertEquals(MineResumeJobIntensionActivity.class.getName(), open.getComponent().getClassName());

        MineResumeJobIntensionActivity edit = Robolectric.buildActivity(MineResumeJobIntensionActivity.class, open).setup().get();
        edit.findViewById(R.id.job_intension_jobs_TV).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        ArrayList<ChooseJWorkBean> works = new ArrayList<>();
        works.add(new ChooseJWorkBean(101, "", "Android开发", ""));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(101);
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("workList", works).putExtra("workIdList", ids));
        ((TextView) edit.findViewById(R.id.job_intension_location_TV)).setText("北京"); // what the city wheel puts there
        edit.findViewById(R.id.job_intension_ok).performClick();
        waitFor(edit::isFinishing);
        assertTrue(texts(sections).contains("Android开发"));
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
}
