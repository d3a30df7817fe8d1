/*
 * Each test starts the app with AppStartTasks.run(), opens a screen of the older common layer from
 * its intent under Robolectric, and checks the result intent, dialog, window or stored state that
 * the screen leaves behind. Work that finishes off the main thread, such as the crop save, the
 * update check's reply and the dictionary storage, is polled with waitFor. Work posted to the main
 * looper is drained with idle or idleFor before the assertions. The tests share process-wide
 * state: AppUpdateInstance, FileUtil's version bean, NewIndustryDBManager and ShadowAlertDialog's
 * latest dialog, which is read right after the step that shows it.
 */
package com.midavik.android.common;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import android.support.v7.widget.RecyclerView;

import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.clip.Crop;
import com.midavik.android.common.clip.CropImageActivity;
import com.midavik.android.common.creater.DataCreateFactory;
import com.midavik.android.common.im.message.relay.RelayMessageEditActivity;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.VersionModel;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The older common layer's tools: the generic picker, quick-reply phrases, photo crop and the app-update check. */
@RunWith(RobolectricTestRunner.class)
public class OldCommonToolsTest {

    @Test
    public void pickerShowsTheFactoryDataAndHandsBackTheChoice() {
        Application app = AppStartTasks.run();
        // The intent carries three extras: the preselected item that DataCreateFactory builds from
        // a name for this style, the style that chooses which data the list shows, and a total
        // given as the string "15".
        Intent intent = new Intent(app, CommonChooseActivity.class)
                .putExtra("second", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_B_SHINING, "绩效奖金"))
                .putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_SHINING)
                .putExtra("totalnum", "15");
        // setup() drives the activity through create, start and resume, so the adapter is filled
        // before the list is read.
        CommonChooseActivity page = Robolectric.buildActivity(CommonChooseActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.list);
        // Row 0 is a FirstModel that serves as the group heading, so the click at position 1 lands
        // on the first entry under it.
        assertEquals("薪酬激励", ((FirstModel<?>) list.getAdapter().getItem(0)).name);
        list.performItemClick(null, 1, 1); // 年终奖
        page.findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Ids and names come back comma-joined and in the same order. The clicked 年终奖 (101) comes
        // first, then the preselected 绩效奖金 (102).
        assertEquals("101,102", result.getStringExtra("result_ids"));
        assertEquals("年终奖,绩效奖金", result.getStringExtra("result_names"));
    }

    @Test
    public void phraseWrittenByTheUserIsOfferedFirstAndPicked() {
        Application app = AppStartTasks.run();
        RelayMessageEditActivity edit = Robolectric.buildActivity(RelayMessageEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_relay_message)).setText("明天下午可以面试");
        // Saving stores the phrase where the select screen reads it and finishes the edit screen,
        // which the next assertion checks.
        edit.findViewById(R.id.btn_ok).performClick();
        assertTrue(edit.isFinishing());

        SelectRelayMessageActivity select = Robolectric.buildActivity(SelectRelayMessageActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.list);
        // A RecyclerView binds no view holders until it has been measured and laid out, and
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The count includes the phrase just saved, and the click below expects it at position 0.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("明天下午可以面试", shadowOf(select).getResultIntent().getStringExtra(SelectRelayMessageActivity.RESULT_MESSAGE));
    }

    @Test
    public void cropSavesTheSquareOfThePhoto() throws Exception {
        Application app = AppStartTasks.run();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400x300 source is not square, so asSquare has to trim it.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropped = new File(app.getCacheDir(), "cropped");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("source", "get_photo");
        // The crop is started from a plain host activity, and its intent is captured instead of
        // run, so the crop screen can then be built from that intent with its extras.
        Crop.of(Uri.fromFile(photo), Uri.fromFile(cropped)).asSquare().start(host, extras);
        Intent intent = shadowOf(host).getNextStartedActivity();

        CropImageActivity page = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // The OK click is retried inside waitFor until the page finishes, since OK may do nothing
        // before the photo has loaded.
        waitFor(() -> {
            page.findViewById(R.id.btn_ok).performClick();
            return page.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(cropped.getPath(), shadowOf(page).getResultIntent().getStringExtra("clip_image_path"));
        // The "source" extra passes from the Bundle given to start() through to the result.
        assertEquals("get_photo", shadowOf(page).getResultIntent().getStringExtra("source"));
        // A non-empty output file shows that the cropped bitmap was written to the target URI.
        assertTrue(cropped.length() > 0);
    }

    @Test
    public void forcedUpdateStaysPromptedAfterTheBrowserOpens() {
        AppStartTasks.run();
        SelectRelayMessageActivity screen = Robolectric.buildActivity(SelectRelayMessageActivity.class).setup().get();
        VersionModel update = new VersionModel();
        update.lastAppURL = "https://download.recruit.example/app-9.0.0.apk";
        // onForceUpdate is called directly with a model whose only field set is the download link.
        screen.onForceUpdate(update);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the positive click posted, so the browser intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(update.lastAppURL, shadowOf(screen).getNextStartedActivity().getDataString());
        // A forced update keeps its prompt open after the browser starts, so the user cannot
        // dismiss it and carry on.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateCheckPromptsTheNewVersionAndStoresTheDictionaryThePickerShows() {
        Application app = AppStartTasks.run();
        // The screen is set up first so that a screen of the old layer is in front when the reply
        // arrives and the prompt is shown.
        SelectRelayMessageActivity screen = Robolectric.buildActivity(SelectRelayMessageActivity.class).setup().get();
        AppUpdateInstance.getInstance().checkAppUpdate();
        // The reply comes back asynchronously, so the test polls for the dialog instead of reading
        // it at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog title is the new version string.
        assertEquals("9.0.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://download.recruit.example/app-9.0.0.apk", browser.getDataString());

        // The same reply stores the industry dictionary, so the test waits until queryFAll returns
        // rows before it builds the picker on them.
        waitFor(() -> !NewIndustryDBManager.getInstance(app).queryFAll().isEmpty());
        Intent pick = new Intent(app, CommonChooseActivity.class)
                .putExtra("second", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_B_INDUSTRY, "102"))
                .putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_INDUSTRY);
        CommonChooseActivity picker = Robolectric.buildActivity(CommonChooseActivity.class, pick).setup().get();
        // Confirming without a click returns the name of the preselected id "102", looked up in
        // the stored dictionary.
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals("网络游戏", shadowOf(picker).getResultIntent().getStringExtra("result_names"));
    }

    @Test
    public void salaryDictionaryKeepsItsVersionApartFromTheHotJobs() {
        AppStartTasks.run();
        SelectRelayMessageActivity screen = Robolectric.buildActivity(SelectRelayMessageActivity.class).setup().get();
        // The JSON holds two dictionaries with different versions (7 for bHotJob, 3 for
        // newSalary). createJson processes it with a main-thread Handler and the screen.
        new VersionModel("{\"bHotJob\":{\"version\":\"7\",\"data\":[]},"
                + "\"newSalary\":{\"version\":\"3\",\"data\":[{\"id\":1,\"minSalary\":1000,\"maxSalary\":2000,\"name\":\"1000-2000元\"}]}}")
                .createJson(new Handler(Looper.getMainLooper()), screen);
        // Waiting for newSalary to reach "3" and then reading bHotJob as "7" shows that each
        // dictionary's version is stored under its own field.
        waitFor(() -> "3".equals(FileUtil.getVersionBean().newSalary));
        assertEquals("7", FileUtil.getVersionBean().bHotJob);
    }

    @Test
    public void adSkippedInItsLastSecondIsNotRemovedAgainByTheCountdown() {
        Application app = AppStartTasks.run();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BitmapUtil.initImageConfig(app); // as the old main screen does
        DialogUtil.showAdWindow(host, "", "j1", 2);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The ad is added through the window manager and not into the host's layout, so it is
        // found as the last view in ShadowWindowManagerImpl's list.
        View ad = windows.getViews().get(windows.getViews().size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // "跳过 1s"
        ad.findViewById(R.id.dialog_ad_skip).performClick();
        // This extra second lets the countdown tick again after the skip has already removed the
        // window, so a second removal would surface during this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the countdown's last tick
        assertFalse(windows.getViews().contains(ad));
    }
}
