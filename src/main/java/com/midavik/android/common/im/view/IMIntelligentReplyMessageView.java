/*
 * Renders an intelligent auto-reply message as a chat bubble holding a greeting followed by one
 * row per question entry. setIMMessage stores the message, initView inflates the right or left
 * layout from parentMsg.selfSend and attaches listeners, and setDataForView fills in the greeting,
 * question rows, send status and avatar. Because both initView and setDataForView read the stored
 * message, setIMMessage must run first with a matching message. Taps on questions and avatars are
 * not handled here but posted to the default EventBus as EventManager events.
 */
package com.midavik.android.common.im.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.im.message.relay.AutoReplyBean;
import com.midavik.android.common.im.message.relay.IMIntelligentReplyMessage;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.utils.CopyPasteContent;
import com.common.gmacs.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat row for an IMIntelligentReplyMessage. parentMsg.selfSend picks the right or left layout, and only
 * the left layout makes question rows clickable.
 */
public class IMIntelligentReplyMessageView extends IMMessageView {

    private ImageView im_msg_intelligent_reply_avatar;
    private RelativeLayout im_msg_intelligent_reply_container;
    TextView im_msg_intelligent_reply_text;
    private ImageView im_msg_intelligent_reply_failed;
    private ProgressBar im_msg_intelligent_reply_sending;
    private LinearLayout im_msg_intelligent_reply_ll;
    /**
     * Set only by setIMMessage; it holds the parent message, send state and the AutoReplyBean
     * whose greet and list fill the bubble.
     */
    IMIntelligentReplyMessage imIntelligentReplyMessage;

    /**
     * Matches purely on mType, so any message of the same type is accepted; returns false while no
     * message has been bound yet.
     */
    public boolean checkIMView(IMMessage imMessage) {
        if (imIntelligentReplyMessage != null) {
            return imIntelligentReplyMessage.mType.equals(imMessage.mType);
        }
        return false;
    }

    @Override
    protected void setIMMessage(IMMessage msg) {
        // Messages of any other type are ignored and leave the previously bound message in place.
        if (msg instanceof IMIntelligentReplyMessage) {
            imIntelligentReplyMessage = (IMIntelligentReplyMessage) msg;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Reads imIntelligentReplyMessage without a null check, so a matching message must already
        // be bound through setIMMessage before inflation.
        LogUtil.e("lz", "initViews" + (imIntelligentReplyMessage.autoReplyBean == null));

        // The right layout gets the long-press menu, resend and employer avatar handlers; the left
        // layout only wires its avatar click.
        if (imIntelligentReplyMessage.parentMsg.selfSend) {
            mContentView = inflater.inflate(R.layout.common_intelligent_reply_view_right, null);
            im_msg_intelligent_reply_failed = (ImageView) mContentView.findViewById(R.id.im_msg_intelligent_reply_failed);
            im_msg_intelligent_reply_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_intelligent_reply_container);
            im_msg_intelligent_reply_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_intelligent_reply_sending);
            im_msg_intelligent_reply_ll = (LinearLayout) mContentView.findViewById(R.id.im_msg_intelligent_reply_ll);
            im_msg_intelligent_reply_text = (TextView) mContentView.findViewById(R.id.im_msg_intelligent_reply_text);
            im_msg_intelligent_reply_avatar =  (ImageView) mContentView.findViewById(R.id.im_msg_intelligent_reply_avatar);

            im_msg_intelligent_reply_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Dialog style 1 shows a list; position 0 deletes the row and position 1
                    // copies the text, matching the order of the two labels passed to setListTexts
                    // below.
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            switch (position) {
                                case 0:
                                    deleteIMMessageView();
                                    builder.dismiss();

                                    break;

                                case 1:
                                    // Copies whatever the text view currently shows, which after
                                    // binding is the greeting.
                                    CopyPasteContent.copy(im_msg_intelligent_reply_text.getText().toString(), mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                            }
                            builder.dismiss();

                        }
                    }).setListTexts(new String[]{"删除消息", "复制消息"}).create().show();
                    return true;
                }
            });

            im_msg_intelligent_reply_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialog style 3 shows a message with a single confirm button that triggers
                    // the resend.
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 3);
                    builder.initDialog("发送失败，请重试", "重发", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Resends the parent chat message, not this view's wrapper, and
                            // switches to the spinner right away without waiting for the send
                            // result.
                            mChatActivity.reSendMsg(imIntelligentReplyMessage.parentMsg.msg);
                            showSending();
                            builder.dismiss();
                        }
                    }).create().show();
                }
            });

            im_msg_intelligent_reply_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right-side avatar posts EnterBJobdetail while the left-side one posts
                    // EnterCJobdetail, so listeners can tell which side was tapped.
                    EventBus.getDefault().post(new EventManager.EnterBJobdetail(true));
                }
            });

        } else {
            LogUtil.e("lz", "initViews");
            mContentView = inflater.inflate(R.layout.common_intelligent_reply_view_left, null);
            im_msg_intelligent_reply_failed = (ImageView) mContentView.findViewById(R.id.im_msg_intelligent_reply_failed);
            im_msg_intelligent_reply_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_intelligent_reply_container);
            im_msg_intelligent_reply_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_intelligent_reply_sending);
            im_msg_intelligent_reply_ll = (LinearLayout) mContentView.findViewById(R.id.im_msg_intelligent_reply_ll);
            im_msg_intelligent_reply_text = (TextView) mContentView.findViewById(R.id.im_msg_intelligent_reply_text);
            im_msg_intelligent_reply_avatar =  (ImageView) mContentView.findViewById(R.id.im_msg_intelligent_reply_avatar);
            im_msg_intelligent_reply_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventManager.EnterCJobdetail(true));
                }
            });
        }

        return mContentView;
    }

    @Override
    public void setDataForView() {
        if (imIntelligentReplyMessage != null) {
            // The selfSend branch must stay in step with initView's branch, since each side's
            // fields come from a different layout.
            if (imIntelligentReplyMessage.parentMsg.selfSend) {
                im_msg_intelligent_reply_container.setVisibility(View.VISIBLE);

                // Checked in this order with else-if, so only one state applies; if the message is
                // in none of the three states the indicator visibility is left as it was.
                if (imIntelligentReplyMessage.parentMsg.isSending()) {
                    showSending();
                } else if (imIntelligentReplyMessage.parentMsg.isSendFailed()) {
                    showSendFailed();
                } else if (imIntelligentReplyMessage.parentMsg.isSent()) {
                    showSendSuccess();
                }
                if (imIntelligentReplyMessage.autoReplyBean != null) {
                    // Clearing first and re-adding the greeting keeps the greeting on top and
                    // stops question rows piling up when a recycled view is bound again.
                    im_msg_intelligent_reply_ll.removeAllViews();
                    im_msg_intelligent_reply_text.setText(imIntelligentReplyMessage.autoReplyBean.greet);
                    im_msg_intelligent_reply_ll.addView(im_msg_intelligent_reply_text);
                    // Own messages get inactive question rows; only the other party's bubble, on
                    // the left, gets clickable ones.
                    addQuestionView(false, imIntelligentReplyMessage.autoReplyBean.list);
                }
                // The self side always shows the logged-in user's avatar from Gmacs, with the
                // rounded default image used while loading or on failure.
                ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar, im_msg_intelligent_reply_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.company_default_image, R.drawable.company_default_image, R.drawable.company_default_image));
            } else {
                if (imIntelligentReplyMessage.autoReplyBean != null) {
                    im_msg_intelligent_reply_ll.removeAllViews();
                    im_msg_intelligent_reply_text.setText(imIntelligentReplyMessage.autoReplyBean.greet);
                    im_msg_intelligent_reply_ll.addView(im_msg_intelligent_reply_text);
                    addQuestionView(true, imIntelligentReplyMessage.autoReplyBean.list);
                }
                im_msg_intelligent_reply_container.setVisibility(View.VISIBLE);
                // The other party's avatar is loaded only when their user info and avatar URL are
                // present; otherwise the layout's image stays.
                if (mChatActivity.getotherUserInfo() != null && !TextUtils.isEmpty(mChatActivity.getotherUserInfo().getAvatar())) {
                    ImageLoader.getInstance().displayImage(mChatActivity.getotherUserInfo().getAvatar(), im_msg_intelligent_reply_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.company_default_image, R.drawable.company_default_image, R.drawable.company_default_image));
                }
            }
        } else {
            // With no bound message the whole bubble is hidden rather than left with stale
            // content.
            im_msg_intelligent_reply_container.setVisibility(View.GONE);
        }
        super.setDataForView();
    }

    private void addQuestionView(boolean clickable, final List<AutoReplyBean.ListBean> list) {
        // A null or empty list leaves only the greeting in the container.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Converts 10dp and 8dp to pixels for the current screen density, so every row has the
        // same vertical spacing.
        int paddingBottom = ScreenUtil.dip2px(mContentView.getContext(), 10);
        int paddingTop = ScreenUtil.dip2px(mContentView.getContext(), 8);
        // One wrap-content params object is shared by every row added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int k = 0; k < list.size(); k++) {
            // The loop counter is copied into a final local so each click listener captures its
            // own position; with three entries the container ends up with four children, the
            // greeting plus rows for indexes 0, 1 and 2.
            final int index = k;
            TextView text = new TextView(mContentView.getContext());
            text.setPadding(0, paddingTop, 0, paddingBottom);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setText(list.get(k).name);
            if (clickable) {
                text.setTextColor(Color.parseColor("#F68A39"));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps are dropped so a single question is not posted twice.
                        if (DoubleClickUtil.isFastMiniDoubleClick()) {
                            return;
                        }
                        // Posts the tapped entry's id rather than its name, so the listener can
                        // look up the answer.
                        EventBus.getDefault().post(new EventManager.QuestionAnswerEvent(list.get(index).id));
                    }
                });
            } else {
                // Same orange as the clickable rows but with alpha 0x77, so inactive questions
                // appear faded.
                text.setTextColor(Color.parseColor("#77F68A39"));
            }
            im_msg_intelligent_reply_ll.addView(text, params);
        }
    }


    /**
     * Package-private so the resend handler can switch to the spinner; sending and failed
     * indicators are never both visible.
     */
    final void showSending() {
        im_msg_intelligent_reply_sending.setVisibility(View.VISIBLE);
        im_msg_intelligent_reply_failed.setVisibility(View.GONE);
    }

    private void showSendFailed() {
        im_msg_intelligent_reply_sending.setVisibility(View.GONE);
        im_msg_intelligent_reply_failed.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both indicators, leaving just the bubble for a message that was delivered.
     */
    private void showSendSuccess() {
        im_msg_intelligent_reply_sending.setVisibility(View.GONE);
        im_msg_intelligent_reply_failed.setVisibility(View.GONE);
    }
}
