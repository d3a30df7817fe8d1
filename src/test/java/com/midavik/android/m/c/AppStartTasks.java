package com.midavik.android.m.c;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.hrg.platform.store.ZStore;
import com.midavik.android.common.utils.ACache;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For the job tests of search, detail and resume: the manifest's Application has run its start tasks; the launcher
 * (YCLaunchActivity) marks the app alive, as run() does, before a screen opens.
 */
public final class AppStartTasks {

    public static Application run() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity.isAlive = true;
        freshStores();
        freshMainPoster();
        return app;
    }

    /**
     * EventBus posts to the main thread through one handler for the process; a post whose message went with the
     * looper of the test before leaves that handler marked active, and it would hold every main-thread event after.
     */
    private static void freshMainPoster() {
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
    }

    /**
     * ZStore caches its stores, and ACache its cache folder, for the process; a test's files start afresh, so a store
     * left from the test before would write where this test no longer reads (and read what that test kept).
     */
    public static void freshStores() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ZStore.class, "instances").clear();
        ReflectionHelpers.setStaticField(ACache.class, "instance", null);
    }

    /** Runs the main looper (and lets the server's answers come) until done holds, for at most 30 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The task's answer, waited for as waitFor does (its result comes back on the main looper). */
    @SuppressWarnings("unchecked")
    public static <T> T result(rx.Observable<T> task) {
        Object[] out = new Object[1];
        task.subscribe(value -> out[0] = value, error -> out[0] = error);
        waitFor(() -> out[0] != null);
        if (out[0] instanceof Throwable) throw new AssertionError((Throwable) out[0]);
        return (T) out[0];
    }

    /** The texts of a view and the views in it, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
