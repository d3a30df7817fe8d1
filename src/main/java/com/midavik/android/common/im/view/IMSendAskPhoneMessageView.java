/*
 * Renders one chat message that asks for a phone number, using one of two layouts depending on
 * whether the current user sent it. setIMMessage stores the message. initView then inflates the
 * sender or receiver layout and wires its listeners, and setDataForView fills in the text, the
 * send-state indicators and the avatar. On the sender side, a long press offers delete or copy,
 * the failure icon offers a resend, and the avatar opens a detail screen. On the receiver side, a
 * button replies with a confirm message carrying the user's id and stored mobile number.
 */
package com.midavik.android.common.im.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.midavik.android.b.me.JobDetailActivity;
import com.midavik.android.common.im.message.IMSendAskPhoneMessage;
import com.midavik.android.common.im.message.IMSendConfirmPhoneMessage;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.GmacsUser;
import com.common.gmacs.utils.CopyPasteContent;
import com.common.gmacs.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IMSendAskPhoneMessageView extends IMMessageView {
    /**
     * Set by setIMMessage; checkIMView, initView and setDataForView all read it, and initView
     * dereferences it, so setIMMessage must run first with a matching message.
     */
    IMSendAskPhoneMessage imAskPhoneMessage;
    private RelativeLayout im_msg_receiver_phone_container;
    private RelativeLayout im_msg_send_phone_container;
    private ImageView im_msg_send_phone_avatar;
    private TextView im_msg_send_phone_text;
    private TextView im_msg_receiver_phone_tip;
    private Button im_msg_receiver_phone_send;
    private ImageView im_msg_send_phone_failed;
    private ProgressBar im_msg_send_phone_sending;

    boolean mIsShowClickEvent = true;


    /**
     * 区分消息类型
     */
    public boolean checkIMView(IMMessage imMessage) {
        // Returns true only when a message has been stored and its mType string equals the
        // candidate's, so a fresh instance that has not received setIMMessage never matches.
        if (imAskPhoneMessage != null) {
            return imAskPhoneMessage.mType.equals(imMessage.mType);
        }
        return false;
    }

    @Override
    protected void setIMMessage(IMMessage imMessage) {
        // Messages of any other class are ignored, which leaves any previously stored message in
        // place.
        if (imMessage instanceof IMSendAskPhoneMessage) {
            imAskPhoneMessage = (IMSendAskPhoneMessage) imMessage;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // selfSend picks the layout: sent messages get the bubble with avatar and status icons,
        // and received ones get a tip and a send button. Only the chosen branch's view fields are
        // assigned.
        if (imAskPhoneMessage.parentMsg.selfSend) {
            mContentView = inflater.inflate(R.layout.common_im_msg_send_phone_view, null);
            im_msg_send_phone_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_send_phone_container);
            im_msg_send_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_failed);
            im_msg_send_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_send_phone_sending);
            im_msg_send_phone_text = (TextView) mContentView.findViewById(R.id.im_msg_send_phone_text);
            im_msg_send_phone_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_avatar);

            im_msg_send_phone_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mIsShowClickEvent = false;
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                    // The dialog lists these two labels in order, so position 0 deletes the
                    // message and position 1 copies it.
                    String[] strings = new String[]{"删除消息", "复制消息"};
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    deleteIMMessageView();
                                    builder.dismiss();
                                    break;
                                case 1:
                                    // Copies the message's own text field, which can differ from
                                    // the fixed question that setDataForView shows in the sender
                                    // bubble.
                                    String content = imAskPhoneMessage.im_msg_send_phone_text;
                                    CopyPasteContent.copy(content, mChatActivity);
                                    ToastUtil.showToast("已复制");
                                    break;
                                default:
                                    break;
                            }
                            // Runs for every position, so the dialog also closes after a copy or
                            // an unexpected position.
                            builder.dismiss();
                        }
                    })
                            .setListTexts(strings)
                            .create().show();

                    // Returning true consumes the long press, so no ordinary click is delivered
                    // afterwards.
                    return true;
                }
            });

            im_msg_send_phone_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 3);
                    builder.initDialog("发送失败，请重试", "重发", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resends the underlying message and switches the indicators to
                            // sending straight away, before any result arrives; the next
                            // setDataForView sets them from the message's actual state.
                            mChatActivity.reSendMsg(imAskPhoneMessage.parentMsg.msg);
                            showSending();
                            builder.dismiss();
                        }
                    })
                            .create().show();

                }
            });
            //跳转到自己的详情页
            im_msg_send_phone_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mChatActivity, JobDetailActivity.class);
                    // On this branch the message's sender is the current user, so the current
                    // user's id goes into the cuserid extra.
                    String mySelfId = imAskPhoneMessage.parentMsg.msg.mSenderInfo.mUserId;
                    String HrID = imAskPhoneMessage.parentMsg.msg.mReceiverInfo.mUserId;
                    String targetUid = mySelfId;
                    intent.putExtra("cuserid", targetUid);
                    LegoUtil.writeClientLog("chat", "mypic");
                    mChatActivity.startActivity(intent);

                }
            });


        } else {
            mContentView = inflater.inflate(R.layout.common_im_msg_receiver_phone_view, null);
            // The receiver layout reuses the send-side ids for its container, tip and button, so
            // these lookups resolve views inside the receiver layout.
            im_msg_receiver_phone_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_send_phone_container);
            im_msg_receiver_phone_tip = (TextView) mContentView.findViewById(R.id.im_msg_send_phone_tip);
            im_msg_receiver_phone_send = (Button) mContentView.findViewById(R.id.im_msg_send_phone_send);
            im_msg_receiver_phone_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //根据电话号码发送一条消息，然后发送埋点
                    IMSendConfirmPhoneMessage imSendConfirmPhoneMessage = new IMSendConfirmPhoneMessage();
                    // The reply carries the logged-in user's id and the mobile number read from
                    // SPUtil. Each tap logs a client event and builds and sends a new confirm
                    // message.
                    imSendConfirmPhoneMessage.im_msg_confirm_uid = GmacsUser.getInstance().getUserId();
                    imSendConfirmPhoneMessage.im_msg_confirm_phone = SPUtil.getUserMobile();
                    LegoUtil.writeClientLog("chat", "sendphone");
                    mChatActivity.sendMsg(imSendConfirmPhoneMessage);
                }
            });
        }
        return mContentView;
    }


    @Override
    public void setDataForView() {
        if (imAskPhoneMessage != null) {
            // Must follow the same branch as initView, because only that branch's container and
            // text fields were assigned.
            if (imAskPhoneMessage.parentMsg.selfSend) {
                im_msg_send_phone_container.setVisibility(View.VISIBLE);
                // The sender bubble always shows this fixed question, whatever text the message
                // carries.
                im_msg_send_phone_text.setText("是否方便提供一下联系电话？");

                // The states are checked in the order sending, failed, sent. If none holds, the
                // indicators keep whatever visibility they already had.
                if (imAskPhoneMessage.parentMsg.isSending()) {
                    showSending();
                } else if (imAskPhoneMessage.parentMsg.isSendFailed()) {
                    showSendFailed();
                } else if (imAskPhoneMessage.parentMsg.isSent()) {
                    showSendSuccess();
                }

                Gmacs gmacs = Gmacs.getInstance();
                // The avatar comes from the logged-in user's Gmacs profile rather than from the
                // message's sender info. The same default drawable serves as the loading, empty
                // and error image.
                String imAvatar = gmacs.getUserInfo().avatar;
                ImageLoader.getInstance().displayImage(imAvatar, im_msg_send_phone_avatar,
                        BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.gmacs_ic_default_avatar, R.drawable.gmacs_ic_default_avatar, R.drawable.gmacs_ic_default_avatar));
            } else {
                im_msg_receiver_phone_container.setVisibility(View.VISIBLE);
                LogUtil.e("提示是:" + imAskPhoneMessage.im_msg_send_phone_text);
                // The receiver side displays the text carried in the message itself.
                im_msg_receiver_phone_tip.setText(imAskPhoneMessage.im_msg_send_phone_text);
            }
        } else {
            //如果数据为空的视图都隐藏起来
            if (imAskPhoneMessage.parentMsg.selfSend) {
                im_msg_send_phone_container.setVisibility(View.GONE);
            } else {
                im_msg_receiver_phone_container.setVisibility(View.GONE);
            }
        }

        // The base class update runs after this subclass has filled its own views.
        super.setDataForView();
    }


    /**
     * Shows the progress bar and hides the failure icon. It relies on the sender-layout fields, so
     * it is only meaningful when initView took the selfSend branch.
     */
    final void showSending() {
        im_msg_send_phone_sending.setVisibility(View.VISIBLE);
        im_msg_send_phone_failed.setVisibility(View.GONE);
    }

    /**
     * Swaps the indicators so that only the failure icon is visible; that icon's click listener
     * offers the resend.
     */
    private void showSendFailed() {
        im_msg_send_phone_sending.setVisibility(View.GONE);
        im_msg_send_phone_failed.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both indicators once the message has been sent.
     */
    private void showSendSuccess() {
        im_msg_send_phone_sending.setVisibility(View.GONE);
        im_msg_send_phone_failed.setVisibility(View.GONE);
    }

}
