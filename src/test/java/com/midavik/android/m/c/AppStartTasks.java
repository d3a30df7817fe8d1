package com.midavik.android.m.c;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.hrg.zstartup.ZInitializer;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.common.start.task.ARouterTask;
import com.midavik.android.m.common.start.task.FrescoTask;
import com.midavik.android.m.common.start.task.LoginHelperTask;
import com.midavik.android.m.common.start.task.ZLogTask;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For the job tests of search, detail and resume while ChinaTinkerApplication is not in the build: what its start
 * does before these screens open (ServiceProvider, the start tasks they use, the launcher's isAlive). Goes with the
 * tests' @Config once the manifest's Application starts.
 */
public final class AppStartTasks {

    public static Application run() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ServiceProvider.attach(app);
        ServiceProvider.onCreate();
        ZInitializer.getInstance(app).addTask(ZLogTask.class).addTask(FrescoTask.class).addTask(ARouterTask.class)
                .addTask(LoginHelperTask.class).startInitialize();
        BaseActivity.isAlive = true;
        return app;
    }

    /** Runs the main looper (and lets the server's answers come) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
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
