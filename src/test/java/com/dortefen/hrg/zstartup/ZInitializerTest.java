/*
 * Checks that ZInitializer runs queued task classes once each, in the order added. An exception
 * from one task must not stop the tasks after it. A later batch or an initializeComponent call
 * must skip any class that has already run.
 */
package com.dortefen.hrg.zstartup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZInitializerTest {

    /**
     * Every task's create appends to this list in call order. It is static and never cleared, so
     * the expected list holds only while this class has its single test.
     */
    static final List<String> runs = new ArrayList<>();

    public static class FirstTask extends BaseInitTask {
        @Override
        public Boolean create(Context context) {
            runs.add("first");
            return true;
        }
    }

    public static class FailingTask extends BaseInitTask {
        @Override
        public Boolean create(Context context) {
            runs.add("failing");
            // The assertion still expects "last" after this throw, so startInitialize must catch
            // the failure and go on to the next task.
            throw new IllegalStateException("sdk missing");
        }
    }

    public static class LastTask extends BaseInitTask {
        @Override
        public Boolean create(Context context) {
            runs.add("last");
            return true;
        }
    }

    @Test
    public void runsQueuedTasksInOrderOnceEach() {
        ZInitializer initializer = ZInitializer.getInstance(RuntimeEnvironment.getApplication());
        initializer.addTask(FirstTask.class).addTask(FailingTask.class).addTask(LastTask.class).startInitialize();
        // a second batch naming a task already run does not run it again
        initializer.addTask(FirstTask.class).addTask(LastTask.class).startInitialize();
        initializer.initializeComponent(FirstTask.class);

        assertEquals(java.util.Arrays.asList("first", "failing", "last"), runs);
    }
}
