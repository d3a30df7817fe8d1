/*
 * Drives the job detail screen's further actions: the work-address row opening the map, a
 * load-more pull on the company album opening the media preview, and the chat button with and
 * without the auto-hello choice. Each test calls AppStartTasks.run, opens a detail through the
 * same deep link as JobDetailJobTest, then waits on the main looper until the detail's data has
 * arrived. shownItem scrolls the detail's RecyclerView so that rows near its end are bound before
 * they are clicked. Chat tests sign in with their own phone number first, and every started intent
 * is taken off Robolectric's queue in order, so each check reads the screen that its own step
 * started.
 */
package com.midavik.android.m.c.detail;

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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.detail.activity.JobDetailActivity;
import com.midavik.android.m.c.detail.map.JobDetailMapActivity;
import com.midavik.android.m.c.detail.mediapreview.CompanyMediaPreviewActivity;
import com.midavik.android.m.c.im.view.dialog.GuideAutoHelloDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The job detail's other jobs: the map of its work address, the company's media preview, the chat with the publisher
 * (the server's pre-check) and the auto-hello choice on the first chat.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailMoreJobsTest {

    @After
    public void signOut() {
        // The logged-in user is process-wide, so it is cleared after every test.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void workAddressOpensTheMapWithTheJobAndItsAddress() {
        Application app = AppStartTasks.run();
        Activity page = open(app, "j1");
        // The address text is read before the click, so the map intent's extra can be compared
        // with what the detail showed.
        View address = shownItem(page, R.id.bottom_layout);
        String shownAddress = ((TextView) address.findViewById(R.id.txt_address)).getText().toString();

        address.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The click starts the map synchronously, so the intent is already queued with no waiting.
        assertEquals(JobDetailMapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shownAddress, intent.getStringExtra("address"));
        // The map screen is built from that same intent, so the job title and the work-address
        // label it shows must come from the extras the detail passed.
        Activity map = Robolectric.buildActivity(JobDetailMapActivity.class, intent).setup().get();
        String shown = texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Android开发工程师"));
        assertTrue(shown, shown.contains("工作地址"));
    }

    @Test
    public void pullingPastTheAlbumOpensTheCompanyMediaPreviewWithTheWholeAlbum() {
        Application app = AppStartTasks.run();
        Activity page = open(app, "j10");
        com.scwang.smart.refresh.layout.SmartRefreshLayout album = (com.scwang.smart.refresh.layout.SmartRefreshLayout) shownItem(page, R.id.refresh_layout);

        // the pull past the strip's right end (the layout's load-more)
        org.robolectric.util.ReflectionHelpers.<com.scwang.smart.refresh.layout.listener.OnLoadMoreListener>getField(album, "mLoadMoreListener").onLoadMore(album);
        // The album's load-more listener is called directly, from the layout's private field,
        // instead of simulating a drag past the strip; the preview starts asynchronously, so peek
        // polls without taking the intent off the queue.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyMediaPreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(CompanyMediaPreviewActivity.class, intent).setup().get();
        RecyclerView grid = preview.findViewById(R.id.recycler_view);
        // A grid of three items shows the preview got the whole album for j10.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void chatButtonPreChecksWithTheServerAndOpensTheNewChat() {
        Application app = signedIn("13800138003");
        // the auto-hello choice was made before (its own test below)
        com.dortefen.hrg.platform.store.ZStore.getDef().putBoolean("has_guide_auto_hello_key", true);
        // With the auto-hello flag already true in the default store, the chat click skips the
        // choice dialog and goes straight to the pre-check.
        TextView chat = open(app, "j3").findViewById(R.id.txt_chat);
        // The chat button gets its listener only once the detail has loaded, so
        // hasOnClickListeners serves as the loaded signal before the label is read.
        waitFor(chat::hasOnClickListeners);
        assertEquals("立即沟通", chat.getText().toString());

        chat.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith(".ChatActivity"));
        // sessionInfo is a JSON string; a newSession of true marks the first talk with this
        // publisher.
        assertTrue(intent.getStringExtra("sessionInfo").contains("\"newSession\":true"));
        // the server keeps the talk: the detail now offers to go on with it
        TextView again = open(app, "j3").findViewById(R.id.txt_chat);
        // The changed label comes from a fresh detail screen, so it reflects the server's answer
        // and not state left on the first activity.
        waitFor(again::hasOnClickListeners);
        assertEquals("继续沟通", again.getText().toString());
    }

    @Test
    public void firstChatAsksAboutAutoHelloOnceAndDecliningTurnsItOff() {
        Application app = signedIn("13800138004");
        View chat = open(app, "j6").findViewById(R.id.txt_chat);
        waitFor(chat::hasOnClickListeners);

        // With no flag stored, the first click shows GuideAutoHelloDialog, and its close option
        // declines auto-hello before the chat opens.
        chat.performClick();
        autoHelloChoice().findViewById(R.id.close_auto_hello_tv).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".ChatActivity"));
        // the server's answer to autoHello=2, shown on the detail
        assertEquals("已关闭自动打招呼", texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).trim());
        // asked once: the next chat goes straight on
        ShadowDialog.reset();
        // ShadowDialog.reset drops the recorded dialogs, so the check below sees only dialogs
        // shown by this second click.
        chat.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // No auto-hello dialog after the second click shows that the choice is asked once and then
        // remembered.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GuideAutoHelloDialog));
    }

    private static Dialog autoHelloChoice() {
        // Searches every dialog recorded since the last reset and returns the first auto-hello one
        // that is showing; the AssertionError gives a clear failure instead of a null dereference
        // later.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GuideAutoHelloDialog && dialog.isShowing()) return dialog;
        }
        throw new AssertionError("no auto-hello choice shown");
    }

    private static Application signedIn(String phone) {
        Application app = AppStartTasks.run();
        LoginClient.requestLoginWithPhone(app, phone, "123456", null);
        // Blocks until auth info is stored, so the detail opened afterwards loads as this user.
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        return app;
    }

    /** A view of the detail's list, scrolled into place once the detail has loaded. */
    private static View shownItem(Activity page, int id) {
        RecyclerView list = page.findViewById(R.id.content_layout);
        // An adapter holding more than three items means the loaded detail has filled the list,
        // not only its first rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        waitFor(() -> {
            // Each poll scrolls to the last item and measures and lays out the list itself at a
            // fixed 1080 by 6000 pixels, so that rows near the end are bound as children before
            // findViewById looks for them.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            return list.findViewById(id) != null;
        });
        return list.findViewById(id);
    }

    /** Opens a job's detail by the action its card carries (as JobDetailJobTest does). */
    private static Activity open(Application app, String jobId) {
        // This route matches the one in JobDetailJobTest; taking the recorded intent off the queue
        // here means later getNextStartedActivity calls see only what the test's own clicks start.
        ZRouter.navigation(app, "ycchina://ycclient/cjob/jobDetail?data=" + android.net.Uri.encode(
                "{\"dataUrl\":\"https://detail-api.example/nhrappdetail/api/detail\",\"params\":\"{\\\"infoid\\\":\\\"" + jobId + "\\\"}\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
    }
}
