/*
 * Renders an ask-resume chat message in one of two forms. For the sender, it shows a text bubble
 * with an avatar, sending and failed indicators, a long-press delete/copy menu and a tap-to-resend
 * dialog. For the receiver, it shows a tip text and a button that re-delivers a resume for the job
 * id carried in the message. Calls must come in order: setIMMessage, then initView, then
 * setDataForView, because initView reads parentMsg.selfSend from the stored message and
 * setDataForView writes into the views initView looked up. The receiver button calls
 * deliveryResumeOld, whose callback reads the server's JSON code and either shows a toast or opens
 * a resume-choice screen for result.
 */
package com.midavik.android.common.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.im.message.IMSendAskResumeMessage;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.detail.DetailHintActivity;
import com.midavik.android.m.detail.JobDetailToResumeManager;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Chat bubble for an ask-resume message. initView inflates one of two layouts depending on
 * parentMsg.selfSend, and only that layout's fields are set, so the other set stays null.
 */
public class IMSendAskResumeMessageView extends IMMessageView {

    /**
     * Cleared when the sender text is long-pressed, just before the delete/copy menu opens.
     */
    boolean mIsShowClickEvent = true;

    /**
     * Set only when setIMMessage receives an IMSendAskResumeMessage; otherwise it keeps its
     * previous value, which is null on a fresh view.
     */
    IMSendAskResumeMessage imSendAskResumeMessage;

    /**
     * Response codes that deliveryResumeOld compares against the JSON "code" field; 201 and 202
     * share one branch.
     */
    private static final int DELIVERY_MORE_INCOMPLETE_RESUME = 201;//简历不完整
    private static final int DELIVERY_MORE_RESUME = 202;//简历多份
    private static final int DELIVERY_NO_RESUME = 105;//没有简历

    /**
     * Sender-layout views, looked up only when parentMsg.selfSend is true; on a receiver view they
     * stay null.
     */
    private ImageView im_msg_send_phone_avatar;
    private ImageView im_msg_send_phone_failed;
    private ProgressBar im_msg_send_phone_sending;
    private TextView im_msg_send_phone_text;
    private RelativeLayout im_msg_send_phone_container;

    /**
     * Receiver-layout views, looked up only when selfSend is false; they are bound to ids in the
     * receiver layout that reuse the im_msg_send_phone_ prefix.
     */
    private RelativeLayout im_msg_receiver_phone_container;
    private TextView im_msg_receiver_phone_tip;
    private Button im_msg_receiver_phone_send;

    /**
     * Matches on mType alone, so any message of the same type fits this view; returns false until
     * a message has been stored.
     */
    public boolean checkIMView(IMMessage imMessage) {
        if (imSendAskResumeMessage != null) {
            return imSendAskResumeMessage.mType.equals(imMessage.mType);
        }
        return false;
    }

    @Override
    protected void setIMMessage(IMMessage baseMsg) {
        // A message of any other type is ignored, and the field keeps whatever it held before.
        if (baseMsg instanceof IMSendAskResumeMessage) {
            imSendAskResumeMessage = ((IMSendAskResumeMessage) baseMsg);
        }
    }

    @Override
    protected View initView(LayoutInflater layoutInflater) {
        // Needs setIMMessage to have stored a message first, since parentMsg is read straight from
        // the field.
        if (imSendAskResumeMessage.parentMsg.selfSend) {
            // Inflated with a null parent, so the XML root's layout params are not applied against
            // any container here.
            mContentView = layoutInflater.inflate(R.layout.common_im_msg_send_phone_view, null);
            //发送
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
                    builder.initDialog(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions follow the array passed to setListTexts: 0 removes this
                            // message's view and 1 copies the message text to the clipboard and
                            // shows a toast.
                            switch (position) {
                                case 0:
                                    deleteIMMessageView();
                                    builder.dismiss();
                                    break;
                                case 1:
                                    com.common.gmacs.utils.CopyPasteContent.copy(imSendAskResumeMessage.im_msg_send_phone_text, mChatActivity);
                                    com.common.gmacs.utils.ToastUtil.showToast("已复制");
                                    break;
                                default:
                                    break;
                            }
                            builder.dismiss();
                        }

                    }).setListTexts(new String[]{"删除消息", "复制消息"}).create()
                            .show();
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });

            im_msg_send_phone_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 3);
                    builder.initDialog("发送失败，请重试", "重发",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks the chat activity to resend the underlying message and
                                    // switches to the spinner at once; the spinner stays until
                                    // setDataForView runs again and reads the message status.
                                    mChatActivity.reSendMsg(imSendAskResumeMessage.parentMsg.msg);
                                    showSending();

                                    builder.dismiss();

                                }
                            }).create().show();
                }
            });
            im_msg_send_phone_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the job detail screen from com.midavik.android.b.me, passing only
                    // cuserid as an extra.
                    Intent jobDetailIntent = new Intent(mChatActivity, com.midavik.android.b.me.JobDetailActivity.class);

                    // On a self-sent bubble the current user is the sender, so the receiver's id
                    // identifies the other party.
                    String cuserid = imSendAskResumeMessage.parentMsg.msg.mReceiverInfo.mUserId;
                    String comid = imSendAskResumeMessage.parentMsg.msg.mSenderInfo.mUserId;

                    jobDetailIntent.putExtra("cuserid", cuserid);
                    // Records a client log event before navigating.
                    LegoUtil.writeClientLog("chat", "mypic");

                    mChatActivity.startActivity(jobDetailIntent);
                }
            });

        } else {
            mContentView = layoutInflater.inflate(R.layout.common_im_msg_receiver_ask_resume_view, null);

            //收到
            im_msg_receiver_phone_container = (RelativeLayout) mContentView.findViewById(R.id.im_msg_send_phone_container);
            im_msg_receiver_phone_tip = (TextView) mContentView.findViewById(R.id.im_msg_send_phone_tip);
            im_msg_receiver_phone_send = (Button) mContentView.findViewById(R.id.im_msg_send_phone_send);
            im_msg_receiver_phone_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新发送一封简历
                    if (imSendAskResumeMessage != null && !TextUtils.isEmpty(imSendAskResumeMessage.im_msg_ask_resume_jobid)) {
                        deliveryResumeOld(imSendAskResumeMessage.im_msg_ask_resume_jobid, imSendAskResumeMessage.im_msg_ask_resume_comid);
                    } else {
                        // Without a message or job id, the user sees the generic network-error
                        // toast and no request is sent.
                        ToastUtil.showNetError(ServiceProvider.getApplication());
                    }
                }
            });
        }
        return mContentView;
    }


    @Override
    public void setDataForView() {
        if (imSendAskResumeMessage != null) {
            if (imSendAskResumeMessage.parentMsg.selfSend) {
                // The sender container is set to GONE in this branch while the text, status and
                // avatar views are still updated.
                im_msg_send_phone_container.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(imSendAskResumeMessage.im_msg_send_phone_text)) {
                    im_msg_send_phone_text.setText(imSendAskResumeMessage.im_msg_send_phone_text);
                }
                // Only the first matching status check applies, in this order; if none matches,
                // the indicators keep the visibility they already had.
                if (imSendAskResumeMessage.parentMsg.isSending()) {
                    showSending();
                } else if (imSendAskResumeMessage.parentMsg.isSendFailed()) {
                    showSendFailed();
                } else if (imSendAskResumeMessage.parentMsg.isSent()) {
                    showSendSuccess();
                }
                //设置用户头像
                ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar,
                        im_msg_send_phone_avatar,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                R.drawable.gmacs_ic_default_avatar,
                                R.drawable.gmacs_ic_default_avatar,
                                R.drawable.gmacs_ic_default_avatar));

            } else {
                im_msg_receiver_phone_container.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imSendAskResumeMessage.im_msg_send_phone_text)) {
                    im_msg_receiver_phone_tip.setText(imSendAskResumeMessage.im_msg_send_phone_text);
                }
                // Logs the tip text at error level on every bind.
                LogUtil.e("提示是:" + imSendAskResumeMessage.im_msg_send_phone_text);
            }
        } else {
            if (imSendAskResumeMessage.parentMsg.selfSend) {
                im_msg_send_phone_container.setVisibility(View.GONE);
            } else {
                im_msg_receiver_phone_container.setVisibility(View.GONE);
            }
        }
        // The base class binding runs after this view's own fields are set.
        super.setDataForView();
    }

    /**
     * Shows the spinner and hides the failure icon; used both when binding a sending message and
     * right after a resend is requested.
     */
    final void showSending() {
        im_msg_send_phone_sending.setVisibility(View.VISIBLE);
        im_msg_send_phone_failed.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the tappable failure icon that opens the resend dialog.
     */
    private void showSendFailed() {
        im_msg_send_phone_sending.setVisibility(View.GONE);
        im_msg_send_phone_failed.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both indicators once the message is sent.
     */
    private void showSendSuccess() {
        im_msg_send_phone_sending.setVisibility(View.GONE);
        im_msg_send_phone_failed.setVisibility(View.GONE);
    }

    /**
     * 再次投递简历
     *
     * @param jobId
     * @param comId
     */

    public void deliveryResumeOld(final String jobId, final String comId) {

        // Fixed delivery type sent as the last request argument.
        final int DELIVERY_TYPE = 3;

        ApiUtils.getMyApiService().delvierResumeOld(UserInstance.getUserInstance().getuId(), jobId, comId, DELIVERY_TYPE)
                .enqueue(new MidaVikCallBack<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        // Both callbacks close the shared progress dialog before anything else.
                        DialogUtil.closeProgress();
                        try {
                            // If the body is not valid JSON, JSONException is reported to Bugly
                            // and no toast is shown. A missing code becomes -1 and falls to the
                            // default branch, and a missing msg shows the fallback text.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code", -1);
                            String msg = jsonObject.optString("msg", "网络不太好");
                            switch (code) {
                                case 0:
                                    ToastUtil.showShortToast(msg);
                                    break;
                                case DELIVERY_MORE_INCOMPLETE_RESUME://简历不完整
                                case DELIVERY_MORE_RESUME: //多份简历选择

                                    // The same body is parsed again with fastjson into a resume
                                    // list; if data is null or empty, nothing more happens and no
                                    // toast is shown.
                                    ResumeMiniListBean resumeMiniListBean = JSON.parseObject(response.body(), ResumeMiniListBean.class);
                                    if (resumeMiniListBean.data != null && resumeMiniListBean.data.size() > 0) {
                                        // Sorts the list in place before the hint screen opens;
                                        // the intent carries only jobid, comid and the "chat"
                                        // type, not the list itself.
                                        JobDetailToResumeManager.sortResumeType(resumeMiniListBean.data);
                                        Intent intent = new Intent(mChatActivity, DetailHintActivity.class);
                                        intent.putExtra("jobid", jobId);
                                        intent.putExtra("comid", comId);
                                        intent.putExtra("type", "chat");
                                        if (mChatActivity != null) {
                                            // Opened for result with request code 200, so the chat
                                            // activity receives the outcome.
                                            mChatActivity.startActivityForResult(intent, 200);
                                        }
                                    }
                                    break;
                                case DELIVERY_NO_RESUME://没有简历
                                    ToastUtil.showShortToast(msg);
                                    break;
                                default:
                                    ToastUtil.showShortToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }

                    }

                    @Override
                    public void onFail(Call<String> call, Throwable t) {
                        DialogUtil.closeProgress();
                        // Any transport failure shows the same fallback text used when msg is
                        // missing.
                        ToastUtil.showShortToast("网络不太好");

                    }
                });
    }
}
