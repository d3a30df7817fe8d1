/*
 * Checks the path from CpH5Activity's static starter to the page. The starter, called from a plain
 * host activity, must start CpH5Activity. Built from that intent, the page must load the given URL
 * in its WebView and finish when back is tapped.
 */
package com.midavik.android.m.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.midavik.android.m.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CpH5ActivityTest {

    @Test
    public void reportPageOpensOnTheReportUrlAndBackClosesIt() {
        String url = "https://m.jobsite.example/cp/report/7.html";
        // the me page's report callback opens the page this way, from its activity
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CpH5Activity.startWebViewActivity(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CpH5Activity.class.getName(), started.getComponent().getClassName());

        try (ActivityController<CpH5Activity> controller = Robolectric.buildActivity(CpH5Activity.class, started).setup()) {
            CpH5Activity activity = controller.get();
            WebView webView = activity.findViewById(R.id.cp_h5_webview);
            // The WebView shadow records the last URL passed to it. This proves the page loaded
            // exactly the URL that was handed to the starter.
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            // The page must still be open before back is tapped. Otherwise the final check would
            // prove nothing.
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.cp_h5_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
