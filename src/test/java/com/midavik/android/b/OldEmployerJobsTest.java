package com.midavik.android.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older employer side: its home opens on the tab its intent names, and hands over to the seeker home. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerJobsTest {

    @Test
    public void homeOpensOnTheTabItsIntentNamesAndSwitchesToTheSeekerHome() {
        Application app = AppStartTasks.run();
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        assertTrue(home.findViewById(R.id.meTitle).isSelected());
        assertFalse(home.findViewById(R.id.recommendTitle).isSelected());

        Activity left = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("activity", "switchJobSeekers")).setup().get();
        assertTrue(left.isFinishing());
        assertEquals(com.midavik.android.m.main.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
