package com.midavik.android.m.c.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.zstartup.ZInitializer;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.R;
import com.midavik.android.m.c.search.activity.SearchMidActivity;
import com.midavik.android.m.common.start.task.ARouterTask;
import com.midavik.android.m.common.start.task.FrescoTask;
import com.midavik.android.m.common.start.task.LoginHelperTask;
import com.midavik.android.m.common.start.task.ZLogTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Search from the home's search box (route /search/searchMid): a word typed brings the server's associations, a tap
 * on one searches it and opens the result list the server's action names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchJobTest {

    /** What ChinaTinkerApplication does before a screen opens (it is not in the build yet). */
    @Before
    public void startLikeTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ServiceProvider.attach(app);
        ServiceProvider.onCreate();
        ZInitializer.getInstance(app).addTask(ZLogTask.class).addTask(FrescoTask.class).addTask(ARouterTask.class)
                .addTask(LoginHelperTask.class).startInitialize();
        BaseActivity.isAlive = true; // as YCLaunchActivity sets it
    }

    @Test
    public void typedWordShowsAssociationsAndOpensItsResults() {
        Application app = RuntimeEnvironment.getApplication();
        new com.midavik.android.m.c.search.task.SearchMidAssociateTask("工程师").exeForObservable().subscribe(
            b -> System.out.println("DBG ok " + com.dortefen.client_core.utils.JsonUtils.toJson(b)), e -> {System.out.println("DBG err " + e); e.printStackTrace(System.out);});
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); try { Thread.sleep(25);} catch (Exception e) {}}
        ZRouter.navigation(app, "/search/searchMid");
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SearchMidActivity.class, intent).setup().get();

        ((EditText) page.findViewById(R.id.etInput)).setText("工程师");
        RecyclerView associations = page.findViewById(R.id.rvAssociational);
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); try { Thread.sleep(25);} catch (Exception e) {}}
        System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("DBG tag=" + page.findViewById(R.id.etInput).getTag() + " vis=" + associations.getVisibility() + " ad=" + associations.getAdapter());
        waitFor(() -> associations.getAdapter() != null && associations.getAdapter().getItemCount() > 0);
        associations.measure(0, 0);
        associations.layout(0, 0, 1080, 1920);
        associations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent results = shadowOf(app).getNextStartedActivity();
        System.out.println(results + " " + results.getExtras());
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
