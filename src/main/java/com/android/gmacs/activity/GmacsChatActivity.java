/*
 * Runs a one-to-one chat screen around the message list held by chatAdapter. onCreate fixes the
 * other party from the intent, registers with EventBus and for a system-dialog broadcast, then
 * requests the other user's profile and the first history page. Replies come back as events
 * handled on the main thread and are filtered by user id and source, so events for other talks are
 * dropped. History pages are prepended and new messages appended, with isListed keeping one
 * message from appearing twice. A captcha event opens a dialog, and a validation event closes it
 * or marks the input wrong.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.adapter.GmacsChatAdapter;
import com.android.gmacs.event.DeleteContactEvent;
import com.android.gmacs.event.GetCaptchaEvent;
import com.android.gmacs.event.LoadHistoryMessagesEvent;
import com.android.gmacs.event.RemarkEvent;
import com.android.gmacs.event.UpdateInsertChatMsgEvent;
import com.android.gmacs.event.UpdateSelfInfoEvent;
import com.android.gmacs.event.ValidateCaptchaEvent;
import com.android.gmacs.logic.ContactLogic;
import com.android.gmacs.view.SendMsgLayout;
import com.android.gmacs.view.listview.XXListView;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pubcontact.PAFunctionConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 与一个用户的聊天页：历史消息（上滑加载更早的）、收发文字消息，发消息需要验证码时弹出验证码框。
 * 对方由 "userInfo"（GmacsUserInfo），或 "userid" 与 "usersource" 给出。
 */
public class GmacsChatActivity extends Activity {
    /**
     * Messages per history request; a reply shorter than this sets hasMore to false.
     */
    static final int PAGE_SIZE = 20;
    final String TAG = "GmacsChatActivity";
    /**
     * The other party as given by the intent; its userId and userSource identify this talk
     * wherever events are filtered.
     */
    protected GmacsUserInfo otherUserInfo;
    /**
     * Starts as a copy of otherUserInfo and is replaced by the server's Contact once
     * onGetOtherUserInfo matches it.
     */
    Contact otherContact;
    XXListView chatListView;
    GmacsChatAdapter chatAdapter;
    SendMsgLayout sendMsgLayout;
    /**
     * One player for the whole screen, so starting a sound stops the previous one; it is released
     * in onDestroy.
     */
    final SoundPlayer mPlayer = new SoundPlayer();
    /**
     * Emptied when a captcha is accepted.
     */
    HashSet<Message> msgsNeedIdentify;
    Dialog captchaDialog;
    /**
     * True while captchaDialog is shown; onGetCaptcha uses it to refresh the open dialog instead
     * of building a second one.
     */
    boolean isCaptchaDialogShowing;
    boolean hasMore = true;
    /**
     * True from a history request until its reply or its failure is handled.
     */
    boolean isRequestLoading;
    boolean isScrollEnd = true;
    boolean shouldShowInputSoftAuto = true;
    boolean sendMsgLayoutTouchable = true;
    boolean isHidedInActionDown;
    boolean isHidedInActionMove;
    float mPosY;
    float mCurPosY;
    float maxSpan;
    private TextView titleView;
    private ImageView captchaImage;
    /**
     * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy; being
     * final, both calls use the same instance.
     */
    private final GmacsChatActivity$3 closeDialogsReceiver = new GmacsChatActivity$3(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_chat);
        Intent intent = getIntent();
        otherUserInfo = intent.getParcelableExtra("userInfo");
        // With no parcelled GmacsUserInfo, only id and source come from the intent; the title then
        // shows the id whenever userName is null.
        if (otherUserInfo == null) {
            otherUserInfo = new GmacsUserInfo();
            otherUserInfo.userId = intent.getStringExtra("userid");
            otherUserInfo.userSource = intent.getIntExtra("usersource", 0);
        }
        // 服务端的对方资料到来之前，对方是 intent 给出的
        otherContact = new Contact();
        otherContact.id = otherUserInfo.userId;
        otherContact.source = otherUserInfo.userSource;
        otherContact.name = otherUserInfo.userName;
        otherContact.avatar = otherUserInfo.avatar;
        otherContact.gender = otherUserInfo.gender;
        // maxSpan is 50 dp in pixels, e.g. 150 px on a screen with density 3.0.
        maxSpan = 50 * getResources().getDisplayMetrics().density;
        titleView = findViewById(R.id.gmacs_chat_title);
        titleView.setText(otherUserInfo.userName != null ? otherUserInfo.userName : otherUserInfo.userId);
        titleView.setOnClickListener(new GmacsChatActivity$9(this));
        chatListView = findViewById(R.id.gmacs_chat_list);
        // Starts empty; setChatAdapter lets a subclass swap in its own adapter afterwards.
        chatAdapter = new GmacsChatAdapter(this, null);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnTouchListener(new GmacsChatActivity$1(this));
        chatListView.setOnScrollListener(new GmacsChatActivity$2(this));
        chatListView.setXXListViewListener(new GmacsChatActivity$7(this));
        sendMsgLayout = findViewById(R.id.gmacs_send_msg_layout);
        // 本类不用匿名类：GmacsChatActivity$N 是各自的类文件
        sendMsgLayout.setOnSendTextListener(text -> {
            IMTextMsg textMsg = new IMTextMsg();
            textMsg.mMsg = text;
            sendMsg(textMsg);
        });
        registerReceiver(closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Registered before the two requests below so their replies, which arrive as events, are
        // not lost.
        EventBus.getDefault().register(this);
        ContactLogic.getInstance().getUserInfo(otherUserInfo.userId, otherUserInfo.userSource);
        // With the list still empty, the first page is requested from message id 0.
        loadHistoryMsgs();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps event handlers from touching views during teardown; the dialog
        // is dismissed so its window does not outlive the activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(closeDialogsReceiver);
        mPlayer.stopPlayAndAnimation();
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
            isCaptchaDialogShowing = false;
        }
        super.onDestroy();
    }

    /**
     * 取当前最早一条之前的一页历史。
     */
    void loadHistoryMsgs() {
        // The flag is cleared by the failure branch below or, on success, in
        // onLoadedHistoryMessages.
        isRequestLoading = true;
        List<Message> all = chatAdapter.getAllMessage();
        // The first listed message is the oldest, so its id anchors the next older page; the
        // anchor is 0 when nothing is listed yet.
        long begin = all.isEmpty() ? 0 : all.get(0).mMsgId;
        // Captured now so the reply carries the talk it was requested for, which
        // onLoadedHistoryMessages checks before using it.
        final String otherId = otherUserInfo.userId;
        final int otherSource = otherUserInfo.userSource;
        MessageManager.getInstance().getHistoryAsync(otherId, otherSource, begin, PAGE_SIZE, (errorCode, errorMessage, msgList) -> {
            // On failure no LoadHistoryMessagesEvent will arrive, so the loading state and the
            // list's load-more footer are reset here on the UI thread.
            if (errorCode != 0) {
                runOnUiThread(() -> {
                    isRequestLoading = false;
                    chatListView.stopLoadMore();
                });
            }
            // Success becomes a LoadHistoryMessagesEvent for the handler below; on failure the
            // error message string itself is posted.
            EventBus.getDefault().post(errorCode == 0 ? new LoadHistoryMessagesEvent(otherId, otherSource, msgList) : errorMessage);
        });
    }

    /**
     * 发一条消息给对方（本页和消息视图的发送）：经 IMMsgSendListener 显示在列表里。
     */
    public void sendMsg(IMMessage imMessage) {
        // Empty strings fill the remaining optional arguments; a new IMMsgSendListener per send
        // carries this activity, so that send's callbacks reach this screen.
        MessageManager.getInstance().sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), imMessage, "",
                otherUserInfo.userId, otherUserInfo.userSource, "", "", new IMMsgSendListener(this));
    }

    /**
     * 重发一条发送失败的消息（消息视图的重发）。
     */
    public void reSendMsg(Message message) {
        MessageManager.getInstance().reSendMsg(message, new IMMsgSendListener(this));
    }

    void setListViewTranscriptMode(int mode) {
        chatListView.setTranscriptMode(mode);
    }

    /**
     * 列表里已有这条消息（同一 id；发送中的还没有 id）：打开会话时历史和轮询可能都带来它。
     */
    boolean isListed(Message message) {
        for (Message m : chatAdapter.getAllMessage()) {
            // Identity catches the same object delivered again; id comparison catches a copy from
            // history or polling, but only for non-zero ids, so two distinct unsent messages with
            // id 0 are both kept. The scan is linear over the whole list on every call.
            if (m == message || message.mMsgId != 0 && m.mMsgId == message.mMsgId) {
                return true;
            }
        }
        return false;
    }

    void addMsgToAdapter(Message message) {
        if (!isListed(message)) {
            chatAdapter.getAllMessage().add(message);
        }
        // The refresh and the scroll to the last row happen even when the message was already
        // listed.
        updateData();
        chatListView.setSelection(chatAdapter.getCount() - 1);
    }

    void updateData() {
        // The work goes through runOnUiThread to GmacsChatActivity$5, so updateData can be called
        // from callbacks on any thread.
        runOnUiThread(new GmacsChatActivity$5(this));
    }

    /**
     * 子类的列表适配器（自己的消息类型），在 onCreate 里换上。
     */
    protected void setChatAdapter(GmacsChatAdapter adapter) {
        chatAdapter = adapter;
        chatListView.setAdapter(adapter);
    }

    /**
     * 从列表里去掉一条消息（消息视图的删除消息）。
     */
    public void deleteMsg(Message message) {
        // Removal uses Message.equals; a message not in the list is ignored, and the list is still
        // refreshed.
        chatAdapter.getAllMessage().remove(message);
        updateData();
    }

    /**
     * Returns otherContact: the copy built from the intent until the server's profile arrives,
     * then that profile.
     */
    public Contact getotherUserInfo() {
        return otherContact;
    }

    private boolean isOfThisTalk(Message message) {
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        // A message belongs here when its other party matches both id and source; a message
        // without other-party info never matches.
        return other != null && otherUserInfo.userId.equals(other.mUserId) && otherUserInfo.userSource == other.mUserSource;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadedHistoryMessages(LoadHistoryMessagesEvent event) {
        // Replies for another talk are ignored, and the same user id under a different source
        // counts as another talk.
        if (!otherUserInfo.userId.equals(event.otherId) || otherUserInfo.userSource != event.otherSource) {
            return;
        }
        isRequestLoading = false;
        // A full page means older messages may remain: 20 messages leave hasMore true, 7 set it
        // false.
        hasMore = event.messages.size() >= PAGE_SIZE;
        chatListView.stopLoadMore();
        List<Message> older = new ArrayList<>();
        for (Message m : event.messages) {
            if (!isListed(m)) {
                older.add(m);
            }
        }
        // Messages already shown are dropped, then the rest are inserted at index 0 as one block,
        // keeping the page's own order ahead of the existing rows.
        chatAdapter.getAllMessage().addAll(0, older);
        chatAdapter.notifyDataSetChanged();
        // The talk is acknowledged as shown after each displayed page and after each new message.
        RecentTalkManager.getInstance().ackTalkShow(otherUserInfo.userId, otherUserInfo.userSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewMessage(Message message) {
        // Messages for every talk arrive as the same event type, so those for other talks are
        // ignored.
        if (isOfThisTalk(message)) {
            addMsgToAdapter(message);
            RecentTalkManager.getInstance().ackTalkShow(otherUserInfo.userId, otherUserInfo.userSource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInsertChatMsg(UpdateInsertChatMsgEvent event) {
        if (event.message != null && isOfThisTalk(event.message)) {
            addMsgToAdapter(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOtherUserInfo(Contact contact) {
        // The Contact event is shared with other screens; only the other party's profile replaces
        // otherContact and the title.
        if (otherUserInfo.userId.equals(contact.getId()) && otherUserInfo.userSource == contact.getSource()) {
            otherContact = contact;
            titleView.setText(contact.getNameToShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        // A remark change from any user refetches this profile, and the reply comes back through
        // onGetOtherUserInfo to rebuild the title.
        ContactLogic.getInstance().getUserInfo(otherUserInfo.userId, otherUserInfo.userSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteContact(DeleteContactEvent event) {
        if (otherUserInfo.userId.equals(event.userId) && otherUserInfo.userSource == event.userSource) {
            // Only the deletion of this talk's party hands work to GmacsChatActivity$4.
            runOnUiThread(new GmacsChatActivity$4(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfInfoChanged(UpdateSelfInfoEvent event) {
        // A change to the user's own profile redraws the rows.
        updateData();
    }

    /**
     * 公众号菜单：单聊不显示菜单。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPAFunctionConfigEvent(PAFunctionConfig config) {
    }

    /**
     * 需要验证码：弹出验证码框，已弹出时换上新的验证码。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCaptcha(GetCaptchaEvent event) {
        // When the dialog is already open, only the image and the three button listeners are
        // replaced, so they act on the new event's captcha. Confirm and cancel then use
        // GmacsChatActivity$15 and $16 instead of the $13 and $14 set when the dialog was first
        // shown.
        if (isCaptchaDialogShowing && captchaDialog != null) {
            captchaImage.setImageBitmap(event.getCaptcha().image);
            EditText etCaptcha = captchaDialog.findViewById(R.id.gmacs_captcha_edit);
            TextView tvTitle = captchaDialog.findViewById(R.id.gmacs_captcha_title);
            captchaDialog.findViewById(R.id.gmacs_captcha_confirm).setOnClickListener(new GmacsChatActivity$15(this, etCaptcha, tvTitle, event));
            captchaDialog.findViewById(R.id.gmacs_captcha_cancel).setOnClickListener(new GmacsChatActivity$16(this, etCaptcha));
            captchaDialog.findViewById(R.id.gmacs_captcha_refresh).setOnClickListener(new GmacsChatActivity$11(this, event, etCaptcha));
            return;
        }
        captchaDialog = new Dialog(this, R.style.gmacs_dialog);
        captchaDialog.setContentView(R.layout.gmacs_captcha_dialog);
        // The back key and outside touches do not dismiss it.
        captchaDialog.setCancelable(false);
        captchaImage = captchaDialog.findViewById(R.id.gmacs_captcha_image);
        captchaImage.setImageBitmap(event.getCaptcha().image);
        EditText etCaptcha = captchaDialog.findViewById(R.id.gmacs_captcha_edit);
        etCaptcha.setFilters(new InputFilter[]{new GmacsChatActivity$12(this)});
        TextView tvTitle = captchaDialog.findViewById(R.id.gmacs_captcha_title);
        captchaDialog.findViewById(R.id.gmacs_captcha_refresh).setOnClickListener(new GmacsChatActivity$11(this, event, etCaptcha));
        captchaDialog.findViewById(R.id.gmacs_captcha_confirm).setOnClickListener(new GmacsChatActivity$13(this, etCaptcha, tvTitle, event));
        captchaDialog.findViewById(R.id.gmacs_captcha_cancel).setOnClickListener(new GmacsChatActivity$14(this, etCaptcha));
        captchaDialog.show();
        // Set only after show(), and cleared wherever captchaDialog is set to null.
        isCaptchaDialogShowing = true;
        // GmacsChatActivity$10 runs on the edit box 200 ms after the dialog is shown.
        etCaptcha.postDelayed(new GmacsChatActivity$10(this, etCaptcha), 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateCaptchaEvent(ValidateCaptchaEvent event) {
        // A validation result that arrives with no dialog open is ignored.
        if (captchaDialog == null) {
            return;
        }
        // Success dismisses and forgets the dialog so the next captcha event builds a fresh one;
        // failure keeps it open and turns the title into the error text and colour.
        if (event.isSuccess) {
            captchaDialog.dismiss();
            captchaDialog = null;
            isCaptchaDialogShowing = false;
            if (msgsNeedIdentify != null) {
                msgsNeedIdentify.clear();
            }
            updateData();
        } else {
            TextView tvTitle = captchaDialog.findViewById(R.id.gmacs_captcha_title);
            tvTitle.setText(R.string.captcha_text_wrong);
            tvTitle.setTextColor(getResources().getColor(R.color.captcha_text_error));
        }
    }

    /**
     * 发消息的过程：先显示在列表里，发完后按结果处理。
     */
    public static class IMMsgSendListener implements MessageManager.SendIMMsgListener {
        final GmacsChatActivity activity;

        public IMMsgSendListener(GmacsChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreSaveMessage(Message message) {
            // Called with the locally saved message before sending; the handling runs in
            // GmacsChatActivity$IMMsgSendListener$1 on the UI thread.
            activity.runOnUiThread(new GmacsChatActivity$IMMsgSendListener$1(this, activity, message));
        }

        @Override
        public void onAfterSendMessage(int errorCode, String errorMessage, Message message) {
            // The error code, message and text are all passed on so the UI-thread handler can tell
            // success from failure.
            activity.runOnUiThread(new GmacsChatActivity$IMMsgSendListener$2(this, errorCode, activity, message, errorMessage));
        }
    }

    /**
     * 本地插入的提示消息加进列表。
     */
    static class InsertLocalMessageCb implements MessageManager.InsertLocalMessageCb {
        final GmacsChatActivity activity;

        InsertLocalMessageCb(GmacsChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInsertLocalMessage(int errorCode, String errorMessage, Message message) {
            // Failed inserts are dropped; only a stored message is handed to the UI thread.
            if (errorCode == 0) {
                activity.runOnUiThread(new GmacsChatActivity$InsertLocalMessageCb$1(this, activity, message));
            }
        }
    }

    /**
     * 语音消息的播放。
     */
    static class SoundPlayer {
        /**
         * Holds one MediaPlayer at most; it is null whenever nothing is loaded.
         */
        private MediaPlayer player;

        boolean ismIsSoundPlaying() {
            return player != null && player.isPlaying();
        }

        void play(String url) {
            // Any previous player is released first, so a second play switches sounds instead of
            // overlapping them.
            stopPlayAndAnimation();
            try {
                player = new MediaPlayer();
                player.setDataSource(url);
                // Preparation runs in the background, and playback starts from the prepared
                // callback.
                player.prepareAsync();
                player.setOnPreparedListener(MediaPlayer::start);
            } catch (Exception e) {
                // A bad URL or a state error releases the partly built player and leaves the field
                // null.
                stopPlayAndAnimation();
            }
        }

        void stopPlayAndAnimation() {
            if (player != null) {
                player.release();
                // A released MediaPlayer cannot be reused, so the reference is dropped.
                player = null;
            }
        }
    }
}
