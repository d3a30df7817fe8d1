/*
 * Drives the position picker end to end under Robolectric. Each test builds a caller page and
 * clicks its expected-job row, then takes the intent that was started for a result and builds the
 * picker from it. After a row is picked, the picker's result code and intent are handed back to
 * the caller through receiveResult, and the caller's job text proves the pick arrived. The click
 * and rows helpers idle the main looper first, so posted adapter updates and layouts have run
 * before rows are read or tapped.
 */
package com.midavik.android.m.c.position;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.position.activity.PositionSelectActivity;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.activity.EditJobIntentionActivity;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The job-category picker (/cjob/jobSelect) as its callers open it: the two-level list of target jobs, and the
 * search, each handing the chosen position with its category back to the page that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionSelectJobTest {

    @Test
    public void listPickGoesBackToTheExpectedJobPage() {
        Application app = AppStartTasks.run();
        // The router only starts the editor, so the test fetches the started intent from the
        // application's shadow and builds the activity from it by hand.
        ZRouter.navigation(app, new ZRouterPacket("/cresume/editjobintention").putParams("resumeId", "r1"));
        Activity edit = Robolectric.buildActivity(EditJobIntentionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.rl_resume_want_post).performClick();
        // Keeping this record matters: receiveResult later needs the same request intent the
        // editor used to start the picker.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        // The helper checks that the editor started the picker and not some other activity.
        PositionSelectActivity picker = open(asked.intent);

        // the first category opens by itself; another one shows its own positions
        RecyclerView parents = picker.findViewById(R.id.recycler_parent);
        RecyclerView subs = picker.findViewById(R.id.recycler_sub);
        // The categories load asynchronously, so the test waits until the first category's
        // positions show before clicking another category.
        waitFor(() -> rows(subs).startsWith("Android开发"));
        // Row 1 is the second category; its sub list must then be exactly these three rows.
        click(parents, 1);
        assertEquals("销售代表|大客户销售|电话销售|", rows(subs));
        // Row 1 of the sub list is 大客户销售, the second entry in the string above.
        click(subs, 1);

        // A single pick finishes the picker; there is no confirm step.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result between activities, so the picker's code and
        // intent are passed to the editor by hand, keyed by the original request.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大客户销售", ((TextView) edit.findViewById(R.id.tv_resume_want_post)).getText().toString());
    }

    @Test
    public void searchPickGoesBackToTheWizardWithItsCategory() {
        Application app = AppStartTasks.run();
        // the wizard resumed at its last page, the expected job
        ApplyResumeManager.getInstance().setApplyResumeVo(new LocalCreateResumeVo());
        // The page is set before the activity is built, since the test expects the expected-job
        // row to be clickable right after setup.
        ApplyResumeManager.getInstance().setApplyResumePage(5);
        ApplyResumeActivity wizard = Robolectric.buildActivity(ApplyResumeActivity.class, new Intent(app, ApplyResumeActivity.class)).setup().get();
        wizard.findViewById(R.id.rl_resume_want_post).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(wizard).getNextStartedActivityForResult();
        PositionSelectActivity picker = open(asked.intent);
        // Waiting for the four parent categories makes sure the picker's first load is done before
        // anything is typed.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recycler_parent)).getAdapter().getItemCount() == 4);

        EditText key = picker.findViewById(R.id.position_search_edit);
        RecyclerView found = picker.findViewById(R.id.position_search_list);
        // Setting the text alone starts the search; no submit is pressed.
        key.setText("销售");
        waitFor(() -> rows(found).equals("销售代表|大客户销售|电话销售|"));
        // While search results show, the two-level linkage view is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.position_select_linkage).getVisibility());
        // Row 2 is 电话销售, the third result, which the checks below tie to id 10203 under category
        // 102.
        click(found, 2);

        // a search result comes back with its category, which the resume sends as its industry
        PositionEntity chosen = (PositionEntity) shadowOf(picker).getResultIntent().getSerializableExtra("position_result");
        // The returned entity carries both its own id and its parent's, so the caller can send the
        // category too.
        assertEquals(10203, chosen.id);
        assertEquals(102, chosen.parent.id);
        shadowOf(wizard).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("电话销售", ((TextView) wizard.findViewById(R.id.tv_resume_want_post)).getText().toString());
    }

    private static PositionSelectActivity open(Intent intent) {
        // A wrong target fails here as a plain class-name mismatch rather than later as a cast or
        // missing-view error.
        assertEquals(PositionSelectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PositionSelectActivity.class, intent).setup().get();
    }

    private static void click(RecyclerView list, int row) {
        // Idling first runs pending layout, so the row at this adapter position has a view holder;
        // otherwise findViewHolderForAdapterPosition returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Idling again runs whatever the click posted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a list's rows, each followed by "|". */
    private static String rows(RecyclerView list) {
        // Only attached children are read, so the string covers rows laid out now, not every
        // adapter item; each child must be a TextView or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        // For rows a, b and c the result is "a|b|c|", so a trailing bar always ends a non-empty
        // string.
        for (int i = 0; i < list.getChildCount(); i++) out.append(((TextView) list.getChildAt(i)).getText()).append('|');
        return out.toString();
    }
}
