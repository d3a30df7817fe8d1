/*
 * Checks that AboutUsActivity's version text begins with the app name and that its back button
 * finishes the activity. The controller is closed by try-with-resources when the test ends.
 */
package com.midavik.android.m.me;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.midavik.android.m.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutPageShowsTheAppNameAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        try (ActivityController<AboutUsActivity> controller = Robolectric.buildActivity(AboutUsActivity.class, intent).setup()) {
            AboutUsActivity activity = controller.get();
            String text = ((TextView) activity.findViewById(R.id.about_us_version)).getText().toString();
            // The shown text is the assertion message, so a failure prints what the page actually
            // displayed.
            assertTrue(text, text.startsWith(activity.getString(R.string.app_name)));
            activity.findViewById(R.id.about_us_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
