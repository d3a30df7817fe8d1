/*
 * Runs framework jobs end to end under Robolectric and blocks until their asynchronous results
 * arrive: a task's rx Observable, a trace that is stored and then uploaded, and the JS object of a
 * web page. Each wait is done by waitFor, which polls a condition while draining the main looper.
 * Work that the code under test posts to the main thread therefore runs between checks. await and
 * awaitError build on waitFor to turn an Observable into its first value or its error.
 */
package com.dortefen.client_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.location.Get58CityInfoTask;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.task.GetUserIdentityTask;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.zlog.ZLog;
import com.dortefen.zp.zlogcommtrace.ZpTraceWorker;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;

/**
 * The framework jobs against the server stand-in, after the app's start (its first batch of start tasks).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {


    @Test
    public void encryptedCallReachesTheServerAndParsesItsAnswer() throws Exception {
        // await fails the test with an AssertionError if the task emits an error, so reaching the
        // assertion means a city object was parsed from the answer.
        CityBean city = await(new Get58CityInfoTask(116.40, 39.90).exeForObservable());
        assertNotNull(city.getName());
    }

    @Test
    public void serverErrorsReachTheCallersErrorPath() throws Exception {
        // awaitError ignores any emitted value and waits only for onError; a task that completes
        // without an error would run into waitFor's time limit.
        Throwable error = awaitError(new GetUserIdentityTask().exeForObservable());
        // The error is passed as the assertion message, so a wrong error type shows up in the
        // failure text.
        assertTrue(String.valueOf(error), error instanceof ErrorResult);
    }

    @Test
    public void actionTraceIsStoredThenUploadedToTheLogPath() throws Exception {
        new ActionTrace.Builder(PageInfo.get(FrameworkJobsTest.class))
                .with("test_page", "test_click", "click")
                .appendParam("ex1", "1")
                .trace();
        // First the trace must be written to the database as a row with status 0; the upload step
        // below is only meaningful once such a row exists.
        waitFor(() -> TraceInfoDBHelper.INSTANCE.countWithStatus(0) >= 1);
        // asked again while the worker, started with the app, may still be busy with its first check
        waitFor(() -> {
            // Upload is requested on every poll, not once. The loop ends only when no row with
            // status 0 or status 1 is left.
            ZLog.getInstance().upload(ZpTraceWorker.class, 110);
            return TraceInfoDBHelper.INSTANCE.countWithStatus(0) == 0 && TraceInfoDBHelper.INSTANCE.countWithStatus(1) == 0;
        });
    }

    @Test
    public void webPageLoadsItsUrlWithTheJsObject() {
        // the launcher marks the process alive before any page opens
        BaseActivity.isAlive = true;
        Intent intent = new Intent().putExtra("url", "https://jobs.example/help.html");
        // setup() drives the activity through create, start and resume, so the page has already
        // asked the WebView to load the URL from the "url" extra.
        YCWebViewActivity page = Robolectric.buildActivity(YCWebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.hybrid_webview);
        assertEquals("https://jobs.example/help.html", shadowOf(web).getLastLoadedUrl());
        // The shadow keeps each object added through addJavascriptInterface by name, which is how
        // the tests reach the page's command entry point without running any JS.
        assertNotNull(shadowOf(web).getJavascriptInterface("chrApplication"));
    }

    @Test
    public void hybridActionFromThePageIsDispatched() throws Exception {
        BaseActivity.isAlive = true;
        Intent intent = new Intent().putExtra("url", "https://jobs.example/help.html");
        YCWebViewActivity page = Robolectric.buildActivity(YCWebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.hybrid_webview);
        Object js = shadowOf(web).getJavascriptInterface("chrApplication");
        // getMethod finds only public methods. setAccessible is needed because invoking a public
        // method through reflection still fails when the class that declares it is not public.
        java.lang.reflect.Method executeCmd = js.getClass().getMethod("executeCmd", String.class);
        executeCmd.setAccessible(true);
        executeCmd.invoke(js, "{\"sessionId\":\"1\",\"cmd\":\"set_title\",\"args\":{\"title\":\"帮助\"}}");
        // contentEquals compares against the CharSequence that getText returns, so no toString
        // call is needed. The title is set through posted main-thread work that waitFor's looper
        // idling runs.
        waitFor(() -> "帮助".contentEquals(((android.widget.TextView) page.findViewById(R.id.head_bar_text_view)).getText()));
    }

    /**
     * Subscribes once and keeps the last onNext value or the error in AtomicReferences, because
     * the callbacks may arrive on another thread. A null value counts as not yet arrived, so an
     * Observable that emits only null runs into the time limit.
     */
    private static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(T t) {
                value.set(t);
            }
        });
        waitFor(() -> value.get() != null || error.get() != null);
        // Rethrows the Observable's error as an AssertionError, so a failed call fails the test
        // and keeps the cause.
        if (error.get() != null) throw new AssertionError(error.get());
        return value.get();
    }

    private static Throwable awaitError(Observable<?> observable) throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(v -> { }, error::set);
        waitFor(() -> error.get() != null);
        return error.get();
    }

    /**
     * Polls until the condition holds, with a deadline 15000 ms from the first call. Each round
     * checks the deadline, runs every task queued on the paused main looper, then sleeps 50 ms so
     * background threads can make progress. A condition that already holds returns at once,
     * without idling.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
