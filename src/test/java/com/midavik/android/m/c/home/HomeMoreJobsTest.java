package com.midavik.android.m.c.home;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.dialog.HomeOperationPopDialog;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in home's operation popup, banners, nearby tab and job exposure log, from the launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void operationPopupShowsTheServersImageAndOpensItsLink() {
        openMainScreen("13800007111");
        waitFor(() -> popup() != null);
        Dialog pop = popup();
        assertTrue(pop.isShowing());
        // the image's tap opens the popup's link: a web page
        pop.findViewById(R.id.operation_pop_image).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.jobsite.example/guide", page.getStringExtra("url"));
    }

    @Test
    public void bannerShowsTheServersSlideAndItsTapOpensTheLink() {
        View root = openMainScreen("13800007112").get().getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.banner_view) != null && root.findViewById(R.id.banner_view).isShown());
        View slide = root.findViewById(R.id.banner_view).findViewById(R.id.image_view);
        slide.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.jobsite.example/campus", page.getStringExtra("url"));
    }

    private static Dialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof HomeOperationPopDialog) return d;
        return null;
    }

    /** Signed in, consent given at an earlier start: the launcher opens the main screen (a controller, to pause it). */
    private static ActivityController<YCApplyMainActivity> openMainScreen(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTasks.freshStores();
        LoginHelper.init(app);
        LoginHelper.setSimpleModule(false);
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
        PrivacyHelper.setPrivacyAgree(true);
        ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, phone, "1234", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        LoginHelper.setLoginSuccess(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Robolectric.buildActivity(YCLaunchActivity.class, launch).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(YCApplyMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YCApplyMainActivity.class, next).setup();
    }
}
