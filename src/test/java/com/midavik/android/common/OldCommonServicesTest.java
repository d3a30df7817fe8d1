/*
 * Runs the older common layer's ads, AR campaign screens, push, IM, location and weex parts, each
 * test starting the app with AppStartTasks.run(). Server-driven parts are loaded first and awaited
 * with waitFor, such as the ad config before the splash ad or the popup. Screens are then built
 * with Robolectric, and their taps are checked through the intents they start. Broadcast-driven
 * parts are fed by sending the broadcast on the application and idling the main looper so it is
 * delivered.
 */
package com.midavik.android.common;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.activity.AdActivity;
import com.midavik.android.common.activity.VideoAdActivity;
import com.midavik.android.common.ar.view.ARActivityDetailActivity;
import com.midavik.android.common.ar.view.ARActivityListActivity;
import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.im.broadcast.IMMessageBroadcastReceiver;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.push.AlarmRegistReceiver;
import com.midavik.android.common.push.JReceiver;
import com.midavik.android.common.push.PushManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LocationUtils;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.common.widget.ChrVideoView;
import com.midavik.android.common.webview.H5WebView;
import com.midavik.android.common.weex.activity.WeexActivity;
import com.midavik.android.common.weex.view.WeexFrame;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.json.ConfigJson;
import com.midavik.android.m.main.BlankActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

import org.junit.Test;

import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older common layer's ads, AR campaigns and background parts, in the running app. The AR engine's class
 * is instrumented so that Robolectric treats its native side as it treats the framework's: its libraries load
 * as no-ops and its native calls answer defaults (no camera, no recognition until a frame status is sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.midavik.android.common.ar.ChrEasyARManager")
public class OldCommonServicesTest {

    @Test
    public void splashAdOfTheServerShowsAndOpensItsPage() {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        ShowAdInstance.getInstance().loadAd();
        // loadAd answers in the background, so AdActivity is built only once the seeker ad JSON is
        // cached.
        waitFor(() -> ACacheUtil.getCMidavikAdJson() != null);

        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The skip button starts its countdown at 3 seconds.
        assertEquals("跳过 3s", ((Button) ad.findViewById(R.id.dialog_ad_skip)).getText().toString());
        // Tapping the picture opens the ad's H5 page and closes the ad.
        ad.findViewById(R.id.dialog_ad_iv).performClick();
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://event.recruit.example/h5/ad.html", page.getStringExtra("url"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void popupOfTheServerShowsOnceItsPictureHasLoaded() {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // The popup is reported only after its picture loads. So the image config is set up and
        // the app config fetched before registering.
        BitmapUtil.initImageConfig(app);
        ShowAdInstance.getInstance().loadAd();
        waitFor(() -> ShowAdInstance.getInstance().getConfigJson() != null);

        final String[] shown = new String[1];
        // The callback gets the type, the picture address and, in the parameter named title, the
        // page link. The three are joined with spaces so that one comparison covers them, with
        // type 0 here.
        ShowActiviePopupInstance.getInstance().register((type, url, title) -> shown[0] = type + " " + url + " " + title);
        waitFor(() -> shown[0] != null);
        assertEquals("0 https://static.example/img/popup.png https://event.recruit.example/h5/popup.html", shown[0]);
    }

    @Test
    public void videoAdPlaysTheDownloadedFileAndOpensItsPage() throws Exception {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // A type 2 ad with a video address and a target page is cached with 3600 as its time, so
        // VideoAdActivity finds it in the cache.
        ConfigJson.DataBean.OpenLogoBean ad = new ConfigJson.DataBean.OpenLogoBean();
        ad.type = 2;
        ad.purl = "https://app.recruitstatic.example/ad/start.mp4";
        ad.turl = "https://event.recruit.example/h5/video.html";
        ACacheUtil.putMidavikGifAd(ad, 3600);
        // The file is created where the page looks for the downloaded video; an empty file is
        // enough for the player to start here.
        File video = new File(FileUtil.sdNormalPath + "/chradgif/start.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();

        VideoAdActivity page = Robolectric.buildActivity(VideoAdActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) page.findViewById(R.id._ad_skip).getParent();
        // The player is found among the skip button's siblings; if there were several, the last
        // ChrVideoView found would be kept.
        ChrVideoView player = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof ChrVideoView) player = (ChrVideoView) screen.getChildAt(i);
        }
        assertTrue(player.isPlaying());
        // Tapping the playing video opens its target page. The skip button then closes the ad
        // page.
        player.performClick();
        Intent landed = shadowOf(page).getNextStartedActivity();
        assertEquals("https://event.recruit.example/h5/video.html", landed.getStringExtra("url"));
        page.findViewById(R.id._ad_skip).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void arListShowsTheCampaignsAndOpensTheDetail() {
        AppStartTasks.run();
        ARActivityListActivity list = Robolectric.buildActivity(ARActivityListActivity.class).setup().get();
        ListView items = list.findViewById(R.id.ar_list);
        // The campaign list loads in the background. The hotline and ad words texts are checked
        // once the first items have arrived.
        waitFor(() -> items.getAdapter().getCount() > 0);
        assertEquals("点击免费咨询:400-000-0000", ((TextView) list.findViewById(R.id.tv_hotLine)).getText().toString());
        assertEquals("AR招聘季", ((TextView) list.findViewById(R.id.tv_adWords)).getText().toString());
        // Clicking row 0 opens the campaign detail, which loads that campaign's page in its
        // H5WebView.
        items.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ARActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        ARActivityDetailActivity page = Robolectric.buildActivity(ARActivityDetailActivity.class, detail).setup().get();
        assertEquals("https://event.recruit.example/h5/ar1.html",
                shadowOf(((H5WebView) page.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void arListRetriedAfterALaterPageFailedListsEachCampaignOnce() {
        AppStartTasks.run();
        ARActivityListActivity list = Robolectric.buildActivity(ARActivityListActivity.class).setup().get();
        ListView items = list.findViewById(R.id.ar_list);
        View overlay = list.findViewById(R.id.dataview_container);
        // The overlay turning GONE marks the end of a load, and the item count at that point
        // becomes the baseline.
        waitFor(() -> overlay.getVisibility() == View.GONE);
        int shown = items.getAdapter().getCount();
        // Setting currentPage to 2 by reflection puts the list where it stands after page 2 has
        // failed, and tapping the overlay retries. The count must not grow, so no campaign is
        // listed twice.
        ReflectionHelpers.setField(list, "currentPage", 2); // as when page 2 had failed to load
        overlay.performClick();
        waitFor(() -> overlay.getVisibility() == View.GONE);
        assertEquals(shown, items.getAdapter().getCount());
    }

    @Test
    public void arScanHidesItsTipOnRecognitionAndOpensTheCampaigns() {
        Application app = AppStartTasks.run();
        ARIdentifyActivity scan = Robolectric.buildActivity(ARIdentifyActivity.class, new Intent(app, ARIdentifyActivity.class)).setup().get();
        View tip = scan.findViewById(R.id.tv_scan_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A status broadcast with PLAYING marks a recognition. It is sent on the application and
        // delivered on idle, after which the scan tip is hidden.
        app.sendBroadcast(new Intent(com.midavik.android.common.ar.Constants.ACTION_NAME)
                .putExtra(com.midavik.android.common.ar.Constants.EXTRA_STATUS, com.midavik.android.common.ar.Constants.PLAYING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());
        // The list icon opens the campaign list.
        scan.findViewById(R.id.iv_ar_list).performClick();
        assertEquals(ARActivityListActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedPushNotificationLandsOnItsPage() {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        String link = "midavik://common/hybridpage?url=" + Uri.encode("https://event.recruit.example/h5/push.html");
        // The push extra carries a hybridpage link in the msg string. The tap goes through the
        // blank page to the H5 page of the encoded address.
        String extra = "{\"msg\":" + JSONObject.quote("{\"url\":\"" + link + "\"}") + "}";
        new JReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Intent blank = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());
        Intent landed = shadowOf(Robolectric.buildActivity(BlankActivity.class, blank).setup().get()).getNextStartedActivity();
        assertEquals("https://event.recruit.example/h5/push.html", landed.getStringExtra("url"));
    }

    @Test
    public void droppedPushConnectionKeepsTheUsersPushSwitchOn() {
        Application app = AppStartTasks.run();
        // A dropped push connection, reported as false, leaves the user's push switch on.
        new JReceiver().onReceive(app, new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        assertTrue(SPUtil.getXGCheckState());
    }

    @Test
    public void refusedPushRegistrationIsRetriedByAlarm() {
        Application app = AppStartTasks.run();
        // An empty registration id with a count of 2 is refused. A retry alarm is then scheduled
        // whose intent targets AlarmRegistReceiver and carries the count 2 under ALARM_TIMES.
        PushManager.postRegistrationID("", 2);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        Intent retry = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmRegistReceiver.class.getName(), retry.getComponent().getClassName());
        assertEquals(2, retry.getIntExtra(PushManager.ALARM_TIMES, -1));
    }

    @Test
    public void imUnreadCountReachesItsListener() {
        Application app = AppStartTasks.run();
        final int[] count = {-1};
        IMMessageManager.getInstance().setImMsgCountChangedListener(c -> count[0] = c);
        // The unread count arrives by broadcast on the application. Idling delivers it, and the
        // listener set on IMMessageManager gets 3.
        app.sendBroadcast(new Intent(IMMessageBroadcastReceiver.ACTION_MSG_UNREAD_COUNT).putExtra(IMMessageBroadcastReceiver.EXTRA_MSG_UNREAD_COUNT, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count[0]);
    }

    @Test
    public void locationGivesTheCityOfTheLastFix() {
        Application app = AppStartTasks.run();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled with a last known fix at latitude 31.2, longitude 121.5. getLocationV2
        // answers through its callback with the city of that fix.
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final String[] city = new String[1];
        LocationUtils.getLocationV2(bean -> city[0] = bean.cityName);
        waitFor(() -> city[0] != null);
        assertEquals("上海", city[0]);
        // The same result is also cached, and it is read back here with the city id "2".
        assertEquals("2", ACacheUtil.getLocationV2().cityId);
    }

    @Test
    public void weexPageOfItsLinkRendersInTheHost() {
        Application app = AppStartTasks.run();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The weex link carries its script address, encoded, in url. open starts WeexActivity,
        // which is built from the captured intent.
        assertTrue(DisPatcher.open(from, "midavik://common/weex?url=" + Uri.encode("https://event.recruit.example/weex/feedback.js")));
        WeexActivity page = Robolectric.buildActivity(WeexActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Rendering finishes on the main looper. After that, the frame found by WEEX_ID holds
        // exactly one child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup canvas = page.findViewById(WeexFrame.WEEX_ID);
        assertEquals(1, canvas.getChildCount());
    }
}
