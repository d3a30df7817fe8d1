/*
 * Robolectric tests drive the chat screen the way a job detail opens it, with a job seeker signed
 * in and the IM client logged in before each test and logged out after it. Each test opens the
 * chat for a job id through openChat and then works its views: the more panel, the record button,
 * dialogs and the reply list. It then checks either view state or, through lastSent, the newest
 * message the IM server holds for the talk with a given publisher id. Helpers use reflection to
 * read private fields: the chat's friend info and the recorder's file. The last test skips the UI:
 * it parses JSON messages and checks the view type each one converts to.
 */
package com.midavik.android.m.c.im.view.activity;

import static com.midavik.android.m.c.AppStartTasks.result;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailChatBean;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.midavik.android.m.c.detail.task.ImPreCheck;
import com.midavik.android.m.c.im.adapter.IMViewType;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.view.ChatTopView;
import com.midavik.android.m.c.im.view.InputOptBar;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.CreateResumeTask;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.midavik.android.m.c.AppStartTasks;
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadFileBean;
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.common.gmacs.parse.message.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ChatActivity as the job detail opens it (ImPreCheck's /cim/chatDetail action), with the user signed in and the IM
 * logged in: sending a picture and a voice message, the resume, "unfit" with a reason, a quick reply, and the
 * video-call check that opens the call; and the conversion of each message type the chat shows to its view type.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    // one job seeker for the class: the IM stays logged in across its tests, as in the app
    private static final String SELF = "13800007401";

    @Before
    public void signInAndLoginIM() {
        // This runs before every test, so each test starts signed in; signOut undoes it after the
        // test.
        signInWithIM(SELF);
    }

    /** The seeker signed in, with the IM started and logged in as the consent-time start does (also ImSettingsJobsTest). */
    public static void signInWithIM(String self) {
        Application app = AppStartTasks.run();
        // The IM task is created before the phone login. The IM login starts only once waitFor
        // sees stored auth info, and the method returns only after the IM reports a successful
        // login.
        new IMSDKMgrTask().create(app);
        LoginClient.requestLoginWithPhone(app, self, "1234", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        IMSDKMgr.getInstance().login();
        waitFor(() -> IMSDKMgr.getInstance().isIMLoginSucceed());
    }

    @After
    public void signOut() {
        // This pairs with signInAndLoginIM, so one test's sign-in is gone before the next one
        // signs in again.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void picturePickedInTheAlbumIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat("j11");
        // Storage permissions are granted on the shadow application before the album item is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        moreItem(chat, "相册");
        // The intent the album item started is kept, so the picked result can be delivered back
        // against it.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result is built by hand: one pic whose localPath points at a small file in the cache
        // dir. It goes back as the "response" extra with RESULT_OK.
        UploadImgResponseBean picked = new UploadImgResponseBean(0);
        picked.pics = new ArrayList<>();
        picked.pics.add(new UploadFileBean());
        picked.pics.get(0).localPath = file("photo.jpg").getPath();
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("response", picked));

        // lastSent polls until the newest message to publisher 90004 is this user's image. Its
        // content is JSON whose url must point at the IM file endpoint, so the picture went
        // through the upload before it was sent.
        JSONObject sent = new JSONObject(lastSent("90004", "image").getString("content"));
        assertTrue(sent.toString(), sent.getString("url").startsWith("https://im-api.example/file/get"));
    }

    @Test
    public void heldRecordButtonSendsTheVoiceMessage() throws Exception {
        ChatActivity chat = openChat("j3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // External storage is reported as mounted, alongside the microphone permission, before
        // recording begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The change-input button switches the bar to voice input. The visibility check confirms
        // this before the record button is touched.
        chat.findViewById(R.id.common_chat_change_input_button).performClick();
        View record = chat.findViewById(R.id.common_chat_record_audio_button);
        assertEquals(View.VISIBLE, record.getVisibility());

        // ACTION_DOWN starts the recording. The recorder's file, found by reflection, is then
        // filled by hand.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone writes what it hears to the recorder's file
        try (FileOutputStream out = new FileOutputStream(recording(chat))) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        }
        // Under Robolectric, SystemClock.sleep moves the clock forward 2000 ms. The assertion
        // below reads that back as a duration of 2.
        SystemClock.sleep(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        JSONObject sent = new JSONObject(lastSent("90002", "audio").getString("content"));
        assertTrue(sent.toString(), sent.getString("url").startsWith("https://im-api.example/file/get"));
        assertEquals(2, sent.getInt("duration"));
    }

    @Test
    public void resumeIsSentOnceAfterConfirming() throws Exception {
        // the seeker has made a resume
        com.midavik.android.m.c.resume.vo.LocalCreateResumeVo draft = ApplyResumeManager.getInstance().getApplyResumeVo();
        draft.setTrueName("李明");
        draft.setJobState("离职-正在找工作");
        ApplyResumeManager.getInstance().setApplyResumeVo(draft);
        result(new CreateResumeTask().exeForObservable());
        ChatActivity chat = openChat("j6");
        ChatTopView top = chat.findViewById(R.id.im_chat_top_container);
        // The top view's resume state is set after the chat opens, so the test waits for it before
        // tapping.
        waitFor(top::getResumeEnable);

        chat.findViewById(R.id.item_resume_container).performClick();
        // The ok button of the confirmation dialog sends the resume; without this tap nothing is
        // delivered.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // delivered: the button is off, and the server's chat data now says so
        waitFor(() -> !top.getResumeEnable());
        // GetChatBasicTask is asked with the session read from the private friend info. A
        // deliveryFlag of 1 is what the test takes as delivered.
        assertEquals(1, result(new com.midavik.android.m.c.im.task.GetChatBasicTask(chatSession(chat)).exeForObservable()).deliveryFlag);
    }

    @Test
    public void unfitWithAReasonTurnsTheTopBarIntoTheUnfitTip() throws Exception {
        ChatActivity chat = openChat("j10");
        chat.findViewById(R.id.item_unfit_container).performClick();
        // the reasons come from the server, then the sheet opens
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.unfit_ok_tv) != null);
        // Idling the main looper lets the sheet's recycler views lay out their rows, so getChildAt
        // below finds them.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView groups = dialog.findViewById(R.id.unfit_reason_recycler);
        // The second reason (index 1) of the first reason group is chosen before confirming.
        RecyclerView reasons = groups.getChildAt(0).findViewById(R.id.reason_array_recycler);
        reasons.getChildAt(1).findViewById(R.id.reason_item).performClick();
        dialog.findViewById(R.id.unfit_ok_tv).performClick();

        waitFor(() -> chat.findViewById(R.id.chat_tip_ll).getVisibility() == View.VISIBLE);
        // Once the tip row shows, the top container must be gone, so the two never show together.
        assertEquals(View.GONE, chat.findViewById(R.id.im_chat_top_container).getVisibility());
    }

    @Test
    public void quickReplyFillsTheInputAndIsSent() throws Exception {
        ChatActivity chat = openChat("j5");
        chat.findViewById(R.id.common_chat_show_reply_button).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_replay_layout).getVisibility());
        // the panel is laid out on screen, its manage button under the list
        shadowOf(Looper.getMainLooper()).idle();
        ListView replies = chat.findViewById(R.id.common_chat_reply_list);
        // The manage text view's top must sit at or below the list's bottom.
        assertTrue(chat.findViewById(R.id.common_chat_replay_diy_text_view).getTop() >= replies.getBottom());
        // performItemClick at position 1, with id 1, picks the second reply. Its text is expected
        // to be copied into the input.
        replies.performItemClick(null, 1, 1);
        EditText input = chat.findViewById(R.id.common_chat_message_input_edit_text);
        assertEquals("我可以给您发我的简历吗？", input.getText().toString());

        // With text in the field, the show-more button is expected to send it as a text message to
        // publisher 90001.
        chat.findViewById(R.id.common_chat_show_more_button).performClick();
        assertTrue(lastSent("90001", "text").getString("content").contains("我可以给您发我的简历吗？"));
    }

    @Test
    public void typedTextStaysInTheFieldWhileTheTalkHasNoRefer() throws Exception {
        ChatActivity chat = openChat("j4");
        // as before the first page of history has rebuilt the refer
        Field info = ChatActivity.class.getDeclaredField("mFriendInfo");
        info.setAccessible(true);
        ((com.midavik.android.m.c.im.vo.FriendInfo) info.get(chat)).refer = "";
        EditText input = chat.findViewById(R.id.common_chat_message_input_edit_text);
        input.setText("周末可以面试吗");
        chat.findViewById(R.id.common_chat_show_more_button).performClick();
        // Sending with an empty refer must leave the typed text in the field.
        assertEquals("周末可以面试吗", input.getText().toString());
    }

    @Test
    public void videoCallPassesTheServersCheckAndOpensTheCall() throws Exception {
        ChatActivity chat = openChat("j7");
        // Camera and microphone permissions are granted before the video item is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
        moreItem(chat, "视频聊天");
        // peekNextStartedActivity leaves the started-activity queue as it is while polling. The
        // wait ends only when the started intent names the call room activity.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WRTCRoomActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void everyMessageTypeConvertsToItsViewType() throws Exception {
        // Each row holds a content_type, its content JSON and the expected view type as a string.
        // The unknown types zcm_error and job_card_new both expect UNKOWN_TEXT.
        String[][] types = {
                {"text", "{\"msg\":\"你好\"}", "" + IMViewType.TEXT_OTHER},
                {"audio", "{\"url\":\"https://im-api.example/file/get?id=1\",\"duration\":3}", "" + IMViewType.TYPE_VOICE_OTHER},
                {"image", "{\"url\":\"https://im-api.example/file/get?id=2\"}", "" + IMViewType.IMAGE_OTHER},
                {"zcm_tip", "{\"tip\":\"对方已查看你的简历\"}", "" + IMViewType.TIP_NORMAL},
                {"tip", "{\"text\":\"您的消息已发出，但被对方拒收了\"}", "" + IMViewType.TIP_SDK},
                {"call", "{\"call_type\":1,\"final_state\":0}", "" + IMViewType.TYPE_VIDEO_OTHER},
                {"job_card_14", "{\"address\":\"北京市海淀区中关村大街1号\"}", "" + IMViewType.TYPE_LOCATION_OTHER},
                {"job_card_9", "{\"title\":\"店员\"}", "" + IMViewType.TYPE_POST_CARD_OTHER},
                {"job_card_yctz", "{\"title\":\"简历被查看\"}", "" + IMViewType.NOTIFY_MSG},
                {"zcm_error", "{}", "" + IMViewType.UNKOWN_TEXT},
                {"job_card_new", "{}", "" + IMViewType.UNKOWN_TEXT},
        };
        for (String[] type : types) {
            // Each message goes from 90001 at source 2 to receiver 10001 at source 53. That is the
            // same pair passed to Message.parse, so the rows expect the *_OTHER view types.
            JSONObject json = new JSONObject().put("msg_id", 1).put("sender_id", "90001").put("sender_source", 2)
                    .put("receiver_id", "10001").put("receiver_source", 53).put("content_type", type[0]).put("content", type[1]);
            UIMessage ui = IMSDKMgr.getInstance().converter(Message.parse(json, "10001", 53));
            // The content type is the assertion message, so a failing row names itself.
            assertEquals(type[0], Integer.parseInt(type[2]), IMViewType.getViewType(ui));
        }
    }

    /** The job detail's chat button: ImPreCheck gives the chat's route, which the router opens. */
    /** The chat about the job, opened by the pre-check's action as the job detail opens it. */
    public static ChatActivity openChat(String infoId) {
        Application app = RuntimeEnvironment.getApplication();
        JobDetailInfoBean job = new JobDetailInfoBean();
        job.infoId = infoId;
        // ImPreCheck runs for the job id in the detail scene. result blocks until it gives the
        // DetailChatBean whose action is the chat route.
        DetailChatBean chatBean = result(new ImPreCheck(job, ImPreCheck.SCENE_DETAIL).exeForObservable());
        ZRouter.navigation(app, chatBean.action);
        // The router's start lands on the shadow application. That intent is taken and passed to
        // buildActivity, where setup runs create, start and resume.
        Intent opened = shadowOf(app).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        // the first page of history rebuilds the talk's refer, which sending needs
        waitFor(() -> chat.getVM().getChatListLiveData().getValue() != null);
        return chat;
    }

    /** Opens the input bar's "more" panel and taps the item with the text. */
    private static void moreItem(ChatActivity chat, String text) {
        // The show-more button opens the grid, whose items are then scanned in adapter order.
        chat.findViewById(R.id.common_chat_show_more_button).performClick();
        GridView more = chat.findViewById(R.id.common_chat_more_layout);
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            // An item matches if its toString contains the text or its own text equals it exactly.
            // The first match is tapped.
            if (more.getAdapter().getItem(i).toString().contains(text) || text.equals(itemText(more, i))) {
                more.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching this line fails the test with the missing item's text.
        assertFalse("no item " + text, true);
    }

    private static String itemText(AdapterView<?> view, int i) {
        // The adapter item is cast to InputMoreViewConfig.Item to read its text; any other item
        // class throws ClassCastException.
        return ((com.midavik.android.m.c.im.vo.InputMoreViewConfig.Item) view.getAdapter().getItem(i)).getText();
    }

    private static String chatSession(ChatActivity chat) throws Exception {
        Field info = ChatActivity.class.getDeclaredField("mFriendInfo");
        info.setAccessible(true);
        // sessionInfo is taken from the same private friend info that the refer test edits.
        return ((com.midavik.android.m.c.im.vo.FriendInfo) info.get(chat)).sessionInfo;
    }

    /** The file the voice recorder was told to write. */
    private static File recording(ChatActivity chat) throws Exception {
        // There are two reflective steps: the input bar's private mRecord, then mFile on that
        // object's runtime class. getDeclaredField looks only at that class's own fields, not a
        // superclass's.
        Field record = InputOptBar.class.getDeclaredField("mRecord");
        record.setAccessible(true);
        Object soundRecord = record.get(chat.findViewById(R.id.im_chat_input_container));
        Field file = soundRecord.getClass().getDeclaredField("mFile");
        file.setAccessible(true);
        return (File) file.get(soundRecord);
    }

    private static File file(String name) throws Exception {
        // The file is written into the app's cache dir with a four-byte body and returned for the
        // picked picture's localPath.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    /** The last message of the seeker's talk with the publisher (source 2), as the IM server keeps it. */
    private static JSONObject lastSent(String publisher, String contentType) throws Exception {
        // A one-slot array lets the lambda hand out the matched message, since a local captured by
        // a lambda must be effectively final.
        JSONObject[] last = new JSONObject[1];
        waitFor(() -> {
            // Each attempt asks for the history again with count 1, and the callback puts the
            // response into a new queue.
            BlockingQueue<String> answer = new LinkedBlockingQueue<>();
            HashMap<String, String> params = new HashMap<>();
            params.put("other_id", publisher);
            params.put("other_source", "2");
            params.put("count", "1");
            IMSDKMgr.getInstance().getClient().getCoreClient().requestSession("/msg/history", params,
                    (errorInfo, response) -> answer.add(response));
            try {
                // poll waits up to 10 seconds for the response, then dataOf reads its messages
                // array.
                JSONArray messages = ClientInternal.dataOf(answer.poll(10, TimeUnit.SECONDS)).getJSONArray("messages");
                // The last element is taken as the newest. An empty array gives null, so the
                // condition is false and waitFor checks again.
                last[0] = messages.length() > 0 ? messages.getJSONObject(messages.length() - 1) : null;
                // A match needs the sender to be the signed-in user and the content type to be the
                // one asked for. A newer message from the publisher does not count.
                return last[0] != null && last[0].getString("sender_id").equals(IMSDKMgr.getInstance().getUserId())
                        && last[0].getString("content_type").equals(contentType);
            } catch (Exception e) {
                // Checked errors from polling or parsing are wrapped in a RuntimeException so they
                // can leave the lambda.
                throw new RuntimeException(e);
            }
        });
        return last[0];
    }
}
