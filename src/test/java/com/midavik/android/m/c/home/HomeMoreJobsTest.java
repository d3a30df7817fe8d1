/*
 * Drives the signed-in main screen under Robolectric, with a distinct phone number for each test
 * and every test entering through ImJobsTest.launchMainScreen, directly or through tapNearby.
 * Asynchronous work is polled with AppStartTasks.waitFor, and then the test checks the intents
 * started, the dialogs shown, the toasts or the texts under a view. The helpers read state from
 * different places: popup scans Robolectric's shown dialogs, tapNearby enables location and grants
 * the permission before the launch, and exposureLog asks the server's exposure endpoint directly
 * over OkHttp. The teardown clears the location property and logs out.
 */
package com.midavik.android.m.c.home;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.dialog.HomeOperationPopDialog;
import com.midavik.android.m.c.home.task.GetHomePopAllConfigTask;
import com.midavik.android.m.c.im.ImJobsTest;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in home's operation popup, banners, nearby tab and job exposure log, from the launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    @After
    public void signOut() {
        // System properties live for the whole JVM, so the fix set by the Shanghai test would
        // otherwise still be set in the test that expects no fix.
        System.clearProperty("baidu.location.fix");
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void operationPopupShowsOnceAndOpensItsLink() {
        ImJobsTest.launchMainScreen("13800007111");
        // The popup appears only once its config has come back after launch, so the test waits for
        // the dialog instead of looking for it at once.
        waitFor(() -> popup() != null);
        Dialog pop = popup();
        assertTrue(pop.isShowing());
        // the image's tap opens the popup's link: a web page
        pop.findViewById(R.id.operation_pop_image).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would give a
        // later intent or null.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.jobsite.example/guide", page.getStringExtra("url"));
        // the popup was marked shown: the server offers it no more
        waitFor(() -> AppStartTasks.result(new GetHomePopAllConfigTask().exeForObservable()).data.isEmpty());
    }

    @Test
    public void bannerShowsTheServersSlideAndItsTapOpensTheLink() {
        View root = ImJobsTest.launchMainScreen("13800007112").get().getWindow().getDecorView();
        // The null check comes first because the banner may not be inflated yet, and isShown is
        // true only when the view and all its ancestors are visible.
        waitFor(() -> root.findViewById(R.id.banner_view) != null && root.findViewById(R.id.banner_view).isShown());
        // The slide's image_view is looked up inside the banner, so a view with the same id
        // elsewhere on the screen is not picked.
        View slide = root.findViewById(R.id.banner_view).findViewById(R.id.image_view);
        slide.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.jobsite.example/campus", page.getStringExtra("url"));
    }

    @Test
    public void nearbyTabSendsTheFixAndListsTheNearestJobsFirst() {
        // the device stands in Shanghai
        System.setProperty("baidu.location.fix", "31.23,121.47,上海");
        // findViewById returns the first recycle_view in a depth-first search of the returned
        // root. In the wait that follows, indexOf gives -1 for a missing title. For texts such as
        // [.., 测试工程师 at 2, .., Android开发工程师 at 5], the check 2 >= 0 and 2 < 5 passes, but if the
        // Android job has not shown yet, 2 < -1 fails and polling goes on.
        View list = tapNearby("13800007113").findViewById(R.id.recycle_view);
        // the Shanghai job of this category, outside the tab's city, comes first
        waitFor(() -> AppStartTasks.texts(list).indexOf("测试工程师") >= 0
                && AppStartTasks.texts(list).indexOf("测试工程师") < AppStartTasks.texts(list).indexOf("Android开发工程师"));
    }

    @Test
    public void nearbyTabWithoutAFixSaysSoAndKeepsTheCitysList() {
        // No location property is set here, while tapNearby still turns location on and grants the
        // permission.
        View list = tapNearby("13800007115").findViewById(R.id.recycle_view);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(AppStartTasks.texts(ShadowToast.getLatestToast().getView()).contains("定位失败"));
        // The city's list keeps the Android job and lacks 测试工程师, the job the Shanghai fix brought
        // first.
        assertTrue(AppStartTasks.texts(list).contains("Android开发工程师") && !AppStartTasks.texts(list).contains("测试工程师"));
    }

    @Test
    public void jobsShownInTheListAreLoggedToTheServersExposureLogWhenThePageLeaves() {
        // The controller is kept, not just the activity, so the test can pause the page.
        ActivityController<YCApplyMainActivity> main = ImJobsTest.launchMainScreen("13800007114");
        View root = main.get().getWindow().getDecorView();
        // The pause waits until this title is on screen, so the list has shown rows.
        waitFor(() -> AppStartTasks.texts(root).contains("Java后端工程师"));
        // pause() takes the activity through onPause, the page leaving that the test name refers
        // to.
        main.pause();
        // the records the server took: the two jobs shown, with the list's pid
        waitFor(() -> exposureLog().contains("j2"));
        // The exact string checks both the order and that nothing else was logged under this pid:
        // a third record would read [j1, j2, j3].
        assertEquals("[j1, j2]", exposureLog().toString());
    }

    /** The job ids of the exposure records the server stand-in has taken so far for the first tab's list. */
    private static List<String> exposureLog() {
        List<String> ids = new ArrayList<>();
        // The request goes to the endpoint directly rather than through the app, and
        // try-with-resources closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.example/nhrapphomepage/api/jobExposure").build()).execute()) {
            // The body must be an object holding a data array; if the array is missing,
            // getAsJsonArray gives null and the loop throws rather than returning an empty list.
            for (JsonElement e : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject record = e.getAsJsonObject();
                // Records of any other pid are skipped; a record with no pid makes get return null
                // and throw.
                if ("home-101-1".equals(record.get("pid").getAsString())) ids.add(record.get("infoId").getAsString());
            }
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so the helper can run inside the waitFor lambdas.
            throw new AssertionError(e);
        }
        return ids;
    }

    /** The main screen's list, with location on and allowed earlier, after a tap on its "nearby" tab. */
    private static View tapNearby(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // Location mode and the coarse permission are set before the launch, so the screen finds
        // location on and allowed from its first start.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        View root = ImJobsTest.launchMainScreen(phone).get().getWindow().getDecorView();
        // The tab is tapped only after the first list shows this job.
        waitFor(() -> AppStartTasks.texts(root).contains("Android开发工程师"));
        ViewGroup tabs = (ViewGroup) root.findViewById(R.id.sub_tag_bar);
        // Tabs are matched by text, not position, and the loop has no break, so every child whose
        // texts contain the label is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppStartTasks.texts(tabs.getChildAt(i)).contains("附近")) tabs.getChildAt(i).performClick();
        }
        // Returns the decor root, not the list; callers look the list up themselves.
        return root;
    }

    private static Dialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof HomeOperationPopDialog) return d;
        return null;
    }
}
