/*
 * Renders one merged chat message that carries job fields, resume fields and a greeting, and turns
 * taps on it into navigation, a resend or a resume-delivery request. The host binds the message
 * through setIMMessage. initView then inflates the layout, caches the shared containers and sends
 * every tap target to onClick. setDataForView fills the visible card, the avatars and the
 * send-state indicators. The view step and the data step each re-read the bound message and the
 * process-wide client selection, so both must agree between the two calls. Taps either open a job
 * or resume screen through the chat activity, open a resend dialog, or post a delivery request
 * whose reply code picks a toast or a resume picker.
 */
package com.midavik.android.common.im.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.midavik.android.b.me.JobDetailActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.im.message.IMMergeSendMessage;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.detail.DetailHintActivity;
import com.midavik.android.m.detail.JobDetailToResumeManager;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.GmacsUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Chat bubble for a merged job/resume message. One inflated layout holds six containers, numbered
 * 001 to 006 below. The direction (parentMsg.selfSend) and whether the job client is selected decide
 * which message container and which greeting container are visible. The job client maps to the C
 * layouts when sending and to the B layouts when receiving.
 */
public class IMMergaSendMessageView extends IMMessageView implements View.OnClickListener {
    /**
     * Fixed prefixes joined to message fields by string concatenation in the data methods, so a
     * null field shows as the prefix followed by the text null.
     */
    public static final String EXPCTJOB_STR = "期望工作:";
    public static final String JOBNAME_STR = "相关职位:";
    /**
     * Tip text for the ask-resume container. It is set only on the receive path with the job
     * client selected, and only when both ask ids are non-empty.
     */
    public static final String ASKRESUME_STR = "对方对你的简历很感兴趣，希望得到你的投递";
    public static final String RESUMENAME_STR = "相关简历:";
    /**
     * Compared with equals against the expected-salary field to choose the grey text colour; any
     * other value, null included, gets the red colour.
     */
    public static final String SALARY_STR = "尚未完善";
    /**
     * Gender values as compared against the user-info gender and the resume sex field; any other
     * value falls back to a default drawable.
     */
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;
    /**
     * Reply codes handled in deliveryResumeOld: 201 and 202 both lead to the resume picker, while
     * 105 only shows a toast.
     */
    private static final int DELIVERY_MORE_RESUME = 202;
    private static final int DELIVERY_MORE_INCOMPLETE_RESUME = 201;
    private static final int DELIVERY_NO_RESUME = 105;

    /**
     * The message bound by setIMMessage. It stays null until a message of this type arrives, and
     * initView dereferences it without a check, so binding must happen first.
     */
    IMMergeSendMessage imMergaSendMessage;
    /**
     * B端职位发出其他消息:001
     */
    private ImageView im_msg_bsend_merga_failed;
    private ProgressBar im_msg_bsend_merga_sending;

    private ImageView im_msg_bsend_merga_avatar;
    private TextView im_msg_bsend_merga_jobname;
    private TextView im_msg_bsend_merga_jobSalary;
    private TextView im_msg_bsend_merga_jobArea;
    private TextView im_msg_bsend_merga_jobYear;
    private TextView im_msg_bsend_merga_jobDegree;
    private TextView im_msg_bsend_merga_resumeName;

    /**
     * C端简历发出消息态:002
     */
    private ImageView im_msg_csend_merga_failed;
    private ProgressBar im_msg_csend_merga_sending;

    private ImageView im_msg_csend_merga_avatar;
    private TextView im_msg_csend_merga_resumeName;
    private TextView im_msg_csend_merga_resumeSex;
    private TextView im_msg_csend_merga_resumeJob;
    private TextView im_msg_csend_merga_resumeJobArea;
    private TextView im_msg_csend_merga_jobYear;
    private TextView im_msg_csend_merga_jobDegree;
    private TextView im_msg_csend_merga_resumeExpctJob;
    private TextView im_msg_csend_merga_resumeExpctSalary;
    private TextView im_msg_csend_merga_jobName;

    /**
     * 打招呼消息:003
     */
    private ImageView im_msg_send_phone_failed;
    private ProgressBar im_msg_send_phone_sending;

    private TextView im_msg_send_phone_text;
    private ImageView im_msg_send_phone_avatar;

    /**
     * B端职位接收消息:004(当C端接收B端发出的消息)
     */
    private ImageView im_msg_receiver_bsend_merga_failed;
    private ProgressBar im_msg_receiver_bsend_merga_sending;

    private ImageView im_msg_receiver_bsend_merga_avatar;
    private TextView im_msg_receiver_bsend_merga_jobname;
    private TextView im_msg_receiver_bsend_merga_jobSalary;
    private TextView im_msg_receiver_bsend_merga_jobArea;
    private TextView im_msg_receiver_bsend_merga_jobYear;
    private TextView im_msg_receiver_bsend_merga_jobDegree;
    private TextView im_msg_receiver_bsend_merga_resumeName;

    /**
     * C端简历接收消息:005(当B端接收C端发出的消息)
     */
    private ImageView im_msg_receiver_csend_merga_failed;
    private ProgressBar im_msg_receiver_csend_merga_sending;

    private ImageView im_msg_receiver_csend_merga_avatar;
    private TextView im_msg_receiver_csend_merga_resumeName;
    private TextView im_msg_receiver_csend_merga_resumeSex;
    private TextView im_msg_receiver_csend_merga_resumeJob;
    private TextView im_msg_receiver_csend_merga_resumeJobArea;
    private TextView im_msg_receiver_csend_merga_jobYear;
    private TextView im_msg_receiver_csend_merga_jobDegree;
    private TextView im_msg_receiver_csend_merga_resumeExpctJob;
    private TextView im_msg_receiver_csend_merga_resumeExpctSalary;
    private TextView im_msg_receiver_csend_merga_jobName;


    /**
     * 打招呼接收消息:006
     */
    private ImageView im_receiver_msg_send_phone_failed;
    private ProgressBar im_receiver_msg_send_phone_sending;

    private TextView im_receiver_msg_send_phone_text;
    private ImageView im_msg_receiver_msg_userimg;


    /**
     * Delivery button and tip inside the ask-resume container; the tip is looked up only by the
     * 004 view method.
     */
    private Button common_im_receiver_ask_resume_btn;
    private TextView common_im_receiver_ask_resume_tips;

    /**
     * Tap targets for the job and resume parts of each card; each one routes through onClick to a
     * detail or edit screen.
     */
    private LinearLayout im_msg_bsend_merga_resumecontainer;
    private LinearLayout im_msg_bsend_merga_jobcontainer;
    private LinearLayout im_msg_csend_merga_resumeContainer;
    private LinearLayout im_msg_csend_merga_jobContainer;
    private LinearLayout im_msg_receiver_bsend_merga_resumeContainer;
    private LinearLayout im_msg_receiver_bsend_merga_jobcontainer;
    private LinearLayout im_msg_receiver_csend_merga_resumeContainer;
    private LinearLayout im_msg_receiver_csend_merga_jobContainer;


    /**
     * Top-level containers toggled by setContainerShow; the last one holds the delivery button and
     * is shown only for B_RECEIVER_SEND.
     */
    private RelativeLayout im_msg_bsend_merga_container;
    private RelativeLayout im_msg_csend_merga_container;
    private RelativeLayout common_im_hellosend_container;
    private RelativeLayout im_msg_receiver_bsend_merga_container;
    private RelativeLayout im_msg_receiver_csend_merga_container;
    private RelativeLayout common_im_receiver_hellosend_container;
    private RelativeLayout common_im_receiver_ask_resume_container;


    private boolean mIsShowClickEvent = true;

    /**
     * Reports whether this bubble can be reused for msg: false while no message is bound,
     * otherwise true only when both type strings are equal.
     */
    public boolean checkIMView(IMMessage msg) {
        if (null != imMergaSendMessage) {
            return imMergaSendMessage.mType.equals(msg.mType);
        } else {
            return false;
        }
    }


    /**
     * Registers this view as the click listener for all six avatars, all six failed icons, the
     * eight job and resume containers and the delivery button. The fields must already be set by
     * initContainerView, or the first call throws a NullPointerException. Text views and spinners
     * get no listener.
     */
    public void initContainerListener() {
        im_msg_bsend_merga_avatar.setOnClickListener(this);
        im_msg_csend_merga_avatar.setOnClickListener(this);
        im_msg_send_phone_avatar.setOnClickListener(this);
        im_msg_receiver_bsend_merga_avatar.setOnClickListener(this);
        im_msg_receiver_csend_merga_avatar.setOnClickListener(this);
        im_msg_receiver_msg_userimg.setOnClickListener(this);
        im_msg_bsend_merga_failed.setOnClickListener(this);
        im_msg_csend_merga_failed.setOnClickListener(this);
        im_msg_send_phone_failed.setOnClickListener(this);
        im_msg_receiver_bsend_merga_failed.setOnClickListener(this);
        im_msg_receiver_csend_merga_failed.setOnClickListener(this);
        im_receiver_msg_send_phone_failed.setOnClickListener(this);

        im_msg_bsend_merga_resumecontainer.setOnClickListener(this);
        im_msg_bsend_merga_jobcontainer.setOnClickListener(this);
        im_msg_csend_merga_resumeContainer.setOnClickListener(this);
        im_msg_csend_merga_jobContainer.setOnClickListener(this);
        im_msg_receiver_bsend_merga_resumeContainer.setOnClickListener(this);
        im_msg_receiver_bsend_merga_jobcontainer.setOnClickListener(this);
        im_msg_receiver_csend_merga_resumeContainer.setOnClickListener(this);
        im_msg_receiver_csend_merga_jobContainer.setOnClickListener(this);

        common_im_receiver_ask_resume_btn.setOnClickListener(this);


    }

    /**
     * Inflates the merged layout into mContentView with no parent and caches the shared
     * containers, avatars, failed icons, spinners, job and resume containers and the delivery
     * button. The per-layout init methods later look several of these up again in the same
     * mContentView, which returns the same view objects.
     */
    public void initContainerView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.common_im_msg_merga_send_view, null);
        im_msg_bsend_merga_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_bsend_container);
        im_msg_csend_merga_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_csend_container);
        common_im_hellosend_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_hello_container);
        im_msg_receiver_bsend_merga_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_receiver_bsend_container);
        im_msg_receiver_csend_merga_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_receiver_csend_container);
        common_im_receiver_hellosend_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_receiver_hello_container);
        common_im_receiver_ask_resume_container = (RelativeLayout) mContentView.findViewById(R.id.common_im_receiver_ask_resume_container);


        im_msg_bsend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_bsend_merga_avatar);
        im_msg_csend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_csend_merga_avatar);
        im_msg_send_phone_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_avatar);
        im_msg_receiver_bsend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_avatar);
        im_msg_receiver_csend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_avatar);
        im_msg_receiver_msg_userimg = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_msg_userimg);


        im_msg_bsend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_bsend_merga_failed);
        im_msg_csend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_csend_merga_failed);
        im_msg_send_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_failed);
        im_msg_receiver_bsend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_failed);
        im_msg_receiver_csend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_failed);
        // The received greeting's failed icon and spinner use ids that differ from their field
        // names; onClick matches on the id, not on the field.
        im_receiver_msg_send_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_msg_state_failed);

        im_msg_bsend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_bsend_merga_sending);
        im_msg_csend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_csend_merga_sending);
        im_msg_send_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_send_phone_sending);
        im_msg_receiver_bsend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_bsend_receiver_merga_sending);
        im_msg_receiver_csend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_sending);
        im_receiver_msg_send_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_receiver_msg_state_sending);


        im_msg_bsend_merga_resumecontainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_bsend_merga_resumecontainer);
        im_msg_bsend_merga_jobcontainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_bsend_merga_jobcontainer);
        im_msg_csend_merga_resumeContainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_csend_merga_resumeContainer);
        im_msg_csend_merga_jobContainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_csend_merga_jobContainer);
        im_msg_receiver_bsend_merga_resumeContainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_resumeContainer);
        im_msg_receiver_bsend_merga_jobcontainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobcontainer);
        im_msg_receiver_csend_merga_resumeContainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeContainer);
        im_msg_receiver_csend_merga_jobContainer = (LinearLayout) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_jobContainer);
        // The delivery button carries the id matched by the im_msg_send_phone_send case in
        // onClick.
        common_im_receiver_ask_resume_btn = (Button) mContentView.findViewById(R.id.im_msg_send_phone_send);


    }

    //001
    private void initBSendView() {
        // Resolves the 001 card's views. The job and resume text views are found only here, so
        // initBSendData needs this method to have run first.
        im_msg_bsend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_bsend_merga_failed);
        im_msg_bsend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_bsend_merga_sending);
        im_msg_bsend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_bsend_merga_avatar);
        im_msg_bsend_merga_jobname = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_jobname);
        im_msg_bsend_merga_jobSalary = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_jobSalary);
        im_msg_bsend_merga_jobArea = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_jobArea);
        im_msg_bsend_merga_jobYear = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_jobYear);
        im_msg_bsend_merga_jobDegree = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_jobDegree);
        im_msg_bsend_merga_resumeName = (TextView) mContentView.findViewById(R.id.im_msg_bsend_merga_resumeName);

    }

    /**
     * Copies the job fields unchanged into the 001 card; only the resume name gets a label prefix.
     */
    private void initBSendData() {
        im_msg_bsend_merga_jobname.setText(imMergaSendMessage.im_msg_job_jobname);
        im_msg_bsend_merga_jobSalary.setText(imMergaSendMessage.im_msg_job_salary);
        im_msg_bsend_merga_jobArea.setText(imMergaSendMessage.im_msg_job_area);
        im_msg_bsend_merga_jobYear.setText(imMergaSendMessage.im_msg_job_workage);
        im_msg_bsend_merga_jobDegree.setText(imMergaSendMessage.im_msg_job_degree);
        im_msg_bsend_merga_resumeName.setText(RESUMENAME_STR + imMergaSendMessage.im_msg_resume_name);
    }

    //002
    private void initCSendView() {
        im_msg_csend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_csend_merga_failed);
        im_msg_csend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_csend_merga_sending);
        im_msg_csend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_csend_merga_avatar);
        im_msg_csend_merga_resumeName = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeName);
        im_msg_csend_merga_resumeSex = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeSex);
        im_msg_csend_merga_resumeJob = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeJob);
        im_msg_csend_merga_resumeJobArea = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeJobArea);
        im_msg_csend_merga_jobYear = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_jobYear);
        im_msg_csend_merga_jobDegree = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_jobDegree);
        im_msg_csend_merga_resumeExpctJob = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeExpctJob);
        im_msg_csend_merga_resumeExpctSalary = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_resumeExpctSalary);
        im_msg_csend_merga_jobName = (TextView) mContentView.findViewById(R.id.im_msg_csend_merga_jobName);
    }

    private void initCSendData() {
        im_msg_csend_merga_resumeName.setText(imMergaSendMessage.im_msg_resume_name);
        // The sex field becomes a background drawable rather than text, through convertSex; for
        // example 2 gives the girl icon and 0 gives the boy icon.
        im_msg_csend_merga_resumeSex.setBackgroundResource(convertSex(imMergaSendMessage.im_msg_resume_sex));
        im_msg_csend_merga_resumeJob.setText(imMergaSendMessage.im_msg_resume_job);
        im_msg_csend_merga_resumeJobArea.setText(imMergaSendMessage.im_msg_resume_area);
        im_msg_csend_merga_jobYear.setText(imMergaSendMessage.im_msg_resume_workage);
        im_msg_csend_merga_jobDegree.setText(imMergaSendMessage.im_msg_resume_degree);
        im_msg_csend_merga_resumeExpctJob.setText(EXPCTJOB_STR + imMergaSendMessage.im_msg_resume_expect_job);
        // Example: a salary equal to SALARY_STR is the placeholder and is shown in grey #888888,
        // while a value such as 8000 is shown in #FF5A5A.
        if (SALARY_STR.equals(imMergaSendMessage.im_msg_resume_expect_salary)) {
            im_msg_csend_merga_resumeExpctSalary.setTextColor(Color.parseColor("#888888"));
        } else {
            im_msg_csend_merga_resumeExpctSalary.setTextColor(Color.parseColor("#FF5A5A"));
        }
        im_msg_csend_merga_resumeExpctSalary.setText(imMergaSendMessage.im_msg_resume_expect_salary);
        // On a resume card the job name carries the JOBNAME_STR prefix, while the 001 and 004
        // cards show it bare.
        im_msg_csend_merga_jobName.setText(JOBNAME_STR + imMergaSendMessage.im_msg_job_jobname);

    }


    //003
    private void initSendHelloview() {
        // Looks up the 003 greeting views. Every send path calls this, so the greeting text view
        // exists before initSendHelloData.
        im_msg_send_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_failed);
        im_msg_send_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_send_phone_sending);

        im_msg_send_phone_text = (TextView) mContentView.findViewById(R.id.im_msg_send_phone_text);
        im_msg_send_phone_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_send_phone_avatar);
    }

    private void initSendHelloData() {
        im_msg_send_phone_text.setText(imMergaSendMessage.im_msg_helloTip);
    }

    //004
    private void initBReceiverSendView() {
        // Resolves the 004 card plus the ask-resume tip. The tip is looked up only here, so
        // initSendReceiverAskData depends on this path.
        im_msg_receiver_bsend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_failed);
        im_msg_receiver_bsend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_bsend_receiver_merga_sending);
        im_msg_receiver_bsend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_avatar);
        im_msg_receiver_bsend_merga_jobname = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobname);
        im_msg_receiver_bsend_merga_jobSalary = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobSalary);
        im_msg_receiver_bsend_merga_jobArea = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobArea);
        im_msg_receiver_bsend_merga_jobYear = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobYear);
        im_msg_receiver_bsend_merga_jobDegree = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_jobDegree);
        im_msg_receiver_bsend_merga_resumeName = (TextView) mContentView.findViewById(R.id.im_msg_receiver_bsend_merga_resumeName);
        common_im_receiver_ask_resume_tips = (TextView) mContentView.findViewById(R.id.im_msg_send_phone_tip);

    }

    private void initBReceiverSendData() {
        im_msg_receiver_bsend_merga_jobname.setText(imMergaSendMessage.im_msg_job_jobname);
        im_msg_receiver_bsend_merga_jobSalary.setText(imMergaSendMessage.im_msg_job_salary);
        im_msg_receiver_bsend_merga_jobArea.setText(imMergaSendMessage.im_msg_job_area);
        im_msg_receiver_bsend_merga_jobYear.setText(imMergaSendMessage.im_msg_job_workage);
        im_msg_receiver_bsend_merga_jobDegree.setText(imMergaSendMessage.im_msg_job_degree);
        im_msg_receiver_bsend_merga_resumeName.setText(RESUMENAME_STR + imMergaSendMessage.im_msg_resume_name);

        // setContainerShow has already made the ask-resume container visible for this style, so
        // this check can only hide it. A null or empty value in either ask id hides it; only when
        // both are non-empty is the tip text set.
        if (TextUtils.isEmpty(imMergaSendMessage.im_msg_ask_resume_comid) || TextUtils.isEmpty(imMergaSendMessage.im_msg_ask_resume_buid)) {
            common_im_receiver_ask_resume_container.setVisibility(View.GONE);
        } else {
            initSendReceiverAskData();

        }


    }


    //005
    private void initCReceiverSendView() {
        // Resolves the 005 card's views, the receive-side counterpart of 002 with the same fields.
        im_msg_receiver_csend_merga_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_failed);
        im_msg_receiver_csend_merga_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_sending);
        im_msg_receiver_csend_merga_avatar = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_avatar);
        im_msg_receiver_csend_merga_resumeName = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeName);
        im_msg_receiver_csend_merga_resumeSex = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeSex);
        im_msg_receiver_csend_merga_resumeJob = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeJob);
        im_msg_receiver_csend_merga_resumeJobArea = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeJobArea);
        im_msg_receiver_csend_merga_jobYear = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_jobYear);
        im_msg_receiver_csend_merga_jobDegree = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_jobDegree);
        im_msg_receiver_csend_merga_resumeExpctJob = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeExpctJob);
        im_msg_receiver_csend_merga_resumeExpctSalary = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_resumeExpctSalary);
        im_msg_receiver_csend_merga_jobName = (TextView) mContentView.findViewById(R.id.im_msg_receiver_csend_merga_jobName);
    }

    private void initCReceiverSendData() {
        im_msg_receiver_csend_merga_resumeName.setText(imMergaSendMessage.im_msg_resume_name);
        im_msg_receiver_csend_merga_resumeSex.setBackgroundResource(convertSex(imMergaSendMessage.im_msg_resume_sex));
        im_msg_receiver_csend_merga_resumeJob.setText(imMergaSendMessage.im_msg_resume_job);
        im_msg_receiver_csend_merga_resumeJobArea.setText(imMergaSendMessage.im_msg_resume_area);
        im_msg_receiver_csend_merga_jobYear.setText(imMergaSendMessage.im_msg_resume_workage);
        im_msg_receiver_csend_merga_jobDegree.setText(imMergaSendMessage.im_msg_resume_degree);
        im_msg_receiver_csend_merga_resumeExpctJob.setText(EXPCTJOB_STR + imMergaSendMessage.im_msg_resume_expect_job);
        // Same salary colouring rule as the 002 card: grey for the placeholder, red for anything
        // else.
        if (SALARY_STR.equals(imMergaSendMessage.im_msg_resume_expect_salary)) {
            im_msg_receiver_csend_merga_resumeExpctSalary.setTextColor(Color.parseColor("#888888"));
        } else {
            im_msg_receiver_csend_merga_resumeExpctSalary.setTextColor(Color.parseColor("#FF5A5A"));
        }
        im_msg_receiver_csend_merga_resumeExpctSalary.setText(imMergaSendMessage.im_msg_resume_expect_salary);
        im_msg_receiver_csend_merga_jobName.setText(JOBNAME_STR + imMergaSendMessage.im_msg_job_jobname);
    }

    //006
    private void initSendReceiverHelloview() {
        // Looks up the 006 greeting views, which both receive styles use.
        im_receiver_msg_send_phone_failed = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_msg_state_failed);
        im_receiver_msg_send_phone_sending = (ProgressBar) mContentView.findViewById(R.id.im_msg_receiver_msg_state_sending);
        im_receiver_msg_send_phone_text = (TextView) mContentView.findViewById(R.id.im_msg_receiver_msg_hellotv);
        im_msg_receiver_msg_userimg = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_msg_userimg);
    }

    private void initSendReceiverHelloData() {
        im_receiver_msg_send_phone_text.setText(imMergaSendMessage.im_msg_helloTip);
    }

    /**
     * Only sets the tip text; visibility is left to setContainerShow and to the empty-id check in
     * initBReceiverSendData.
     */
    private void initSendReceiverAskData() {
        common_im_receiver_ask_resume_tips.setText(ASKRESUME_STR);
    }

    /**
     * Picks the placeholder for the other party's avatar. It stays company_default_image when the
     * job client is selected. Otherwise it follows the other user's gender: 2 gives
     * me_image_woman, 1 gives me_image_man, and other values keep the company image. Any
     * exception, such as one from getotherUserInfo, is swallowed and the company image is
     * returned.
     */
    public int setReceiverDefaultImg() {
        int defImgId = R.drawable.company_default_image;
        try {
            if (!SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                if (mChatActivity.getotherUserInfo().getGender() == SEX_GIRL) {
                    defImgId = R.drawable.me_image_woman;

                } else if (mChatActivity.getotherUserInfo().getGender() == SEX_BOY) {
                    defImgId = R.drawable.me_image_man;
                }
            }
        } catch (Exception e) {

        }
        return defImgId;
    }

    /**
     * Maps a resume sex value to a drawable. Only 2 yields gender_girl; every other value,
     * including 0 or negative numbers, yields gender_boy.
     */
    private int convertSex(int sex) {
        int defImgId = R.drawable.gender_boy;
        switch (sex) {
            case SEX_GIRL:
                defImgId = R.drawable.gender_girl;
                break;
            case SEX_BOY:
                defImgId = R.drawable.gender_boy;
                break;
        }
        return defImgId;
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        // Order matters: the containers must be found before listeners are attached, and both
        // steps must finish before the style switch, which toggles those containers.
        initContainerView(inflater);
        initContainerListener();
        // Reads the bound message without a null check, so the host must have called setIMMessage
        // with an IMMergeSendMessage before initView.
        if (imMergaSendMessage.parentMsg.selfSend) {
            isSelfSendMsg();
        } else {
            noSelfSendMsg();
        }

        return mContentView;
    }

    /**
     * The four layouts a bubble can take; each value fixes which message container and which
     * greeting container setContainerShow leaves visible.
     */
    enum ViewShowStyle {
        B_SEND, C_SEND, B_RECEIVER_SEND, C_RECEIVER_SEND
    }

    ;


    /**
     * Chooses the send-side card. With the job client selected it uses C_SEND and the 002 views,
     * otherwise B_SEND and the 001 views; the 003 greeting is resolved in both cases.
     */
    public void isSelfSendMsg() {
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            setContainerShow(ViewShowStyle.C_SEND);
            initCSendView();
        } else {
            setContainerShow(ViewShowStyle.B_SEND);
            initBSendView();
        }
        initSendHelloview();
    }

    /**
     * Fills whichever card isSelfSendMsg resolved. It re-reads the client selection, so both calls
     * must see the same selection, or the other card's text views may still be null.
     */
    public void isSelfSendMsgData() {
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            initCSendData();
        } else {
            initBSendData();
        }
        initSendHelloData();

    }

    /**
     * Receive-side counterpart. With the job client selected it uses B_RECEIVER_SEND and the 004
     * views, otherwise C_RECEIVER_SEND and the 005 views, and it resolves the 006 greeting in both
     * cases.
     */
    public void noSelfSendMsg() {

        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            setContainerShow(ViewShowStyle.B_RECEIVER_SEND);
            initBReceiverSendView();
        } else {
            setContainerShow(ViewShowStyle.C_RECEIVER_SEND);
            initCReceiverSendView();
        }
        initSendReceiverHelloview();
    }

    /**
     * Must follow noSelfSendMsg, because the 004 data step may hide the ask-resume container that
     * setContainerShow has just made visible.
     */
    public void noSelfSendMsgData() {
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            initBReceiverSendData();
        } else {
            initCReceiverSendData();
        }
        initSendReceiverHelloData();

    }

    @Override
    public void onClick(View v) {

        // Routes taps by view id. The same screen helpers serve mirrored cards, so the job part of
        // a received 004 card opens the same job detail as the job part of a sent 002 card.
        switch (v.getId()) {

            // Every avatar goes to setAvatarOnclick, which picks its target from the message
            // direction and the client selection, not from which avatar was tapped.
            case R.id.im_msg_bsend_merga_avatar:
            case R.id.im_msg_csend_merga_avatar:
            case R.id.im_msg_send_phone_avatar:
            case R.id.im_msg_receiver_bsend_merga_avatar:
            case R.id.im_msg_receiver_csend_merga_avatar:
            case R.id.im_msg_receiver_msg_userimg:
                setAvatarOnclick();
                break;

            // Any failed icon opens the resend dialog for this message.
            case R.id.im_msg_bsend_merga_failed:
            case R.id.im_msg_csend_merga_failed:
            case R.id.im_msg_send_phone_failed:
            case R.id.im_msg_receiver_bsend_merga_failed:
            case R.id.im_msg_receiver_csend_merga_failed:
            case R.id.im_msg_receiver_msg_state_failed:
                setSendMsgFailedOnclick();
                break;

            case R.id.im_msg_bsend_merga_jobcontainer:
                startBJobDetailActivity();
                break;

            case R.id.im_msg_bsend_merga_resumecontainer:
                startBResumeDetailActivity();
                break;

            case R.id.im_msg_csend_merga_resumeContainer:
                startCResumeEditActivity();
                break;

            case R.id.im_msg_csend_merga_jobContainer:
                startCJobDetailActivity();
                break;

            // Delivery button: posts a delivery for the message's job id and the ask company id.
            case R.id.im_msg_send_phone_send:
                deliveryResumeOld(imMergaSendMessage.im_msg_job_id, imMergaSendMessage.im_msg_ask_resume_comid);
                break;

            // Received job card: it opens the same job detail and resume editor as the sent 002
            // card, while the received 005 card mirrors the 001 card.
            case R.id.im_msg_receiver_bsend_merga_jobcontainer:
                startCJobDetailActivity();
                break;

            case R.id.im_msg_receiver_bsend_merga_resumeContainer:
                startCResumeEditActivity();
                break;

            case R.id.im_msg_receiver_csend_merga_resumeContainer:
                startBResumeDetailActivity();
                break;

            case R.id.im_msg_receiver_csend_merga_jobContainer:
                startBJobDetailActivity();
                break;

        }
        // The superclass handler runs after the switch for every tapped view, whether or not a
        // case matched.
        super.onClick(v);
    }

    /**
     * Sends a delivery request for the current user with the given job and company ids and handles
     * the reply in the callback. Both outcomes close the progress dialog first. A reply code of 0
     * or 105, or any unlisted code, only toasts the reply's message. A code of 201 or 202 parses
     * the resume list and, when the list is non-empty, opens the picker screen.
     */
    public void deliveryResumeOld(final String jobid, final String comid) {
        ApiUtils.getMyApiService()
                .delvierResumeOld(UserInstance.getUserInstance().getuId(), jobid, comid, 3)
                .enqueue(new MidaVikCallBack<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        DialogUtil.closeProgress();
                        try {
                            // The body is parsed twice: here as a JSONObject for code and msg, and
                            // below with fastjson into ResumeMiniListBean for the resume list.
                            JSONObject object = new JSONObject(response.body());
                            // A missing code reads as -1 and a missing msg as the fixed fallback
                            // text, so an empty object ends in the final else branch and toasts
                            // that fallback.
                            int code = object.optInt("code", -1);
                            String msg = object.optString("msg", "网络不太好");

                            if (code == 0) {
                                ToastUtil.showShortToast(msg);
                            } else if (code == DELIVERY_MORE_INCOMPLETE_RESUME || code == DELIVERY_MORE_RESUME) {
                                // several resumes available: let the user pick one to deliver
                                ResumeMiniListBean data = JSON.parseObject(response.body(), ResumeMiniListBean.class);
                                // A null or empty list shows nothing at all, neither a toast nor a
                                // screen.
                                if (null != data.data && data.data.size() > 0) {
                                    JobDetailToResumeManager.sortResumeType(data.data);
                                    // The picker receives the job id, the company id and the
                                    // source type chat. It is started for a result with request
                                    // code 200, which comes back to the chat activity.
                                    Intent intent = new Intent(mChatActivity, DetailHintActivity.class);
                                    intent.putExtra("jobid", jobid);
                                    intent.putExtra("comid", comid);
                                    intent.putExtra("type", "chat");
                                    if (null != mChatActivity) {
                                        mChatActivity.startActivityForResult(intent, 200);
                                    }

                                }
                            } else if (code == DELIVERY_NO_RESUME) {
                                ToastUtil.showShortToast(msg);
                            } else {
                                ToastUtil.showShortToast(msg);
                            }
                        } catch (JSONException e) {

                            // A body that is not valid JSON is logged, reported to the crash
                            // service as a caught exception, and answered with the fallback toast.
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                            ToastUtil.showShortToast("网络不太好");
                        }
                    }

                    @Override
                    public void onFail(Call<String> call, Throwable throwable) {
                        // On a network failure the progress dialog is closed and the fallback
                        // toast is shown.
                        DialogUtil.closeProgress();
                        ToastUtil.showShortToast("网络不太好");
                    }
                });
    }


    private void setSendMsgFailedOnclick() {

        // The builder is final so that the anonymous listener can dismiss it.
        final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 3);
        GmacsDialog dialog = builder.initDialog("发送失败，请重试", "重发",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming resends the underlying message through the chat activity and
                        // at once switches all six indicators to the sending spinner.
                        mChatActivity.reSendMsg(imMergaSendMessage.parentMsg.msg);
                        setSendState(View.GONE, View.VISIBLE);
                        builder.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void setAvatarOnclick() {
        // Avatar target by case. A sent message with the job client selected opens the user's own
        // resume editor; a sent message otherwise opens the job detail by the other user's id. A
        // received message with the job client selected opens the job screen for the other user;
        // otherwise it opens the resume detail for the other user.
        if (imMergaSendMessage.parentMsg.selfSend) {
            if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                startAvatarCResumeEditActivity();
            } else {
                startAvatarBJobDetailActivity();
            }

        } else {
            if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                startAvatarCJobActivity();
            } else {
                startAvatarBresumeActivity();
            }
        }

    }


    /**
     * Opens the resume editor for the resume id carried in the message.
     */
    private void startCResumeEditActivity() {
        Intent intent = new Intent(mChatActivity, MineResumeNormalEditActivity.class);
        intent.putExtra("id", imMergaSendMessage.im_msg_resume_cvid);
        mChatActivity.startActivity(intent);
    }

    /**
     * Uses the job detail screen from the detail package, marked ifFromMsg, for the message's job
     * id. This is a different screen from the JobDetailActivity imported from the b.me package,
     * which startBJobDetailActivity uses.
     */
    private void startCJobDetailActivity() {
        Intent intent = new Intent(mChatActivity, com.midavik.android.m.detail.JobDetailActivity.class);
        intent.putExtra("id", imMergaSendMessage.im_msg_job_id);
        intent.putExtra("ifFromMsg", true);
        mChatActivity.startActivity(intent);
    }

    private void startBResumeDetailActivity() {
        Intent intent = new Intent(mChatActivity, ResumeDetailActivity.class);
        // Sets the shared source value on the singleton to 4 before launch, while the avatar paths
        // set it to 3.
        ResumeSingleton.getInstance().setSource("4");
        intent.putExtra("id", imMergaSendMessage.im_msg_resume_cvid);
        intent.putExtra("root_source", imMergaSendMessage.rootSource);
        intent.putExtra("ifFromChat", true);
        mChatActivity.startActivity(intent);
    }

    private void startBJobDetailActivity() {
        Intent intent = new Intent(mChatActivity, JobDetailActivity.class);
        intent.putExtra("id", imMergaSendMessage.im_msg_job_id);
        mChatActivity.startActivity(intent);
    }

    /**
     * Opens the editor without a resume id, passing the current user's id as uid and the other
     * party's id as toid.
     */
    private void startAvatarCResumeEditActivity() {
        Intent intent = new Intent(mChatActivity, MineResumeNormalEditActivity.class);
        String formName = GmacsUser.getInstance().getUserId();
        String curName = imMergaSendMessage.parentMsg.msg.getTalkOtherUserInfo().mUserId;
        intent.putExtra("uid", formName);
        intent.putExtra("toid", curName);
        ResumeSingleton.getInstance().setSource("3");
        mChatActivity.startActivity(intent);
    }

    private void startAvatarCJobActivity() {
        Intent intent = new Intent(mChatActivity, com.midavik.android.m.detail.JobDetailActivity.class);
        String formName = GmacsUser.getInstance().getUserId();
        String curName = imMergaSendMessage.parentMsg.msg.getTalkOtherUserInfo().mUserId;
        intent.putExtra("uid", formName);
        intent.putExtra("toid", curName);
        intent.putExtra("ifFromMsg", true);
        mChatActivity.startActivity(intent);
    }

    /**
     * Identifies the job screen by the other party's id under the cuserid key instead of by a job
     * id.
     */
    private void startAvatarBJobDetailActivity() {
        Intent intent = new Intent(mChatActivity, JobDetailActivity.class);
        intent.putExtra("cuserid", imMergaSendMessage.parentMsg.msg.getTalkOtherUserInfo().mUserId);
        mChatActivity.startActivity(intent);
    }

    /**
     * Opens the resume detail by the other party's id under cuid, with the source set to 3 as in
     * the own-resume avatar path.
     */
    private void startAvatarBresumeActivity() {
        Intent intent = new Intent(mChatActivity, ResumeDetailActivity.class);
        intent.putExtra("cuid", imMergaSendMessage.parentMsg.msg.getTalkOtherUserInfo().mUserId);
        ResumeSingleton.getInstance().setSource("3");
        mChatActivity.startActivity(intent);
    }


    @Override
    public void setDataForView() {
        // Without a bound message only the superclass runs. The style switch is repeated here, so
        // a reused bubble gets the containers for the current message.
        if (imMergaSendMessage != null) {
            if (imMergaSendMessage.parentMsg.selfSend) {
                // All three send-side avatars are loaded, even though only one card and the
                // greeting are visible.
                setUserImgs();
                isSelfSendMsg();
                isSelfSendMsgData();
                // If the message is in none of the three states, the indicators keep whatever they
                // showed before.
                if (imMergaSendMessage.parentMsg.isSending()) {
                    setSendState(View.GONE, View.VISIBLE);
                } else if (imMergaSendMessage.parentMsg.isSendFailed()) {
                    setSendState(View.VISIBLE, View.GONE);
                } else if (imMergaSendMessage.parentMsg.isSent()) {
                    setSendState(View.GONE, View.GONE);
                }
            } else {
                // The receive path does not touch the send-state indicators here.
                setReceiverUserImgs();
                noSelfSendMsg();
                noSelfSendMsgData();

            }

        }
        super.setDataForView();
    }


    /**
     * Loads the current user's avatar into the three send-side avatar views, passing the
     * placeholder from setUserDefaultImg for all three image-option slots.
     */
    private void setUserImgs() {
        int defImgId = setUserDefaultImg();
        ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar, im_msg_bsend_merga_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
        ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar, im_msg_csend_merga_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
        ImageLoader.getInstance().displayImage(Gmacs.getInstance().getUserInfo().avatar, im_msg_send_phone_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
    }

    private void setReceiverUserImgs() {
        // A failure anywhere in this block, such as getotherUserInfo throwing, is swallowed and
        // leaves the remaining avatars as they were.
        int defImgId = setReceiverDefaultImg();
        try {
            ImageLoader.getInstance().displayImage(mChatActivity.getotherUserInfo().getAvatar(), im_msg_receiver_bsend_merga_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
            ImageLoader.getInstance().displayImage(mChatActivity.getotherUserInfo().getAvatar(), im_msg_receiver_csend_merga_avatar, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
            ImageLoader.getInstance().displayImage(mChatActivity.getotherUserInfo().getAvatar(), im_msg_receiver_msg_userimg, BitmapUtil.buildDisplayImageOptionsWithRound(defImgId, defImgId, defImgId));
        } catch (Exception e) {

        }

    }

    /**
     * Applies one visibility to all six failed icons and another to all six spinners, hidden cards
     * included; for example GONE, VISIBLE shows the spinner in every card.
     */
    final void setSendState(int failedVisible, int sendingVisible) {
        im_msg_bsend_merga_failed.setVisibility(failedVisible);
        im_msg_csend_merga_failed.setVisibility(failedVisible);
        im_msg_send_phone_failed.setVisibility(failedVisible);
        im_msg_receiver_bsend_merga_failed.setVisibility(failedVisible);
        im_msg_receiver_csend_merga_failed.setVisibility(failedVisible);
        im_receiver_msg_send_phone_failed.setVisibility(failedVisible);

        im_msg_bsend_merga_sending.setVisibility(sendingVisible);
        im_msg_csend_merga_sending.setVisibility(sendingVisible);
        im_msg_send_phone_sending.setVisibility(sendingVisible);
        im_msg_receiver_bsend_merga_sending.setVisibility(sendingVisible);
        im_msg_receiver_csend_merga_sending.setVisibility(sendingVisible);
        im_receiver_msg_send_phone_sending.setVisibility(sendingVisible);
    }

    @Override
    protected void setIMMessage(IMMessage msg) {
        // Other message types are ignored, so any message bound earlier stays in place.
        if (msg instanceof IMMergeSendMessage) {
            imMergaSendMessage = (IMMergeSendMessage) msg;
        }
    }

    /**
     * Each style leaves exactly one message container and one greeting container visible and hides
     * the rest; the ask-resume container is visible only for B_RECEIVER_SEND.
     */
    public void setContainerShow(ViewShowStyle viewShowStyle) {
        switch (viewShowStyle) {
            case B_SEND:
                im_msg_bsend_merga_container.setVisibility(View.VISIBLE);
                im_msg_csend_merga_container.setVisibility(View.GONE);
                common_im_hellosend_container.setVisibility(View.VISIBLE);
                im_msg_receiver_bsend_merga_container.setVisibility(View.GONE);
                im_msg_receiver_csend_merga_container.setVisibility(View.GONE);
                common_im_receiver_hellosend_container.setVisibility(View.GONE);
                common_im_receiver_ask_resume_container.setVisibility(View.GONE);
                break;
            case C_SEND:
                im_msg_bsend_merga_container.setVisibility(View.GONE);
                im_msg_csend_merga_container.setVisibility(View.VISIBLE);
                common_im_hellosend_container.setVisibility(View.VISIBLE);
                im_msg_receiver_bsend_merga_container.setVisibility(View.GONE);
                im_msg_receiver_csend_merga_container.setVisibility(View.GONE);
                common_im_receiver_hellosend_container.setVisibility(View.GONE);
                common_im_receiver_ask_resume_container.setVisibility(View.GONE);
                break;
            case B_RECEIVER_SEND:
                im_msg_bsend_merga_container.setVisibility(View.GONE);
                im_msg_csend_merga_container.setVisibility(View.GONE);
                common_im_hellosend_container.setVisibility(View.GONE);
                im_msg_receiver_bsend_merga_container.setVisibility(View.VISIBLE);
                im_msg_receiver_csend_merga_container.setVisibility(View.GONE);
                common_im_receiver_hellosend_container.setVisibility(View.VISIBLE);
                // Made visible here; initBReceiverSendData may hide it again when an ask id is
                // missing.
                common_im_receiver_ask_resume_container.setVisibility(View.VISIBLE);
                break;
            case C_RECEIVER_SEND:
                im_msg_bsend_merga_container.setVisibility(View.GONE);
                im_msg_csend_merga_container.setVisibility(View.GONE);
                common_im_hellosend_container.setVisibility(View.GONE);
                im_msg_receiver_bsend_merga_container.setVisibility(View.GONE);
                im_msg_receiver_csend_merga_container.setVisibility(View.VISIBLE);
                common_im_receiver_hellosend_container.setVisibility(View.VISIBLE);
                common_im_receiver_ask_resume_container.setVisibility(View.GONE);

        }
    }


    /**
     * Placeholder for the current user's own avatar. It is company_default_image unless the job
     * client is selected, in which case gender 2 gives me_image_woman and 1 gives me_image_man.
     */
    public int setUserDefaultImg() {
        int defImgId = R.drawable.company_default_image;
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            if (Gmacs.getInstance().getUserInfo().gender == SEX_GIRL) {
                defImgId = R.drawable.me_image_woman;

            } else if (Gmacs.getInstance().getUserInfo().gender == SEX_BOY) {
                defImgId = R.drawable.me_image_man;

            }
        }

        return defImgId;
    }
}
