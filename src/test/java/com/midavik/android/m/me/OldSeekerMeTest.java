package com.midavik.android.m.me;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older job seeker's own pages (the me tab, favourites, feedback), once signed in through the old passport. */
@RunWith(RobolectricTestRunner.class)
public class OldSeekerMeTest {
    private Application app;

    @Before
    public void signIn() {
        app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        UserInstance.resetUserInstance();
        UserInstance.getUserInstance().login("13800138000", "123456");
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
    }

    @Test
    public void favouritesListTheCollectedJobAndDeleteTheChecked() {
        Activity detail = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class).putExtra("id", "j3")).setup().get();
        TextView collect = detail.findViewById(R.id.job_detail_collect);
        waitFor(() -> detail.findViewById(R.id.job_detail_content).isShown());
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));

        MineCollectActivity page = Robolectric.buildActivity(MineCollectActivity.class, new Intent(app, MineCollectActivity.class)).setup().get();
        waitFor(() -> page.mineCollectAdapter.dataSource.size() == 1);
        ListView list = page.findViewById(R.id.mine_collect_list);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("测试工程师"));
        page.setMode();
        page.mineCollectAdapter.setChecked(0);
        page.findViewById(R.id.mine_collect_delete).performClick();
        page.dialog.findViewById(R.id.mine_collect_delete_confirm).performClick();
        waitFor(() -> page.findViewById(R.id.mine_collect_empty).isShown());
        assertEquals(0, page.mineCollectAdapter.dataSource.size());
    }

    @Test
    public void feedbackIsSentAndClosesThePage() {
        Activity page = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.feedback_content)).setText("搜索结果能按距离排序吗");
        page.findViewById(R.id.feedback_submit).performClick();
        waitFor(page::isFinishing);
    }

    @Test
    public void meTabShowsTheSignedInUserAndOpensFavourites() {
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 3)).setup().get();
        TextView name = home.findViewById(R.id.me_name_tv);
        waitFor(() -> "用户8000".contentEquals(name.getText()));
        home.findViewById(R.id.me_collect).performClick();
        assertEquals(MineCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
