/*
 * Tests the main and visitor home screens under Robolectric, and calls SkinManager's checks
 * directly with skins built from JSON. Signed-in tests first go through signIn, which runs the
 * start tasks, records consent, runs the application init and waits for a phone login before any
 * activity is built. Pages are reached by clicking a tab, idling the main looper and finding the
 * fragment by its tag, and with ViewPager2's default item ids f1 and f2 are the second and third
 * pages. Asynchronous results are polled with AppStartTasks.waitFor, and the teardown logs the
 * user out so the next signIn starts with no session.
 */
package com.midavik.android.m.c.home;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.loginsdk.external.LoginClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.beans.MineItemBean;
import com.midavik.android.m.c.home.simple.YCSimpleMainActivity;
import com.midavik.android.m.c.home.task.MineResumeCenterTask;
import com.midavik.android.m.c.resume.ResumeScreensTest;
import com.midavik.android.m.common.skin.SkinManager;
import com.midavik.android.m.common.skin.SkinTabConfig;
import com.midavik.android.m.common.skin.vo.SkinRequestVo;
import com.midavik.android.m.common.view.album.view.ChoosePhotoPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * More of the home screens: the skin the server offers on the main screen's tabs, the visitor screen's second job
 * list, the avatar the "mine" page uploads, and its talks entry that turns to the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMoreJobsTest {

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void mainScreenTabsTakeTheSkinTheServerOffers() {
        Application app = signIn("13800007401");
        // setup() runs create, start, resume and visible, so the tab layout can be read at once.
        Activity main = Robolectric.buildActivity(YCApplyMainActivity.class, new Intent(app, YCApplyMainActivity.class)).setup().get();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // data.json's skin: grey titles, orange when selected, its own pictures for each tab
        waitFor(() -> icon(tabs, 0).getDrawable() instanceof StateListDrawable);
        for (int i = 0; i < 3; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_txt);
            // getDefaultColor is the color used when no state matches, here the unselected title.
            // getColorForState with state_selected falls back to 0, and 0 fails the assert if the
            // list has no selected entry.
            assertEquals(Color.parseColor("#757575"), title.getTextColors().getDefaultColor());
            assertEquals(Color.parseColor("#E65100"), title.getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
            assertTrue(icon(tabs, i).getDrawable() instanceof StateListDrawable);
        }
        // the next start shows the stored skin at once, before the server answers
        Activity again = Robolectric.buildActivity(YCApplyMainActivity.class, new Intent(app, YCApplyMainActivity.class)).setup().get();
        // Only the third tab is checked, and with no wait, so its drawable must already be there
        // after setup().
        assertTrue(icon(again.findViewById(R.id.sliding_tabs), 2).getDrawable() instanceof StateListDrawable);
    }

    @Test
    public void skinHoldsOnlyInItsTimeWithItsFilesAndIsNotFetchedTwice() {
        // Only the start tasks run; no sign-in is needed because SkinManager is called directly.
        AppStartTasks.run();
        // Times are in seconds, so now - 60 to now + 60 is a two-minute window around the present.
        long now = System.currentTimeMillis() / 1000;
        // Only a1 gets a folder under the skin storage path. That is why b2 fails below even with
        // the same valid window.
        new File(SkinTabConfig.SKIN_STORAGE_PATH, "a1").mkdirs();
        SkinRequestVo current = skin("a1", now - 60, now + 60);
        assertTrue(SkinManager.tabSkinJudge(current));
        // The window ended a minute ago, so the skin no longer holds.
        assertFalse(SkinManager.tabSkinJudge(skin("a1", now - 120, now - 60)));
        // The window starts a minute from now, so the skin does not hold yet.
        assertFalse(SkinManager.tabSkinJudge(skin("a1", now + 60, now + 120)));
        assertFalse(SkinManager.tabSkinJudge(skin("b2", now - 60, now + 60)));

        // downloaded again only when the package, its files or its time changed
        assertFalse(SkinManager.isDownLoadSkinData(current, skin("a1", now - 60, now + 60)));
        // The identical a1 pair above gives false, since nothing changed and a1's folder exists;
        // here the md5 differs, so a download is due.
        assertTrue(SkinManager.isDownLoadSkinData(current, skin("b2", now - 60, now + 60)));
        // Same md5 and start, but the end moved from now + 60 to now + 600, so a download is due.
        assertTrue(SkinManager.isDownLoadSkinData(current, skin("a1", now - 60, now + 600)));
        // Two equal b2 skins still need a download, since b2 has no folder.
        assertTrue(SkinManager.isDownLoadSkinData(skin("b2", now, now), skin("b2", now, now)));
    }

    @Test
    public void visitorsSecondListShowsTheServersJobs() {
        // No sign-in here: the visitor's path.
        Application app = AppStartTasks.run();
        // "skip" on the login screen
        LoginHelper.toSimpleHome();
        // Robolectric only records started activities, so the intent from toSimpleHome is taken
        // and built by hand.
        Activity home = Robolectric.buildActivity(YCSimpleMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TabLayout tabs = home.findViewById(R.id.sliding_tabs);
        // a tap on the second tab beside its label
        tabs.getTabAt(1).view.performClick();
        // The idle runs the posted page change, so the page's fragment is attached before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("f1");
        // getView is null-checked because the fragment may not have made its view yet.
        waitFor(() -> list.getView() != null && texts(list.getView().findViewById(R.id.recycle_view)).contains("Android开发工程师"));
    }

    @Test
    public void minePageUploadsThePickedPhotoAsTheResumesAvatar() throws Exception {
        Application app = signIn("13800007402");
        // A resume is sent before the screen opens, so the mine page has resume data to show.
        ResumeScreensTest.sendResume();
        FragmentActivity main = Robolectric.buildActivity(YCApplyMainActivity.class, new Intent(app, YCApplyMainActivity.class)).setup().get();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("f2");
        // Waiting on the name shows that the page's data has loaded before the avatar is tapped.
        waitFor(() -> "王五".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_name)).getText()));

        // the avatar opens the photo sheet; the camera's picture comes back from it
        SimpleDraweeView avatar = mine.getView().findViewById(R.id.dv_avatar);
        avatar.performClick();
        // Only the intent of the recorded request is used, to build the photo sheet.
        Intent toSheet = shadowOf(main).getNextStartedActivityForResult().intent;
        // The camera permission is granted before the sheet is built, so its camera button goes on
        // to start the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChoosePhotoPage sheet = Robolectric.buildActivity(ChoosePhotoPage.class, toSheet).setup().get();
        sheet.findViewById(R.id.takePhone).performClick();
        Intent camera = shadowOf(sheet).getNextStartedActivityForResult().intent;
        // The camera's file is given three bytes, so it exists and is not empty when the result
        // comes back.
        Files.write(sheet.getTempFile().toPath(), new byte[]{1, 2, 3});
        // Only the result code comes back, with no data intent.
        shadowOf(sheet).receiveResult(camera, Activity.RESULT_OK, null);
        // The sheet's own result code and intent are passed on to the main activity, since
        // Robolectric does not link the two.
        shadowOf(main).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());

        // The one-element array lets the lambda keep the URL for the last check, as captured
        // locals must be effectively final.
        String[] pic = new String[1];
        waitFor(() -> {
            MineItemBean page = AppStartTasks.result(new MineResumeCenterTask().exeForObservable());
            pic[0] = page.basic.pic;
            // Polled until the picture stored with the resume points at the storage host, that is,
            // until the upload has been saved.
            return pic[0].startsWith("https://storage.example/");
        });
        // The avatar is compared through its controller's string form, which must contain the
        // stored URL.
        waitFor(() -> String.valueOf(avatar.getController()).contains(pic[0]));
    }

    @Test
    public void minePagesCountersOpenTheirListsAndTalkedTurnsToTheMessageTab() {
        Application app = signIn("13800007403");
        // The controller is kept so that newIntent can reach this same activity later.
        ActivityController<YCApplyMainActivity> controller = Robolectric.buildActivity(YCApplyMainActivity.class, new Intent(app, YCApplyMainActivity.class)).setup();
        ((TabLayout) controller.get().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView counters = controller.get().getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.mine_resume_recycler_view);
        // Three rows, with 沟通过 first, means the counters are bound before any tap.
        waitFor(() -> counters.getChildCount() == 3 && texts(counters.getChildAt(0)).contains("沟通过"));
        // Clears the intents recorded during the start, so the next one read is the counter's own
        // page.
        shadowOf(app).clearNextStartedActivities();
        // the counters: 沟通过, 已投递, 收藏; 已投递 opens the delivery list
        assertTrue(texts(counters.getChildAt(1)).contains("已投递"));
        counters.getChildAt(1).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        // toUri(0) is also the assert message, so a failure shows the whole intent.
        assertTrue(page.toUri(0), page.toUri(0).contains("delivery"));

        // 沟通过's link opens the main screen (singleTask: the open one gets it) on the message tab
        counters.getChildAt(0).performClick();
        // peek leaves the intent in the queue; getNextStartedActivity takes it on the next line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ((ViewPager2) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Signed in, consent given at an earlier start (the start then runs the consent batch: IM, push ...). */
    private static Application signIn(String phone) {
        Application app = AppStartTasks.run();
        PrivacyHelper.setPrivacyAgree(true);
        ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, phone, "123456", null);
        // The login is asynchronous; stored auth info marks it done.
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        return app;
    }

    /** The skin as the server's answer gives it. */
    private static SkinRequestVo skin(String md5, long start, long end) {
        // The md5 is pasted into the JSON without escaping, so it must hold no quotes; skin("a1",
        // 100, 200) parses {"md5":"a1","startTime":100,"endTime":200}.
        return new Gson().fromJson("{\"md5\":\"" + md5 + "\",\"startTime\":" + start + ",\"endTime\":" + end + "}", SkinRequestVo.class);
    }

    private static ImageView icon(TabLayout tabs, int index) {
        // getCustomView is null for a tab without one, and this call would then throw.
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_icon);
    }
}
