/*
 * Drives upgrade, hotfix, push and privacy flows through the app's own start path under
 * Robolectric and checks what they hand to the system. Permission dialogs are answered by answer,
 * which reports a result on the activity the way the system would. Downloads are checked through
 * the shadowed DownloadManager, while the test does the fetch and sends the completion broadcast
 * itself. Because stores and static flags survive between tests, the before-step clears remembered
 * storage denials, the after-step logs the user out, and flags changed inside a test are set back.
 */
package com.dortefen.hrg.platform;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.hotfix.tinker.request.HotfixInfoUtils;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.upgrade.UpgradeEntity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.permission.ASMHook;
import com.dortefen.permission.PermissionCheckerProxy;
import com.dortefen.permission.SettingsProxy;
import com.dortefen.permission.TelephonyManagerProxy;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.midavik.android.m.c.setting.SettingActivity;
import com.midavik.android.m.common.push.WPush;
import com.midavik.android.m.common.upgrade.UpgradeService;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Upgrade, hotfix, runtime permissions, push and the privacy proxies, each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensTest {

    /**
     * The two storage permissions the upgrade asks for; a remembered denial is kept under
     * "sp_prefix_permission_" plus the permission name.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** The stores outlive a test in the shared sandbox: no denial remembered from an earlier one. */
    @Before
    public void noRememberedDenials() {
        // The start tasks run first so the default store exists before its keys are removed.
        AppStartTasks.run();
        for (String p : STORAGE) ZStore.getDef().remove("sp_prefix_permission_" + p);
    }

    @After
    public void signOut() {
        // The push test signs a user in; logging out here keeps that user out of the next test.
        UserCenter.getUserCenter().logout();
    }

    /** The user answers the system's permission dialog. */
    private static void answer(Activity activity, boolean allow) {
        // The first idle lets the code under test post its pending permission request before the
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting only when allowing keeps later permission checks in line with the result
        // reported below.
        if (allow) shadowOf(activity.getApplication()).grantPermissions(req.requestedPermissions);
        // the system clears the pending request before it reports, so the next one can be asked
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        // The second idle runs whatever the activity does in reaction to the answer, such as the
        // next request or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upgradeDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = AppStartTasks.run();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpgradeEntity entity = new UpgradeEntity();
        entity.downloadUrl = "https://download.recruit.example/app/8.69.0.apk";
        // the user confirms the upgrade; storage is asked one permission at a time
        ARouter.getInstance().navigation(UpgradeService.class).startUpgrade(setting, entity);
        answer(setting, true);
        answer(setting, true);

        // the system's download service fetches the file from the server and reports it done
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query; the first row is taken as this upgrade's download because the test
        // queued nothing else.
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(entity.downloadUrl, shadowOf(request).getUri().toString());
        // The app's destination file for the download; the test writes the fetched bytes there
        // because the shadowed service does not fetch.
        File temp = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(entity.downloadUrl).openStream()) {
            Files.write(temp.toPath(), in.readAllBytes());
        }
        // The completion broadcast carries the download id so the app can match it to its request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is expected to get the file without its ".download" suffix; for example,
        // "x/8.69.0.apk.download" becomes "x/8.69.0.apk".
        File apk = new File(temp.getPath().replaceAll("\\.download$", ""));
        assertTrue(install.getData().toString().endsWith(apk.getName()));
        // The body served for this URL is this short text; finding it at the renamed path shows
        // the app moved the file the test wrote.
        assertEquals("file:/app/8.69.0.apk", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void upgradeStartsWhenTheScreenTurnsWhileTheSystemAsks() {
        Application app = AppStartTasks.run();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        UpgradeEntity entity = new UpgradeEntity();
        entity.downloadUrl = "https://download.recruit.example/app/8.69.0.apk";
        ARouter.getInstance().navigation(UpgradeService.class).startUpgrade(controller.get(), entity);
        // The first storage permission is granted the normal way, on the original activity.
        answer(controller.get(), true);
        // the screen turns while the second dialog shows; the answer reaches the new activity
        shadowOf(Looper.getMainLooper()).idle();
        // The request is read before recreate, since the new activity's shadow does not hold a
        // request made by the old one.
        ShadowActivity.PermissionsRequest req = shadowOf(controller.get()).getLastRequestedPermission();
        controller.recreate();
        shadowOf(app).grantPermissions(req.requestedPermissions);
        // The pending-request flag is cleared on the new activity, which is the one that now
        // receives the answer.
        ReflectionHelpers.setField(controller.get(), "mHasCurrentPermissionsRequest", false);
        // A single grant, because the second request asks for one permission.
        controller.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A queued download shows that the answer given to the recreated activity still started
        // the upgrade.
        assertTrue(dm.query(new DownloadManager.Query()).moveToFirst());
    }

    @Test
    public void deniedStorageOffersTheSettingsAndIsRemembered() {
        Application app = AppStartTasks.run();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpgradeEntity entity = new UpgradeEntity();
        entity.downloadUrl = "https://download.recruit.example/app/8.69.0.apk";
        UpgradeService upgrade = ARouter.getInstance().navigation(UpgradeService.class);
        upgrade.startUpgrade(setting, entity);
        // the explain bar tells why while the system asks
        assertTrue(AppStartTasks.texts(setting.getWindow().getDecorView()).contains("存储"));
        answer(setting, false);

        // the go-to-settings dialog: its confirm opens the app's page in the system settings
        PermissionAllowDialog dialog = (PermissionAllowDialog) ShadowDialog.getLatestDialog();
        // Clicking the dialog's positive button should start the system's details page for this
        // package.
        dialog.findViewById(R.id.permission_explain_alert_positive).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // No download was requested after the denial.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // asked again: the remembered denial brings the dialog back without asking the system
        ShadowDialog.reset();
        upgrade.startUpgrade(setting, entity);
        // No answer is given this time: the dialog must come from the denial remembered in the
        // store, without a system request.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionAllowDialog);
    }

    @Test
    public void hotfixDownloadsTheOfferedPatchAndHandsItToTinker() {
        Application app = AppStartTasks.run();
        // The real SDK level is saved so the finally block can put it back, even if waitFor
        // throws.
        int sdk = Build.VERSION.SDK_INT;
        // the app patches itself on Android 12 and below
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            // after consent the app installs Tinker; the launcher then asks for this version's patch
            HotfixManager.install(ChinaTinkerApplication.appLike);
            HotfixManager.initConfig();
            // Polls until the app starts a service, which is the sign that Tinker was handed a
            // patch.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The patch file the app derives from the hotfix info; its path must match the path sent
        // to the patch service.
        File patch = HotfixInfoUtils.getPatchFile(HotfixInfoUtils.getHotfixInfo());
        Intent service = shadowOf(app).getNextStartedService();
        // Tinker first raises its patch process (the fore service), then hands the patch to the patch service
        if (service.getComponent().getClassName().endsWith("ForeService")) service = shadowOf(app).getNextStartedService();
        assertEquals(TinkerPatchService.class.getName(), service.getComponent().getClassName());
        assertEquals(patch.getAbsolutePath(), TinkerPatchService.getPatchPathExtra(service));
    }

    @Test
    public void pushRegistersTheDeviceAndBindsTheSignedInUser() {
        Application app = AppStartTasks.run();
        // Signs in by phone and code through the login SDK, then waits until the user center holds
        // the user.
        LoginClient.requestLoginWithPhone(app, "13800138000", "123456", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        // a signed-in user who consented starts the app: the consent batch registers push, the launcher binds the user
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
        PrivacyHelper.setPrivacyAgree(true);
        ChinaTinkerApplication.applicationInit(app);
        Robolectric.buildActivity(YCLaunchActivity.class).setup();
        // The device id appears only once push registration has finished.
        waitFor(() -> WPush.getInstance().getDeviceId() != null);
        android.content.SharedPreferences push = app.getSharedPreferences("wpush", Context.MODE_PRIVATE);
        // The bound user is stored as the uid's decimal string, and the alias as the device id
        // from DeviceIdUtils.
        assertEquals(String.valueOf(UserCenter.getUid()), push.getString("user", null));
        assertEquals(DeviceIdUtils.getDeviceId(), push.getString("alias", null));
    }

    @Test
    public void privacyProxiesWithholdDeviceIdsUntilAllowed() {
        Application app = AppStartTasks.run();
        // A real value is stored first, so an empty answer below shows the id was withheld, not
        // just missing.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // withheld: no ANDROID_ID, IMEI or installed-app list; other settings pass through
        assertEquals("", SettingsProxy.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        assertEquals("", TelephonyManagerProxy.getDeviceId((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)));
        // The proxied installed-package list comes back empty while withheld.
        assertTrue(PermissionCheckerProxy.getInstalledPackages(app.getPackageManager(), 0).isEmpty());
        Settings.Secure.putString(app.getContentResolver(), "x_setting", "on");
        // A setting other than the device id is read through unchanged.
        assertEquals("on", SettingsProxy.Secure.getString(app.getContentResolver(), "x_setting"));

        // allowed: the system's id is read
        ASMHook.setCanGetAndroidId(true);
        assertEquals("a1b2c3", SettingsProxy.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The flag is set back to off so later tests in the shared process start with ids
        // withheld.
        ASMHook.setCanGetAndroidId(false);
    }
}
