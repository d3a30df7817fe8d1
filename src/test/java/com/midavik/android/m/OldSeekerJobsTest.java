package com.midavik.android.m;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.main.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older job seeker side: the four-tab home and the job detail, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the home's own requests outlive its test; the detail goes first
public class OldSeekerJobsTest {

    @Test
    public void homeOpensOnTheTabItsIntentNames() {
        Application app = AppStartTasks.run();
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 1)).setup().get();
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("推荐") && shown.contains("发现") && shown.contains("消息") && shown.contains("我"));
        assertTrue(home.findViewById(R.id.findTitle).isSelected());
        assertFalse(home.findViewById(R.id.recommendTitle).isSelected());
    }

    @Test
    public void detailShowsTheJobOfItsId() {
        Application app = AppStartTasks.run();
        Activity page = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class).putExtra("id", "j1")).setup().get();
        TextView name = page.findViewById(R.id.job_detail_name);
        waitFor(() -> "Android开发工程师".contentEquals(name.getText()));
        assertTrue(texts(page.getWindow().getDecorView()).contains("15-25K"));
    }
}
