/*
 * Renders a chat message that carries a resume card. setIMMessage stores the incoming message when
 * it is an IMSendResumeMessage, initView inflates the card layout and looks up its child views,
 * and setDataForView fills them from the stored message. Tapping the card's message section opens
 * a different screen depending on the role stored through SelectClientInstance. imResumeMessage is
 * the state shared by setDataForView, checkIMView and the click handler, and only setIMMessage
 * assigns it. showExpect and showNoExpect switch between the expected-job and expected-salary rows
 * and a single no-expectation label.
 */
package com.midavik.android.common.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.msg.view.IMMessageView;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.im.message.IMSendResumeMessage;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.common.gmacs.msg.IMMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

public class IMSendResumeMessageView extends IMMessageView {

    private LinearLayout im_msg_resume_container;// 名片总布局
    private LinearLayout im_msg_resume_msg_container;// 名片左、中间部分布局
    private LinearLayout im_msg_resume_expect_job_container, im_msg_resume_expect_salary_container;// 期望职位和期望薪资

    /**
     * Assigned only in setIMMessage, so it keeps its earlier value (null at first) when a message
     * of another type is passed in.
     */
    IMSendResumeMessage imResumeMessage;
    // im_msg_resume_photo 头像
    private ImageView im_msg_resume_photo;
    // im_msg_resume_name 名字
    private TextView im_msg_resume_name;

    // im_msg_resume_sex 性别
    private ImageView im_msg_resume_sex;
    //im_msg_resume_expect_job 期望工作
    private TextView im_msg_resume_expect_job;
    // im_msg_resume_expect_salary 期望薪资
    private TextView im_msg_resume_expect_salary;
    // 没有期望
    private TextView im_msg_resume_no_expect;
    //im_msg_resume_job 当前职位
    private TextView im_msg_resume_job;
    //简历信息
    private TextView im_msg_resume_area;
    /**
     * Work age and degree are copied straight from the message, next to the area, with no fallback
     * text.
     */
    private TextView im_msg_resume_workage;
    private TextView im_msg_resume_degree;

    /**
     * Returns true only after a resume message has been stored and its mType equals the given
     * message's mType; before that it always returns false.
     */
    public boolean checkIMView(IMMessage message) {
        if (imResumeMessage != null) {
            return imResumeMessage.mType.equals(message.mType);
        }
        return false;
    }

    @Override
    protected void setIMMessage(IMMessage message) {
        // Other message types are ignored, leaving any previously stored resume message in place.
        if (message instanceof IMSendResumeMessage) {
            imResumeMessage = (IMSendResumeMessage) message;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // The inflated tree is stored in the inherited mContentView, which the view lookups below
        // and the return value both use.
        mContentView = inflater.inflate(R.layout.common_im_msg_resume_view, null);
        im_msg_resume_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_resume_container);
        im_msg_resume_msg_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_resume_msg_container);

        im_msg_resume_expect_job_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_resume_expect_job_container);
        im_msg_resume_expect_salary_container = (LinearLayout) mContentView.findViewById(R.id.im_msg_resume_expect_salary_container);

        im_msg_resume_name = (TextView) mContentView.findViewById(R.id.im_msg_resume_name);
        im_msg_resume_sex = (ImageView) mContentView.findViewById(R.id.im_msg_resume_sex);
        im_msg_resume_job = (TextView) mContentView.findViewById(R.id.im_msg_resume_job);

        // The expectation texts come from the "_suf" views inside the job and salary rows; the row
        // containers themselves are toggled by showExpect and showNoExpect.
        im_msg_resume_expect_job = (TextView) mContentView.findViewById(R.id.im_msg_resume_expect_job_suf);
        im_msg_resume_expect_salary = (TextView) mContentView.findViewById(R.id.im_msg_resume_expect_salary_suf);
        im_msg_resume_no_expect = (TextView) mContentView.findViewById(R.id.im_msg_resume_no_expect);
        im_msg_resume_photo = (ImageView) mContentView.findViewById(R.id.im_msg_resume_photo);

        im_msg_resume_area = (TextView) mContentView.findViewById(R.id.im_msg_resume_area);
        im_msg_resume_workage = (TextView) mContentView.findViewById(R.id.im_msg_resume_workage);
        im_msg_resume_degree = (TextView) mContentView.findViewById(R.id.im_msg_resume_degree);
        // Only the message section inside the card takes clicks, not the outer container.
        im_msg_resume_msg_container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                Intent intent = null;
                // isSelectJobClient reads the stored role on every call, so the role at tap time
                // picks the screen, not the role when the card was built.
                if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                    intent = new Intent(mChatActivity, MineResumeNormalEditActivity.class);
                    // The resume id is passed under "id" in both branches, and imResumeMessage is
                    // dereferenced here, so a click requires setIMMessage to have stored a resume
                    // message.
                    intent.putExtra("id", imResumeMessage.im_msg_resume_cvid);
                    LegoUtil.writeClientLog("chat", "cvcard");
                } else {
                    intent = new Intent(mChatActivity, ResumeDetailActivity.class);
                    // The source is set on the shared ResumeSingleton before the activity starts
                    // rather than passed as an extra.
                    ResumeSingleton.getInstance().setSource("4");
                    intent.putExtra("id", imResumeMessage.im_msg_resume_cvid);
                    // Only the detail screen gets the root source and the ifFromChat flag.
                    intent.putExtra("root_source", imResumeMessage.rootSource);
                    intent.putExtra("ifFromChat", true);
                    LegoUtil.writeClientLog("chat", "cvs");
                }
                mChatActivity.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return mContentView;
    }

    @Override
    public void setDataForView() {
        // With no resume message the whole card is set to GONE instead of showing the previous
        // contents.
        if (imResumeMessage != null) {
            im_msg_resume_container.setVisibility(View.VISIBLE);
            im_msg_resume_name.setText(imResumeMessage.im_msg_resume_name);
            int emptyImgResid;
            int failedImgResid;
            int loadingImgResid;
            // A sex value of 2 selects the woman drawables for the avatar placeholder, loading and
            // failure images and the sex icon; every other value, including 0, selects the man
            // drawables.
            if (imResumeMessage.im_msg_resume_sex == 2) {
                emptyImgResid = R.drawable.me_image_woman;
                loadingImgResid = R.drawable.me_image_woman;
                failedImgResid = R.drawable.me_image_woman;
                im_msg_resume_sex.setImageResource(R.drawable.resume_sex_woman);
            } else {
                emptyImgResid = R.drawable.me_image_man;
                loadingImgResid = R.drawable.me_image_man;
                failedImgResid = R.drawable.me_image_man;
                im_msg_resume_sex.setImageResource(R.drawable.resume_sex_man);
            }
            im_msg_resume_job.setText(imResumeMessage.im_msg_resume_job);
            String imMsResumeJob = imResumeMessage.im_msg_resume_expect_job;
            String imMsResumeExpectSalary = imResumeMessage.im_msg_resume_expect_salary;
            // Four cases: both values empty shows only the no-expectation label; otherwise both
            // rows show, and a missing side reads "尚未完善". For example, job "Sales" with a salary
            // that StrUtil.isEmptySalary treats as empty takes the second branch and shows "Sales"
            // and "尚未完善". Salary emptiness is decided by StrUtil.isEmptySalary, not by
            // TextUtils.isEmpty.
            if (TextUtils.isEmpty(imMsResumeJob) && StrUtil.isEmptySalary(imMsResumeExpectSalary)) {
                showNoExpect();
            } else if (StrUtil.isEmptySalary(imMsResumeExpectSalary) && !TextUtils.isEmpty(imMsResumeJob)) {
                showExpect();
                im_msg_resume_expect_job.setText(imMsResumeJob);
                im_msg_resume_expect_salary.setText("尚未完善");
            } else if (!StrUtil.isEmptySalary(imMsResumeExpectSalary) && TextUtils.isEmpty(imMsResumeJob)) {
                showExpect();
                im_msg_resume_expect_job.setText("尚未完善");
                im_msg_resume_expect_salary.setText(imMsResumeExpectSalary);
            } else {
                showExpect();
                im_msg_resume_expect_job.setText(imMsResumeJob);
                im_msg_resume_expect_salary.setText(imMsResumeExpectSalary);
            }
            // The avatar loads asynchronously through ImageLoader with rounded options, using the
            // drawables chosen above for an empty URL, while loading and on failure.
            ImageLoader.getInstance().displayImage(imResumeMessage.im_msg_resume_photo, im_msg_resume_photo, BitmapUtil.buildDisplayImageOptionsWithRound(emptyImgResid, loadingImgResid, failedImgResid));
            im_msg_resume_area.setText(imResumeMessage.im_msg_resume_area);
            im_msg_resume_workage.setText(imResumeMessage.im_msg_resume_workage);
            im_msg_resume_degree.setText(imResumeMessage.im_msg_resume_degree);
        } else {
            im_msg_resume_container.setVisibility(View.GONE);
        }
        // The base class update runs in both branches, whether the card is shown or hidden.
        super.setDataForView();
    }

    /**
     * Each of the two toggles sets all three visibilities, so the result does not depend on
     * whatever state the views were left in before.
     */
    public void showNoExpect() {
        im_msg_resume_no_expect.setVisibility(View.VISIBLE);
        im_msg_resume_expect_job_container.setVisibility(View.GONE);
        im_msg_resume_expect_salary_container.setVisibility(View.GONE);
    }

    public void showExpect() {
        im_msg_resume_no_expect.setVisibility(View.GONE);
        im_msg_resume_expect_job_container.setVisibility(View.VISIBLE);
        im_msg_resume_expect_salary_container.setVisibility(View.VISIBLE);
    }
}
