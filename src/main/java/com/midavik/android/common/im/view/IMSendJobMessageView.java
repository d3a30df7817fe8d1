/*
 * Renders a job card message in the chat. initView inflates the card and wires a tap on it to a
 * job detail screen, and setDataForView fills the name, salary, area, work age and degree from the
 * stored IMSendJobMessage. Which detail activity opens, which log event is written and which
 * placeholder name appears all depend on whether SelectClientInstance reports the job client.
 * setIMMessage must run first so that imJobMessage is set when the card is bound or tapped.
 */
package com.midavik.android.common.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.msg.view.IMMessageView;
import com.midavik.android.common.im.message.IMSendJobMessage;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.detail.JobDetailActivity;
import com.common.gmacs.msg.IMMessage;

public class IMSendJobMessageView extends IMMessageView{
    /**
     * Set only when setIMMessage receives an IMSendJobMessage; other message types leave it
     * unchanged.
     */
    IMSendJobMessage imJobMessage;
    private LinearLayout im_msg_job_container;
    private TextView im_msg_job_jobname;
    private TextView im_msg_job_salary;
    private TextView im_msg_job_area;
    private TextView im_msg_job_workage;
    private TextView im_msg_job_degree;
    private LinearLayout im_msg_job_msg_container;

    /**
     * Matches on mType only; returns false until a job message is stored.
     */
    public boolean checkIMView(IMMessage imMessage) {
        if(imJobMessage != null){
            return imJobMessage.mType.equals(imMessage.mType);
        }
        return false;
    }

    @Override
    protected void setIMMessage(IMMessage baseMsg) {
        if (baseMsg instanceof IMSendJobMessage) {
            imJobMessage = (IMSendJobMessage) baseMsg;
        }
    }

    @Override
    protected View initView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.common_im_msg_job_view, null);
        im_msg_job_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_job_container);
        im_msg_job_msg_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_job_msg_container);
        im_msg_job_jobname = (TextView) mContentView.findViewById(R.id.im_msg_job_jobname);
        im_msg_job_salary = (TextView) mContentView.findViewById(R.id.im_msg_job_salary);
        im_msg_job_area = (TextView) mContentView.findViewById(R.id.im_msg_job_area);
        im_msg_job_workage = (TextView) mContentView.findViewById(R.id.im_msg_job_workage);
        im_msg_job_degree = (TextView) mContentView.findViewById(R.id.im_msg_job_degree);
        // Only the inner message container is clickable, not the outer card.
        im_msg_job_msg_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // In the job client the job-side detail screen opens; otherwise the screen from
                // com.midavik.android.b.me opens, and each path writes its own log event.
                if(SelectClientInstance.getSelectClientInstance().isSelectJobClient()){
                    intent = new Intent(mChatActivity, JobDetailActivity.class);
                    LegoUtil.writeClientLog("chat", "postcard");
                }else{
                    intent = new Intent(mChatActivity, com.midavik.android.b.me.JobDetailActivity.class);
                    LegoUtil.writeClientLog("chat","post");
                }

                // Both screens get the same extras: the job id under "id" and ifFromMsg set to
                // true.
                intent.putExtra("id", imJobMessage.im_msg_job_id);
                intent.putExtra("ifFromMsg", true);

                mChatActivity.startActivity(intent);

            }
        });
        return mContentView;
    }

    @Override
    public void setDataForView() {
        if(imJobMessage != null){
            im_msg_job_container.setVisibility(View.VISIBLE);

            // An empty job name is replaced by a placeholder chosen by client type; the other four
            // fields are set as given, even when null or empty.
            if(TextUtils.isEmpty(imJobMessage.im_msg_job_jobname)){
                if(SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                    im_msg_job_jobname.setText("他的职位");
                }else{
                    im_msg_job_jobname.setText("我的职位");
                }
            }else{
                im_msg_job_jobname.setText(imJobMessage.im_msg_job_jobname);
            }
            im_msg_job_salary.setText(imJobMessage.im_msg_job_salary);
            im_msg_job_area.setText(imJobMessage.im_msg_job_area);
            im_msg_job_workage.setText(imJobMessage.im_msg_job_workage);
            im_msg_job_degree.setText(imJobMessage.im_msg_job_degree);

        }else{
            // With no job message stored, the whole card is hidden.
            im_msg_job_container.setVisibility(View.GONE);
        }
        super.setDataForView();
    }
}
