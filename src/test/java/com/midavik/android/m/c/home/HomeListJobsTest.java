/*
 * Signs in before every test, then starts the launcher with a launcher, link or push intent and
 * follows it to the screen it routes to. The filter tests open the home or search filter panel,
 * pick grid cells by touch or item click, confirm, and wait for a job title to leave the list. The
 * city test plays SelectCityActivity and hands its result back to the main screen by hand. The
 * deeplink tests check that YCApplyMainActivity opens and then starts the screen that the link or
 * push key names. Every screen is found through Robolectric's started-activity queue, and texts
 * and shown only read views on screen, so hidden panels and tabs are not counted.
 */
package com.midavik.android.m.c.home;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.activity.SelectCityActivity;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.midavik.android.m.c.search.activity.SearchMidActivity;
import com.midavik.android.m.c.search.activity.SearchResultJobListActivity;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.midavik.android.m.common.push.NotifyMsg;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in home list's filter and city, the search results' filter, and deeplinks into the signed-in app: the launcher hands an SMS short link, an app link or a push's key to DeeplinkHelper, and the
 * main screen then opens the screen the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListJobsTest {

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTasks.freshStores();
        // LoginHelper.init runs after freshStores, so it uses the new stores and not ones left
        // over from an earlier test.
        LoginHelper.init(app);
        UserCenter.getUserCenter().logout();
        LoginHelper.setSimpleModule(false);
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
        PrivacyHelper.setPrivacyAgree(true);
        // applicationInit runs the start batch that follows consent, so the privacy flags have to
        // be set just above it.
        ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, "13800007101", "1234", null);
        // The tests begin only once the login answer has set the user, so the launcher routes to
        // the signed-in main screen.
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
    }

    @After
    public void signOut() {
        // The logged-in user is process-wide and would otherwise carry into the next test.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void filterChosenNarrowsTheHomeList() throws Exception {
        Activity main = launchAndNext(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Android开发工程师"));
        // The first shown filter bar opens the panel, and the idle runs the posted work that shows
        // its grids.
        shown(root, R.id.job_filter_layout).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the second row is the experience: "1-3年", which no job of this tab asks for; its name shows above its grid
        GridView experience = (GridView) shown(root, R.id.gvItems).get(1);
        // The subtitle beside the grid confirms that index 1 of the shown grids is the experience
        // row before a cell is picked.
        assertEquals("经验", ((TextView) ((ViewGroup) experience.getParent()).findViewById(R.id.tvSubTitle)).getText().toString());
        // A real touch at the cell's centre, unlike performItemClick, also checks that the cell is
        // where the finger lands and not covered.
        tap(root, experience.getChildAt(2));
        // one 确定 in the panel, and a finger on it confirms
        assertEquals(1, shown(root, R.id.btnOK).size());
        // The confirm is tapped too, so it has to be the one drawn on top at its point.
        tap(root, shown(root, R.id.btnOK).get(0));
        // The title leaves the list once the reload with the experience filter returns.
        waitFor(() -> !texts(root).contains("Android开发工程师"));
        // The badge reads 1 because one criterion is chosen.
        assertEquals("1", ((TextView) shown(root, R.id.filter_num_text).get(0)).getText().toString());
    }

    @Test
    public void filterCellPickedStandsApartAndTheGridsRowsDoNotOverlap() throws Exception {
        Activity main = launchAndNext(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Android开发工程师"));
        shown(root, R.id.job_filter_layout).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the salary row: 不限, 5K以下, 5-10K on the first line, 10-20K, 20K以上 on the second
        GridView salary = (GridView) shown(root, R.id.gvItems).get(0);
        // A touch on cell 1 picks the salary option below 5K.
        tap(root, salary.getChildAt(1));
        TextView picked = salary.getChildAt(1).findViewById(R.id.tvCell);
        TextView other = salary.getChildAt(2).findViewById(R.id.tvCell);
        assertEquals("5K以下", picked.getText().toString());
        assertTrue(picked.isSelected() && !other.isSelected());
        // Both the text colour and the background fill of the picked cell differ from its
        // neighbour's, so the selection is drawn and not only set.
        assertNotEquals(other.getCurrentTextColor(), picked.getCurrentTextColor());
        assertNotEquals(fill(other), fill(picked));
        // Every cell matches the first cell's height; with three cells a line, cell 3 starts the
        // second line, so its top at or below cell 0's bottom means the rows do not overlap.
        for (int i = 1; i < salary.getChildCount(); i++) {
            assertEquals(salary.getChildAt(0).getHeight(), salary.getChildAt(i).getHeight());
        }
        assertTrue(salary.getChildAt(3).getTop() >= salary.getChildAt(0).getBottom());
    }

    @Test
    public void cityPickedInTheChooserChangesTheHomeListsCity() throws Exception {
        Activity main = launchAndNext(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Android开发工程师"));
        // The location bar starts the chooser for a result; Robolectric records it on the
        // activity, and the test plays the chooser and passes its result back with receiveResult.
        shown(root, R.id.location_push_close_layout).get(0).performClick();
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(SelectCityActivity.class, choose).setup().get();
        ViewGroup hot = chooser.findViewById(R.id.select_city_activity_hot_view);
        waitFor(() -> texts(hot).contains("上海"));
        for (int i = 0; i < hot.getChildCount(); i++) {
            // Each hot-city child whose texts include the wanted city is clicked.
            if (texts(hot.getChildAt(i)).contains("上海")) hot.getChildAt(i).performClick();
        }
        // Picking a city finishes the chooser at once, and its result intent carries the choice.
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Shanghai's job of this category
        waitFor(() -> texts(root).contains("测试工程师") && !texts(root).contains("Android开发工程师"));
    }

    @Test
    public void filterChosenNarrowsTheSearchResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routing by path with city parameters reaches the search page, where the IME search
        // action on the input starts the results screen.
        ZRouter.navigation(app, new ZRouterPacket("/search/searchMid").putParams("cityId", "1").putParams("cityName", "北京"));
        Activity page = Robolectric.buildActivity(SearchMidActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.etInput)).setText("工程师");
        ((EditText) page.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results screen starts asynchronously, so the test polls with peek before taking the
        // intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity results = Robolectric.buildActivity(SearchResultJobListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = results.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Java后端工程师"));
        shown(root, R.id.job_filter_layout).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) shown(root, R.id.gvItems).get(1)).performItemClick(null, 2, 2);
        // Here item 2 of the second grid is chosen with performItemClick, and the confirm with
        // performClick, without the touch checks the home tests make.
        shown(root, R.id.btnOK).get(0).performClick();
        waitFor(() -> !texts(root).contains("Java后端工程师"));
    }

    @Test
    public void pushExtraOpensTheScreenItsKeyNames() throws Exception {
        NotifyMsg push = new NotifyMsg();
        // The push content is JSON whose k names a route; the launcher gets it under the notifymsg
        // extra.
        push.setMessageContent("{\"k\":\"/search/searchMid\"}");
        Activity main = launchAndNext(new Intent(Intent.ACTION_MAIN).putExtra("notifymsg", push));
        assertTrue(main.getClass().getName(), main instanceof YCApplyMainActivity);
        Application app = RuntimeEnvironment.getApplication();
        // The main screen opens first; the screen named by the key is started after it, so a
        // second started intent is awaited.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SearchMidActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLinkIsResolvedByTheServerAndOpensItsScreen() throws Exception {
        // The view intent's link is resolved through the server into a route, and here that route
        // is the search page.
        Activity main = launchAndNext(new Intent(Intent.ACTION_VIEW, Uri.parse("https://c.recruit.example/a2")));
        assertTrue(main.getClass().getName(), main instanceof YCApplyMainActivity);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SearchMidActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLinkWhileTheMainScreenIsOpenOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen is open before the link arrives, so the link has to reach it as a new
        // intent.
        Robolectric.buildActivity(YCLaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<YCApplyMainActivity> main = Robolectric.buildActivity(YCApplyMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the link starts the launcher, which routes to the open main screen (singleTask: a new intent)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://c.recruit.example/a2")).setPackage(app.getPackageName());
        Robolectric.buildActivity(YCLaunchActivity.class, link).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // newIntent hands the launcher's intent to the existing main controller, as singleTask
        // does, instead of building a second main screen.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SearchMidActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schemeLinkOpensTheScreenItNames() throws Exception {
        // A scheme link names its route directly, with no server lookup, and leads to the same
        // search page.
        Activity main = launchAndNext(new Intent(Intent.ACTION_VIEW, Uri.parse("ycchina://ycclient/search/searchMid")));
        assertTrue(main.getClass().getName(), main instanceof YCApplyMainActivity);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SearchMidActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger down and up at the middle of the view, where it shows on screen: what is drawn there gets it. */
    private static void tap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A cell at window position 40, 900 sized 200 by 120 gets its tap at 140, 960.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Fails when the view has no size or lies below the root's height, where the touch could
        // not reach it.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        // Both events go to the root, so dispatch picks whichever view is on top at that point;
        // the up follows 50 ms after the down, within the time of a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The idle runs whatever the click posted, such as selection changes or a reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The colour the view's background is filled with in its present state. */
    private static int fill(View view) {
        // getCurrent returns the drawable that a state-list background shows for the view's
        // present state; the cast expects a GradientDrawable, and getDefaultColor reads its colour
        // list's default.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The texts on screen. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not shown gives an empty string, and so does everything under it.
        if (!view.isShown()) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The views with this id that are on screen, in layout order. */
    private static List<View> shown(View view, int id) {
        List<View> out = new ArrayList<>();
        // Hidden branches are skipped whole, so a grid in a closed panel is never returned.
        if (!view.isShown()) return out;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            // Depth-first: a match comes before its own descendants, and siblings follow in child
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** Starts the launcher with the intent and returns the screen it goes on to, created and resumed. */
    private static Activity launchAndNext(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package limits resolution to this app, so another app's activity can never answer
        // the intent.
        intent.setPackage(app.getPackageName());
        // the activity the system would start for it: the manifest's filters must name the launcher
        android.content.pm.ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // The resolved activity must be YCLaunchActivity, or the intent would never reach the
        // launcher on a device.
        assertEquals(YCLaunchActivity.class.getName(), launcher == null ? null : launcher.activityInfo.name);
        // The router may run its interceptors off the main thread, so the started screen is polled
        // for rather than taken at once.
        Robolectric.buildActivity(YCLaunchActivity.class, intent).setup();
        // the router may go through its interceptors off the main thread first
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen started", next != null && next.getComponent() != null);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The class comes from the recorded component name, so any screen the launcher routes to
        // is built, and each test checks its type.
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
