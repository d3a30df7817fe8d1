/*
 * Opens the big-image viewer through ZRouter with two picture URLs and index "1". It then builds
 * BigImageActivity from the intent that the routing started. The test checks that the viewer opens
 * at the given picture, that the title counter follows the pager, and that saving the shown
 * picture before it has loaded gives the error toast.
 */
package com.midavik.android.m.common.view.bigimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The big-image viewer as the company pictures open it (route /cjob/checkLarge with the URLs and the tapped one). */
@RunWith(RobolectricTestRunner.class)
public class BigImageJobTest {

    @Test
    public void opensAtTheTappedPictureSwipesAndRefusesToSaveAnUnloadedOne() {
        Application app = AppStartTasks.run();
        String[] urls = {"https://storage.example/env/1.jpg", "https://storage.example/env/2.jpg"};
        // All route params are strings. The URL list is passed as JSON, and "1" selects the second
        // picture.
        ZRouter.navigation(app, new ZRouterPacket("/cjob/checkLarge").putParams("scence", "jobDetail")
                .putParams("currentIndex", "1").putParams("imgUrlList", JsonUtils.toJson(urls)));
        Activity page = Robolectric.buildActivity(BigImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        IMHeadBar bar = page.findViewById(R.id.detail_big_image_top_bar_layout);
        NoScrollViewPager pager = page.findViewById(R.id.view_pager);
        // Index 1 is the second of two pictures, so the title reads "2/2", the index plus one over
        // the count.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", bar.getTitle().getText().toString());

        pager.setCurrentItem(0);
        // Moving the pager to item 0 changes the title to "1/2", which shows that the counter
        // follows the page.
        assertEquals("1/2", bar.getTitle().getText().toString());

        page.findViewById(R.id.image_download_btn_layout).performClick();
        // The test never loads the picture, so a tap on download must toast image_toast_error_str.
        assertEquals(page.getString(R.string.image_toast_error_str), ShadowToast.getTextOfLatestToast());
    }
}
