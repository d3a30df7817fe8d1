package com.midavik.android.m.c.im;

import static com.midavik.android.m.c.AppStartTasks.result;
import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.activity.JobDetailActivity;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.midavik.android.m.c.detail.task.ImPreCheck;
import com.midavik.android.m.c.im.task.ChatSendResumeTask;
import com.midavik.android.m.c.im.view.activity.NotifyMsgActivity;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.CreateResumeTask;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.dortefen.client_framework.user.UserCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The notice talk (NotifyMsgActivity, "/cim/notityMsg"): the platform's notice account tells of a delivery with a
 * card; the talk list opens the talk, which lists its cards, and a card's button opens what it links.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyMsgJobTest {
    private static final String SELF = "13800007501";

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void noticeTalkListsItsCardsAndACardOpensItsJob() throws Exception {
        FragmentActivity main = ImJobsTest.openMainScreen(SELF);
        // the seeker sends the resume in the chat about job j6 (publisher 90003): a delivery
        LocalCreateResumeVo draft = ApplyResumeManager.getInstance().getApplyResumeVo();
        draft.setTrueName("王芳");
        draft.setJobState("离职-正在找工作");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        result(new CreateResumeTask().exeForObservable());
        JobDetailInfoBean job = new JobDetailInfoBean();
        job.infoId = "j6";
        result(new ImPreCheck(job, ImPreCheck.SCENE_DETAIL).exeForObservable());
        result(new ChatSendResumeTask("{\"toChatId\":\"90003\"}").exeForObservable());

        // the notice talk shows in the "all" list with its card's title; a tap opens the notice screen
        RecyclerView all = talkList(main);
        waitFor(() -> row(all, "投递成功") != null);
        row(all, "投递成功").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifyMsgActivity.class.getName(), opened.getComponent().getClassName());
        NotifyMsgActivity notices = Robolectric.buildActivity(NotifyMsgActivity.class, opened).setup().get();
        RecyclerView cards = notices.findViewById(R.id.notify_msg_list);
        waitFor(() -> cards.getChildCount() == 1 && texts(cards).contains("电话销售"));
        assertTrue(texts(cards), texts(cards).contains("投递成功"));

        // the card's button opens the job's detail page
        cards.getChildAt(0).findViewById(R.id.notify_details_ll).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getStringExtra("params")).contains("j6"));
    }

    /** The message tab's "all" list, shown as the user's tap on the tab shows it. */
    private static RecyclerView talkList(FragmentActivity main) {
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment talks = main.getSupportFragmentManager().findFragmentByTag("f1");
        return talks.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.conversation_list);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.talk_content);
            if (content != null && content.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
