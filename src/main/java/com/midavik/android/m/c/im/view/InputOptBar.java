/*
 * Builds the chat screen's bottom input bar: a text field with a send-or-more button, a
 * hold-to-talk record button, a grid of extra actions and a quick-reply panel backed by a
 * fragment. A text watcher flips the right-hand button between send and more, so isSendMode tracks
 * whether the field holds text. Clicks and touches go through onClick and onTouch, which keep at
 * most one of the grid and the reply panel open and toggle the keyboard; audio mode is entered
 * only after the record-audio permission is granted. Sent text and finished recordings go to
 * IMMessageMgr with the uid, refer and source of the FriendInfo the host set, and the host's
 * SendClickListener is asked to scroll the message list to its end.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.midea.SoundRecord;
import com.midavik.android.m.c.im.midea.SoundRecordUtil;
import com.midavik.android.m.c.im.reply.ChatReplyFragment;
import com.midavik.android.m.c.im.reply.ExpressReplyManagerActivity;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.InputMoreViewConfig;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;

import java.util.List;

/**
 * 聊天页底部输入栏View
 */
public class InputOptBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener, ChatReplyFragment.IOnReplyListItemClick {
    private static final int REQUEST_CODE_MORE_REPLY = 1001;
    /**
     * Mode values passed to changeInputMode; any value other than MODE_TEXT_INPUT takes the audio
     * branch.
     */
    private final int MODE_TEXT_INPUT = 1;
    private final int MODE_AUDIO_INPUT = 2;
    /**
     * The host activity, cast from the constructor's Context; it is used for tracing page info,
     * the fragment manager, permissions and system services.
     */
    private RxActivity context;
    private LinearLayout mChangeInputButton;
    private TextView mRecordAudioButton;
    private EditText mMessageInputEditText;
    private FrameLayout mShowMoreButton;
    private GridView mMoreLayout;

    private View mShowMoreWarn;
    private View mExpressReplyButton;
    private View mReplyLayout;
    private TextWatcher textWatcher;
    private InputMoreViewConfig moreViewConfig;
    private MoreViewAdapter moreViewAdapter;//输入框下方更多的适配器
    /**
     * One recorder shared by startRecordAudio, the touch handler and settingSound, so a stop on
     * finger-up acts on the recording started on finger-down.
     */
    private SoundRecord mRecord;

    private SendClickListener mSendClickListener;
    private ChatReplyFragment chatReplyFragment;

    /**
     * Only the text watcher writes this, so it is false until the field first gets text.
     */
    private boolean isSendMode;//true:发送模式，false:更多模式

    private FriendInfo mFriendInfo;

    /**
     * All three constructors cast the given Context to RxActivity, so inflating this view in any
     * other kind of context throws ClassCastException.
     */
    public InputOptBar(Context context) {
        super(context);
        init((RxActivity) context);
    }

    public InputOptBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init((RxActivity) context);
    }

    public InputOptBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init((RxActivity) context);
    }

    private void init(RxActivity context) {
        this.context = context;
        mRecord = new SoundRecord();

        setOrientation(VERTICAL);
        initView();
    }

    /**
     * Lets the host forward its own touch events to SoundRecordUtil together with the shared
     * recorder and the record button.
     */
    public void settingSound(MotionEvent ev) {
        SoundRecordUtil.dispatchTouchEvent(ev,mRecord,mRecordAudioButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the watcher added in initView; it is added nowhere else, so a later reattach
        // runs without it.
        if (mMessageInputEditText != null) {
            mMessageInputEditText.removeTextChangedListener(textWatcher);
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.activity_im_input_opt_layout, this, true);
        mMessageInputEditText = findViewById(R.id.common_chat_message_input_edit_text);
        mMessageInputEditText.setOnTouchListener(this);
        // The watcher reads mShowMoreButton, which is assigned further down in this method; no
        // text change happens before that assignment.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" gives length 1, so the send icon is shown and send mode is
                // on; deleting it gives length 0 and the more icon returns. setText calls
                // elsewhere also pass through here.
                if (mMessageInputEditText.getText().length() > 0) {
                    //显示发送按钮
                    mShowMoreButton.setBackgroundResource(R.drawable.ic_chat_send_new_icon_normal_blue);
                    isSendMode = true;
                } else {
                    //显示更多按钮
                    mShowMoreButton.setBackgroundResource(R.drawable.ic_chat_more_icon);
                    isSendMode = false;
                }
            }
        };
        mMessageInputEditText.addTextChangedListener(textWatcher);

        mRecordAudioButton = findViewById(R.id.common_chat_record_audio_button);
        mRecordAudioButton.setOnTouchListener(this);

        mChangeInputButton = findViewById(R.id.common_chat_change_input_button);
        mChangeInputButton.setOnClickListener(this);
        mShowMoreButton = findViewById(R.id.common_chat_show_more_button);
        mShowMoreButton.setOnClickListener(this);
        mExpressReplyButton = findViewById(R.id.common_chat_show_reply_button);
        mExpressReplyButton.setOnClickListener(this);

        //初始化InputOptBar下方更多面板内容
        moreViewConfig = new InputMoreViewConfig();
        moreViewConfig.init();
        mMoreLayout = findViewById(R.id.common_chat_more_layout);
        moreViewAdapter = new MoreViewAdapter(moreViewConfig);
        mMoreLayout.setAdapter(moreViewAdapter);
        mMoreLayout.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mReplyLayout = (RelativeLayout) findViewById(R.id.chat_replay_layout);
        // The reply fragment is looked up in the host activity by id; if it is absent, reply item
        // clicks are simply never delivered.
        chatReplyFragment = (ChatReplyFragment) context.getSupportFragmentManager().findFragmentById(R.id.reply_fragment);
        if (chatReplyFragment != null) {
            chatReplyFragment.setListener(this);
        }
    }

    public void setFriendInfo(FriendInfo mFriendInfo) {
        this.mFriendInfo = mFriendInfo;
    }

    /**
     * 设置底部面板的点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (mMoreLayout != null && onItemClickListener != null) {
            mMoreLayout.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setSendClickListener(SendClickListener sendClickListener) {
        this.mSendClickListener = sendClickListener;
    }

    @Override
    public void onReplyItemClick(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // setText also fires the text watcher, so a non-empty reply puts the bar into send mode;
        // the cursor is then moved to the end of the inserted text.
        mMessageInputEditText.setText(content);
        mMessageInputEditText.setSelection(content.length());
        // Closing with isExpend false shows the keyboard so the user can edit the inserted reply
        // before sending.
        showQuickReplyLayout(false, false);
        ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
        builder.with("imdetails", "word_click", "click")
                .appendParam("content_id", content).trace();
    }

    @Override
    public void onDiyButtonClick() {
        // 跳转自定义回复页面
        ExpressReplyManagerActivity.startExpressReplyManagerActivity(context);
        ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
        builder.with("imdetails", "word_edit", "click").trace();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_chat_change_input_button:
                // The field's visibility tells the current mode: visible means text mode, so the
                // click asks for audio mode, which only switches views once permission is granted.
                if (mMessageInputEditText.getVisibility() == View.VISIBLE) {
                    changeInputMode(MODE_AUDIO_INPUT);
                    hideSoftKeyboard();
                } else {
                    changeInputMode(MODE_TEXT_INPUT);
                    mMessageInputEditText.requestFocus();
                    showSoftKeyboard();
                }
                // Whichever mode is chosen, the more grid and the reply panel are closed.
                mMoreLayout.setVisibility(GONE);
                hideQuickReplyOnly();
                break;
            case R.id.common_chat_show_more_button:
                // With text in the field this button sends; the break skips the grid toggling
                // below.
                if (isSendMode) {
                    ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
                    builder.with("imdetails", "send_click", "click").trace();
                    sendTextMessage();
                    break;
                }

                hideQuickReplyOnly();
                ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
                builder.with("imdetails", "Input_more", "click").trace();
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    mMoreLayout.setVisibility(View.GONE);
                } else {
                    // Opening the grid forces text mode so the record button is hidden and the
                    // text field shown under the grid.
                    mMoreLayout.setVisibility(View.VISIBLE);
                    changeInputMode(MODE_TEXT_INPUT);
                    if (mSendClickListener != null) {
                        mSendClickListener.moveToLastItem();
                    }
                }
                // The keyboard is hidden whether the grid was opened or closed.
                hideSoftKeyboard();
                break;
            case R.id.common_chat_show_reply_button:
                // Only GONE counts as closed; any other visibility closes the panel, with isExpend
                // true so the keyboard stays hidden.
                if (mReplyLayout.getVisibility() == View.GONE) {
                    showQuickReplyLayout(true, false);
                } else {
                    showQuickReplyLayout(false, true);
                }
                ActionTrace.Builder abuilder = new ActionTrace.Builder(context.pageInfo());
                abuilder.with("imdetails", "word_button", "click").trace();
                break;
        }
    }

    /**
     * Shows or hides the reply panel; when hiding, isExpend chooses between hiding the keyboard
     * (true) and showing it (false).
     */
    public void showQuickReplyLayout(boolean showQreplay, boolean isExpend) {
        if (showQreplay) {
            hideSoftKeyboard();
            if (mMoreLayout.getVisibility() == View.VISIBLE) {
                mMoreLayout.setVisibility(View.GONE);
            }
            // changeInputMode(MODE_TEXT_INPUT) itself hides the reply panel, so the panel must be
            // made visible after this call, not before.
            changeInputMode(MODE_TEXT_INPUT);
            mReplyLayout.setVisibility(View.VISIBLE);
            if (chatReplyFragment != null) {
                // The fragment's onResume is called directly each time the panel opens.
                chatReplyFragment.onResume();
            }
        } else {
            mReplyLayout.setVisibility(View.GONE);
            mMessageInputEditText.requestFocus();
            if (isExpend) {
                hideSoftKeyboard();
            } else {
                showSoftKeyboard();
            }
        }
        // Runs for both opening and closing, since either changes the space left for the message
        // list.
        if (mSendClickListener != null) {
            // 让消息列表滚到底部
            mSendClickListener.moveToLastItem();
        }
    }

    /**
     * Closes only the reply panel, leaving keyboard, focus and grid as they are.
     */
    public void hideQuickReplyOnly() {
        if (mReplyLayout.getVisibility() == View.VISIBLE) {
            mReplyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // performClick runs for every touch event delivered here, before the per-view handling.
        view.performClick();
        if (view.getId() == R.id.common_chat_record_audio_button) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecordAudio();
                    break;
                case MotionEvent.ACTION_UP:
                    stopRecordAudio();
                    // Both finger-up and cancel reset the button's look and stop the recorder,
                    // unless the recorder reports the user already cancelled.
                    if (!mRecord.isUserCancelRecord()) {
                        mRecord.stopRecord();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopRecordAudio();
                    if (!mRecord.isUserCancelRecord()) {
                        mRecord.stopRecord();
                    }
                    break;

                default:
                    break;
            }
        } else if (view.getId() == R.id.common_chat_message_input_edit_text) {
            // 当是EditText控件 && DOWN
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
                builder.with("imdetails", "Input_click", "click").trace();
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    //关闭输入更多面板
                    mMoreLayout.setVisibility(View.GONE);
                }
                //关闭快捷回复面板
                hideQuickReplyOnly();
                if (mSendClickListener != null) {
                    mSendClickListener.moveToLastItem();
                }
                mMessageInputEditText.requestFocus();
            }
        }
        // Returning false leaves the event to the view's own handling, so the text field still
        // places its cursor and takes focus.
        return false;
    }

    /**
     * 开始录音
     */
    private void startRecordAudio() {
        // The trace is recorded on every press, even when no SD card is ready and nothing is
        // recorded.
        ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
        builder.with("imdetails", "InputVoice_press", "click").trace();
        if (AndroidUtil.isSdcardReady()) {
            mRecord.startRecord(getContext(), true, new SoundRecord.RecordListener() {

                @Override
                public void onSucessRecord(final String soundPath, final int minSeconds) {
                    // post runs the reset and send on the UI thread through this view's message
                    // queue.
                    post(new Runnable() {

                        @Override
                        public void run() {
                            stopRecordAudio();
                            // Hands the recorded file path and length straight to
                            // sendVoiceMessage, which decides whether to send.
                            sendVoiceMessage(soundPath, minSeconds);
                        }
                    });
                }

                @Override
                public void onFailedRecord() {

                }
            });
            mRecordAudioButton.setText(R.string.common_chat_record_audio_up);
            mRecordAudioButton.setBackgroundResource(R.drawable.bg_send_voice_background_normal);
        } else {
            IMCustomToast.makeText(context, "没有SD卡", IMCustomToast.TYPE_FAIL).show();
        }
    }

    /**
     * 检查android.permission.RECORD_AUDIO权限
     */
    private void checkRecordAudioPermission() {
        // The permission request needs a FragmentActivity; otherwise it only logs and audio mode
        // is never entered.
        if (context == null || !(context instanceof FragmentActivity)) {
            Logger.te("InputOptBar", "context isn't FragmentActivity");
        } else {
            YCPermissions.with(context).permission("android.permission.RECORD_AUDIO")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission() {
                            // Granting permission is the only path that actually switches the
                            // views to audio input.
                            changeInputModeAudio();
                        }

                        @Override
                        public void noPermission(List<PermissionState> list) {
                            String refuseText = PermissionTextUtils.getPermissionStr(list);
                            PermissionAllowDialog.show(context, v -> {
                                // A null argument from the dialog leads to the system permission
                                // settings; any other value only shows the refusal text as an
                                // alert.
                                if (v == null) {
                                    YCPermissions.gotoPermissionSettings(context);
                                } else {
                                    IMCustomToast.showAlert(context, refuseText);
                                }
                            }, refuseText);
                        }
                    });
        }
    }

    /**
     * 停止录音
     */
    private void stopRecordAudio() {
        // Restores the idle label; called on finger-up, cancel and after a successful recording.
        mRecordAudioButton.setText(R.string.common_chat_record_audio_down);
        mRecordAudioButton.setBackgroundResource(R.drawable.bg_send_voice_background_normal);
    }

    /**
     * 切换输入样式
     */
    private void changeInputMode(int mode) {
        // Text mode shows the field and both buttons, hides the record button, and gives the
        // switch button the audio icon as the next mode on offer.
        if (mode == MODE_TEXT_INPUT) {
            mChangeInputButton.setVisibility(View.VISIBLE);
            mShowMoreButton.setVisibility(View.VISIBLE);
            mMessageInputEditText.setVisibility(View.VISIBLE);
            mMessageInputEditText.setHint("输入聊天内容");
            mRecordAudioButton.setVisibility(View.GONE);
            mChangeInputButton.setBackgroundResource(R.drawable.ic_chat_audio_icon);
            hideQuickReplyOnly();
        } else { // MODE_AUDIO_INPUT
            // Audio mode changes no views here; the switch happens later in changeInputModeAudio
            // if permission is granted, while the trace below is recorded whatever the outcome.
            checkRecordAudioPermission();
            ActionTrace.Builder builder = new ActionTrace.Builder(context.pageInfo());
            builder.with("imdetails", "InputVoice", "click").trace();
        }
    }

    /**
     * 切换为语音输入
     */
    private void changeInputModeAudio() {
        // Hiding the field is what onClick later reads as being in audio mode; the switch button
        // gets the text-input icon to offer the way back.
        mMessageInputEditText.setVisibility(View.GONE);
        mRecordAudioButton.setVisibility(View.VISIBLE);
        mMessageInputEditText.setHint("");
        mMoreLayout.setVisibility(View.GONE);
        mChangeInputButton.setBackgroundResource(R.drawable.ic_chat_text_input_icon);
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(CharSequence text) {
        // Also fires the text watcher, so the send or more button follows the new text.
        mMessageInputEditText.setText(text);
    }

    /**
     * 切换到输入模式
     */
    public void switchToInputMode() {
        mMessageInputEditText.requestFocus();
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyboard() {
        Logger.d("[ChatActivity.showSoftKeyboard]");
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even if the field was not focused by a user tap.
        inputManager.showSoftInput(mMessageInputEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text field's window token, so it works whichever view currently has focus in
        // that window.
        inputManager.hideSoftInputFromWindow(mMessageInputEditText.getWindowToken(), 0);
    }

    /**
     * 发送文字消息
     */
    private void sendTextMessage() {
        // An empty field shows a failure toast and sends nothing.
        String content = mMessageInputEditText.getText().toString();
        if (!StringUtils.isNullOrEmpty(content)) {
            // The field is cleared after the refer check. With an empty refer, the text is
            // not sent and stays in the field.
            if (TextUtils.isEmpty(mFriendInfo.refer)) {
                Logger.d("View", "refer is null;" + mFriendInfo);
                return;
            }
            // Clearing the field fires the text watcher, which turns the button back into the more
            // button.
            mMessageInputEditText.setText("");
            IMMessageMgr.sendIMTextMsg(content, mFriendInfo.mbUid, mFriendInfo.refer, mFriendInfo.source);
        } else {
            IMCustomToast.showFail(context, "请输入消息内容");
        }
    }

    /**
     * 发送语音消息
     *
     * @param voicePath 语音的local路径
     * @param ltime     语音时长
     */
    public void sendVoiceMessage(String voicePath, int ltime) {
        // A missing FriendInfo or empty refer drops the recording without any message to the user.
        if(mFriendInfo!=null) {
            if (!TextUtils.isEmpty(mFriendInfo.refer)) {
                IMMessageMgr.sendIMVoiceMsg(voicePath, ltime, mFriendInfo.mbUid, mFriendInfo.refer, mFriendInfo.source);
            }
        }
    }

    /**
     * 收起InputOptBar
     */
    public void retractInputOptBar() {
        // Closes the keyboard and the grid but leaves the reply panel and input mode as they are.
        hideSoftKeyboard();
        mMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Grid adapter over the items from InputMoreViewConfig, taken once when the adapter is built;
     * item ids are simply positions.
     */
    private class MoreViewAdapter extends BaseAdapter {

        private List<InputMoreViewConfig.Item> list = null;

        public MoreViewAdapter(InputMoreViewConfig config) {
            this.list = config.getList();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused and only its text and icon are rebound; new rows are
            // inflated without a parent.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_im_input_opt_bar_more, null);
            }
            TextView textView = view.findViewById(R.id.common_chat_textview);
            ImageView imageView = view.findViewById(R.id.common_chat_imviewview);
            InputMoreViewConfig.Item item = list.get(i);
            textView.setText(item.getText());
            imageView.setImageResource(item.getIcon());
            return view;
        }
    }

    /**
     * Implemented by the host to scroll the message list to its last item whenever a panel or the
     * keyboard changes the visible area.
     */
    public interface SendClickListener {
        void moveToLastItem();
    }
}
