/*
 * Runs TestActivity under Robolectric and checks where its two buttons lead. One click must start
 * ApplyResumeActivity, and the other must start QRScanTestActivity for a result. Each started
 * intent is read back from the activity's shadow and matched by class name.
 */
package com.midavik.android.m.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.midavik.android.m.R;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void buttonsOpenTheResumeCreationAndTheScanner() {
        // the app's screens need the launcher to have run in the process
        Robolectric.buildActivity(YCLaunchActivity.class).setup();
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();

        test.findViewById(R.id.apply_home_btn).performClick();
        assertEquals(ApplyResumeActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        test.findViewById(R.id.web_skip_btn).performClick();
        // The scanner is started for a result, so its intent is read from the for-result record,
        // which carries it in its intent field.
        assertEquals(QRScanTestActivity.class.getName(), shadowOf(test).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
