package com.midavik.android.m.me.cv;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
