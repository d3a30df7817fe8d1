/*
 * Recruiter chat screen built on GmacsChatActivity. onCreate builds a Talk from otherUserInfo for
 * MessageChatAdapter and overlays a top bar with resume, job, feedback, call and hide actions. It
 * also fills the "more" panel from a string array. onActivityResult handles results from picker
 * screens: request 10 sends a chosen job as an IMSendJobMessage, and request 201 puts a chosen
 * phrase into the input box.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.gmacs.activity.GmacsChatActivity;
import com.android.gmacs.view.SendMoreLayout;
import com.common.gmacs.parse.contact.GmacsUser;
import com.common.gmacs.parse.talk.Talk;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.im.adapter.MessageChatAdapter;
import com.midavik.android.common.im.message.IMSendJobMessage;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.m.R;

/**
 * 招聘端与求职者聊天：顶部求职者信息条（简历、职位、举报、电话），更多里发职位、要手机号、常用语
 */
public class MessageChatActivity extends GmacsChatActivity {

    Talk mTalk;
    View personTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads otherUserInfo only after super.onCreate has run.
        mTalk = new Talk();
        mTalk.mTalkOtherUserId = otherUserInfo.userId;
        mTalk.mTalkOtherUserSource = otherUserInfo.userSource;
        setChatAdapter(new MessageChatAdapter(this, mTalk));

        // Inflated with a null parent, so the layout params are given in addView. Adding the view
        // to android.R.id.content places it over the chat at the top.
        personTopView = LayoutInflater.from(this).inflate(R.layout.b_chat_person_top, null);
        ((ViewGroup) findViewById(android.R.id.content)).addView(personTopView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        personTopView.findViewById(R.id.b_chat_top_hide).setOnClickListener(new MessageChatHideTopViewClickListener(this));
        personTopView.findViewById(R.id.b_chat_top_resume).setOnClickListener(new MessageChatResumeClickListener(this));
        personTopView.findViewById(R.id.b_chat_top_job).setOnClickListener(new MessageChatJobDetailClickListener(this));
        personTopView.findViewById(R.id.b_chat_top_feedback).setOnClickListener(new MessageChatFeedbackClickListener(this));
        // The "phone" extra is passed as-is and may be null.
        personTopView.findViewById(R.id.b_chat_top_call).setOnClickListener(new MessageChatCallClickListener(this, getIntent().getStringExtra("phone")));

        SendMoreLayout moreLayout = (SendMoreLayout) findViewById(R.id.gmacs_send_more_layout);
        moreLayout.setItems(getResources().getStringArray(R.array.b_chat_more_items));
        moreLayout.setOnMoreItemClickListener(new MessageChatMoreItemClickListener(this));
    }

    /**
     * 10：选中的职位发给对方；201：选中的常用语放进输入框
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 10) {
            // The key matches the one ChooseHireJobActivity uses when it returns a job. Each field
            // is copied into the outgoing message, with the sender's user id in im_msg_uid.
            JobManagerBean job = (JobManagerBean) data.getSerializableExtra("jobManagerBean");
            IMSendJobMessage jobMessage = new IMSendJobMessage();
            jobMessage.im_msg_job_id = job.jobId;
            jobMessage.im_msg_job_jobname = job.jobName;
            jobMessage.im_msg_job_salary = job.salary;
            jobMessage.im_msg_job_area = job.city;
            jobMessage.im_msg_job_workage = job.worktime;
            jobMessage.im_msg_job_degree = job.degree;
            jobMessage.im_msg_uid = GmacsUser.getInstance().getUserId();
            sendMsg(jobMessage);
        } else if (requestCode == 201) {
            ((EditText) findViewById(R.id.gmacs_send_text)).setText(data.getStringExtra(SelectRelayMessageActivity.RESULT_MESSAGE));
        }
    }
}
