/*
 * Displays a chat message that carries a phone number, either as the local user's own message with
 * a send-state indicator or as the other party's message. setIMMessage must first store a matching
 * message, because initView reads it without a null check to choose and inflate one layout and
 * attach its listeners. setDataForView then fills in the number, the send state and the avatar for
 * whichever layout was built. Both sides share the same long-press menu (delete or copy) and tap
 * menu (call or copy). On the sender side, the three show* helpers switch the progress bar and the
 * failed icon.
 */
package com.midavik.android.common.im.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.im.message.IMSendConfirmPhoneMessage;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.utils.CopyPasteContent;
import com.common.gmacs.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Renders a phone-confirmation chat message in one of two layouts, picked by parentMsg.selfSend. Only the
 * fields of the picked layout are ever assigned, so the other set stays null for the life of this
 * view.
 */
public class IMSendConfirmPhoneMessageView extends IMMessageView {

    private RelativeLayout im_msg_send_confirm_phone_container;
    private FrameLayout im_msg_send_confirm_phone_state;
    private ImageView im_msg_send_confirm_phone_failed;
    private ProgressBar im_msg_send_confirm_phone_sending;
    private LinearLayout im_msg_send_confirm_phone_text_container;
    /**
     * Package-private; its displayed text is the number that the tap menu dials or copies, so the
     * call action uses whatever setDataForView last put here.
     */
    TextView im_msg_send_confirm_phone_text;
    private ImageView im_msg_send_confirm_phone_avatar;
    /**
     * Assigned only by setIMMessage, and only for a matching message type. setDataForView checks
     * it for null, but initView and every listener dereference it directly.
     */
    IMSendConfirmPhoneMessage imSendConfirmPhoneMessage;
    /**
     * Starts true, and both long-press handlers set it to false. Nothing in this file sets it back
     * to true.
     */
    boolean mIsShowClickEvent = true;

    /**
     * Receiver-side counterparts. initView assigns them only when parentMsg.selfSend is false.
     */
    private RelativeLayout im_msg_receiver_confirm_phone_container;
    private LinearLayout im_msg_receiver_confirm_phone_content;
    private ImageView im_msg_receiver_confirm_phone_avatar;
    TextView im_msg_receiver_confirm_phone_text;

    @Override
    protected void setIMMessage(IMMessage msg) {
        // A message of any other type leaves the field unchanged, so a fresh view keeps it null.
        if (msg instanceof IMSendConfirmPhoneMessage) {
            imSendConfirmPhoneMessage = (IMSendConfirmPhoneMessage) msg;
        }

    }

    @Override
    protected View initView(LayoutInflater layoutInflater) {
        // This decides the layout once, at inflation. A view built for one side cannot later bind
        // a message for the other side, because that side's fields stay null.
        if (imSendConfirmPhoneMessage.parentMsg.selfSend) {
            // Inflated with a null root, so the layout is not attached here; the base class
            // receives it through the return value.
            mContentView = layoutInflater.inflate(R.layout.common_im_msg_send_confirm_phone_view, null);
            im_msg_send_confirm_phone_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_send_confirm_phone_container);
            im_msg_send_confirm_phone_state = (FrameLayout) mContentView.findViewById(R.id.im_msg_send_confirm_phone_state);
            im_msg_send_confirm_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_send_confirm_phone_failed);
            im_msg_send_confirm_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_send_confirm_phone_sending);
            im_msg_send_confirm_phone_text_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_send_confirm_phone_text_container);
            im_msg_send_confirm_phone_text = (TextView) mContentView.findViewById(R.id.im_msg_send_confirm_phone_text);
            im_msg_send_confirm_phone_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_send_confirm_phone_avatar);

            // A long press on the bubble opens a two-item list. Returning true below marks the
            // long press as consumed.
            im_msg_send_confirm_phone_text_container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Records that a long press happened, for code that reads this flag.
                    mIsShowClickEvent = false;
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions follow the order of the list texts set below: 0 deletes
                            // this message view, 1 copies it.
                            switch (position) {
                                case 0:
                                    deleteIMMessageView();
                                    builder.dismiss();
                                    break;
                                case 1:
                                    // Copies a fixed prefix joined to the raw im_msg_confirm_phone
                                    // field, not the TextView text. The tap menu's copy, by
                                    // contrast, copies only the displayed number.
                                    CopyPasteContent.copy("我的手机号是：" + imSendConfirmPhoneMessage.im_msg_confirm_phone, mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                            }
                            // Every position, including any not handled above, ends by dismissing
                            // the dialog.
                            builder.dismiss();
                        }
                    }).setListTexts(new String[]{"删除消息", "复制消息"}).create().show();
                    return true;
                }
            });

            // Tapping the failed icon offers a single resend action in a dialog.
            im_msg_send_confirm_phone_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 3);
                    builder.initDialog("发送失败，请重试", "重发", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resends the underlying message, then switches the indicator to
                            // sending at once rather than waiting for the next binding. Later,
                            // setDataForView maps the real status again.
                            mChatActivity.reSendMsg(imSendConfirmPhoneMessage.parentMsg.msg);
                            showConfirming();
                            builder.dismiss();
                        }
                    }).create().show();
                }
            });
            // Tapping the number opens a call/copy list. Its handler dismisses the dialog before
            // acting, unlike the long-press menu.
            im_msg_send_confirm_phone_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    builder.setListTexts(new String[]{"呼叫", "复制"});
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            builder.dismiss();
                            switch (position) {
                                case 0:
                                    // ACTION_CALL starts the call without a dial screen. Without
                                    // the CALL_PHONE permission starting it would throw a
                                    // SecurityException, so the dial screen (ACTION_DIAL) opens instead.
                                    boolean canCall = ActivityCompat.checkSelfPermission(mChatActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                                    // The URI is built from the TextView's current text. For
                                    // example, displayed text 12345 gives "tel:12345".
                                    Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + im_msg_send_confirm_phone_text.getText()));
                                    mChatActivity.startActivity(intent);
                                    break;
                                case 1:
                                    // Copies exactly the displayed text, with no prefix.
                                    CopyPasteContent.copy(im_msg_send_confirm_phone_text.getText().toString(), mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                }
            });

            // Tapping the own avatar opens MineResumeNormalEditActivity. The message's sender id
            // goes in as "uid" and its receiver id as "toid", and a client log event is written
            // before the start.
            im_msg_send_confirm_phone_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mChatActivity, MineResumeNormalEditActivity.class);
                    String toId = imSendConfirmPhoneMessage.parentMsg.msg.mReceiverInfo.mUserId;
                    intent.putExtra("uid", imSendConfirmPhoneMessage.parentMsg.msg.mSenderInfo.mUserId);
                    intent.putExtra("toid", toId);
                    LegoUtil.writeClientLog("chat","myphoto");
                    mChatActivity.startActivity(intent);
                }
            });
        } else {

            // Receiver side: same pattern, but with no send-state views and no resend handling.
            mContentView = layoutInflater.inflate(
                    R.layout.common_im_msg_receiver_confirm_phone_view, null);

            im_msg_receiver_confirm_phone_container = (RelativeLayout) mContentView
                    .findViewById(R.id.im_msg_receiver_confirm_phone_container);
            im_msg_receiver_confirm_phone_content = (LinearLayout) mContentView
                    .findViewById(R.id.im_msg_receiver_confirm_phone_content);

            im_msg_receiver_confirm_phone_text = (TextView) mContentView
                    .findViewById(R.id.im_msg_receiver_confirm_phone_text);
            im_msg_receiver_confirm_phone_avatar = (ImageView) mContentView
                    .findViewById(R.id.im_msg_receiver_confirm_phone_avatar);

            // Same delete/copy menu as the sender side, including the prefixed copy text.
            im_msg_receiver_confirm_phone_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mIsShowClickEvent = false;
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    deleteIMMessageView();
                                    builder.dismiss();
                                    break;
                                case 1:
                                    CopyPasteContent.copy("我的手机号是：" + imSendConfirmPhoneMessage.im_msg_confirm_phone, mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                            }
                            builder.dismiss();
                        }
                    }).setListTexts(new String[]{"删除消息", "复制消息"}).create().show();
                    return true;
                }
            });
            // Same call/copy list as the sender side. Here the call choice also writes a client
            // log event before deciding between ACTION_CALL and ACTION_DIAL.
            im_msg_receiver_confirm_phone_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    builder.setListTexts(new String[]{"呼叫", "复制"});
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            builder.dismiss();
                            switch (position) {
                                case 0:
                                    LegoUtil.writeClientLog("cappcvdetail","sqmobile");
                                    boolean canCall = ActivityCompat.checkSelfPermission(mChatActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                                    Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + im_msg_receiver_confirm_phone_text.getText()));
                                    mChatActivity.startActivity(intent);
                                    break;
                                case 1:
                                    CopyPasteContent.copy(im_msg_receiver_confirm_phone_text.getText().toString(), mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                }
            });

            // Tapping the other party's avatar opens ResumeDetailActivity with the message
            // sender's id as "cuid". It sets the source "3" on the shared ResumeSingleton before
            // the activity starts.
            im_msg_receiver_confirm_phone_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mChatActivity, ResumeDetailActivity.class);
                    String toId = imSendConfirmPhoneMessage.parentMsg.msg.mReceiverInfo.mUserId;
                    intent.putExtra("cuid", imSendConfirmPhoneMessage.parentMsg.msg.mSenderInfo.mUserId);
                    ResumeSingleton.getInstance().setSource("3");

                    LegoUtil.writeClientLog("chat","otherpic");
                    mChatActivity.startActivity(intent);
                }
            });
        }

        // Only the fields of the branch taken above are non-null from here on.
        return mContentView;
    }


    @Override
    public void setDataForView() {
        // Fallback avatar drawable, used for all three image-option slots. A gender of 1 or 2
        // replaces it with the man or woman drawable; any other value keeps this default.
        int mDefaultImageId = R.drawable.gmacs_ic_default_avatar;
        // Null here means setIMMessage received a message of another type. In that case the
        // existing container is hidden instead.
        if (imSendConfirmPhoneMessage != null) {
            if (imSendConfirmPhoneMessage.parentMsg.selfSend) {
                im_msg_send_confirm_phone_container.setVisibility(View.VISIBLE);
                im_msg_send_confirm_phone_text.setText(imSendConfirmPhoneMessage.im_msg_confirm_phone);
                // The status checks run in order: sending, failed, sent. If none is true, the
                // indicator keeps whatever visibility it already had.
                if (imSendConfirmPhoneMessage.parentMsg.isSending()) {
                    showConfirming();
                } else if (imSendConfirmPhoneMessage.parentMsg.isSendFailed()) {
                    showConfirmFailed();
                } else if (imSendConfirmPhoneMessage.parentMsg.isSent()) {
                    showConfirmSuccess();
                }
                // The sender side takes gender from the local UserInstance, not from the message.
                if (UserInstance.getUserInstance().getGender() == 1) {
                    mDefaultImageId = R.drawable.me_image_man;
                } else if (UserInstance.getUserInstance().getGender() == 2) {
                    mDefaultImageId = R.drawable.me_image_woman;
                }

                // The avatar URL comes from the logged-in account's user info, matching the
                // self-sent layout.
                ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar,
                        im_msg_send_confirm_phone_avatar,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                mDefaultImageId, mDefaultImageId,
                                mDefaultImageId));
            } else {
                im_msg_receiver_confirm_phone_container.setVisibility(View.VISIBLE);
                im_msg_receiver_confirm_phone_text.setText(imSendConfirmPhoneMessage.im_msg_confirm_phone);
                // Stays null when getotherUserInfo returns null, and is passed to the loader as
                // is, with the fallback drawable options.
                String url = null;

                // The receiver side takes avatar and gender from the chat's other-party contact.
                Contact contact = mChatActivity.getotherUserInfo();
                if (contact != null) {
                    url = contact.getAvatar();
                    int sex = contact.getGender();
                    if (sex == 1) {
                        mDefaultImageId = R.drawable.me_image_man;
                    } else if (sex == 2) {
                        mDefaultImageId = R.drawable.me_image_woman;
                    }
                }
                ImageLoader.getInstance().displayImage(url, im_msg_receiver_confirm_phone_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(mDefaultImageId, mDefaultImageId, mDefaultImageId));
            }
        } else {
            // Since initView assigns only one container, at most one of these is non-null. The
            // send container is checked first.
            if (im_msg_send_confirm_phone_container != null) {
                im_msg_send_confirm_phone_container.setVisibility(View.GONE);
            } else if (im_msg_receiver_confirm_phone_container != null) {
                im_msg_receiver_confirm_phone_container.setVisibility(View.GONE);
            }
        }

        // The base class runs its binding after this view's own fields are set.
        super.setDataForView();
    }

    /**
     * True only when a message is held and its mType equals msg's. The comparison ignores
     * selfSend, so a match does not show which of the two layouts was inflated.
     */
    public boolean checkIMView(IMMessage msg) {
        return imSendConfirmPhoneMessage != null && imSendConfirmPhoneMessage.mType.equals(msg.mType);
    }

    /**
     * Used on first binding and by the resend handler. All three helpers touch only sender-side
     * fields, so they may run only on views inflated for a self-sent message.
     */
    final void showConfirming() {
        im_msg_send_confirm_phone_sending.setVisibility(View.VISIBLE);
        im_msg_send_confirm_phone_failed.setVisibility(View.GONE);
    }

    /**
     * Failed state: hides the progress bar and shows the tappable retry icon.
     */
    private void showConfirmFailed() {
        im_msg_send_confirm_phone_sending.setVisibility(View.GONE);
        im_msg_send_confirm_phone_failed.setVisibility(View.VISIBLE);
    }

    /**
     * Sent state: hides both indicators, leaving only the number and avatar.
     */
    private void showConfirmSuccess() {
        im_msg_send_confirm_phone_sending.setVisibility(View.GONE);
        im_msg_send_confirm_phone_failed.setVisibility(View.GONE);
    }
}
