/*
 * Checks that, on SelectActivity's role hint, a tap on the content leaves the activity open, while
 * a tap on the close button finishes it. The try-with-resources closes the activity controller
 * when the test ends.
 */
package com.midavik.android.m.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.midavik.android.m.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void onlyTheCloseButtonClosesTheRoleHint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
        try (ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class, intent).setup()) {
            SelectActivity activity = controller.get();
            // The content is tapped first, so any later finishing can come only from the close
            // button.
            activity.findViewById(R.id.select_content).performClick();
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.select_close).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
