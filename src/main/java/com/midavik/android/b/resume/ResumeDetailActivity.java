/*
 * Shows one resume to an employer and routes every button to ResumeDetailPresenter, which answers
 * through the IResumeDetailView methods below. onCreate reads the ids from the intent and the list
 * source from ResumeSingleton, wires the buttons, then starts loading through the same listener
 * that is registered for reload. Loaded data is kept in dataBean and reused by toChat, and a
 * contact lookup ends in a full reload. Marking a resume unsuitable or suitable for interview
 * finishes with result code 2 or 3 and the resume id in the cvId extra. While the presenter has
 * set the unhandled flag, back asks first.
 */
package com.midavik.android.b.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import java.lang.ref.WeakReference;

/**
 * 简历详情：查看联系方式、下载简历（消耗简历点）、标记不合适、发起沟通、拨打客服
 */
public class ResumeDetailActivity extends NewActionBarActivity implements IResumeDetailView {

    /**
     * cvid may be missing from the intent; setNormalDataState then fills it from the loaded
     * resume. source decides which buttons show and is passed on to the chat screen.
     */
    String cvid, cuserid, unid, source;
    /**
     * Nullable; every job field taken from it falls back to an empty string in toChat.
     */
    JobManagerBean jobManagerBean;
    ResumeDetailPresenter presenter;
    /**
     * Read once in onCreate, so a value saved later is not seen until the screen is opened again.
     */
    boolean isFirstCommunicate;
    PopupWindow guidePopgupWindow;
    /**
     * Null until setNormalDataState runs, which makes toChat do nothing before the first
     * successful load.
     */
    private ResumeDetailBeanData.DataBean dataBean;
    /**
     * Set by showUnhandleResume and cleared by setResumeUnHandle. While it is true, back shows a
     * dialog instead of leaving.
     */
    private boolean unhandled;
    private TextView nameTv, infoTv, expectTv, contactTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cvid = getIntent().getStringExtra("id");
        cuserid = getIntent().getStringExtra("cuid");
        unid = getIntent().getStringExtra("unid");
        jobManagerBean = (JobManagerBean) getIntent().getSerializableExtra("jobManagerBean");
        source = ResumeSingleton.getInstance().source;
        isFirstCommunicate = SPUtil.getIsFirstCommunicate();
        presenter = new ResumeDetailPresenter(this);

        nameTv = (TextView) findViewById(R.id.resumedetail_name_tv);
        infoTv = (TextView) findViewById(R.id.resumedetail_info_tv);
        expectTv = (TextView) findViewById(R.id.resumedetail_expect_tv);
        contactTv = (TextView) findViewById(R.id.resumedetail_contact_tv);
        contactTv.setOnTouchListener(new MobileTouchListener(this));
        setBackOnClickListener(new BackClickListener(this));
        // The right action bar text is the call label from getEditResId, so this handler belongs
        // to that button.
        setEditOnClickListener(new DialClickListener(this));
        findViewById(R.id.resumedetail_points_tv).setOnClickListener(new RespointClickListener(this));
        findViewById(R.id.resumedetail_download_btn).setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.resumedetail_suit_btn).setOnClickListener(new Download3ClickListener(this));
        findViewById(R.id.resumedetail_unsuit_btn).setOnClickListener(new Download4ClickListener(this));
        findViewById(R.id.resumedetail_contact_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cvid is read at click time, so after a load it carries the id filled in by
                // setNormalDataState even when the intent had none.
                presenter.lookContact(cvid);
            }
        });
        findViewById(R.id.resumedetail_nogood_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only from the dialog's confirm listener, not directly from this
                // click.
                DialogUtil.showTwoButtonDialog(ResumeDetailActivity.this, getString(R.string.b_resume_nogood_tip), getString(R.string.b_cancel),
                        getString(R.string.b_ok), new DialogCancelClickListener(ResumeDetailActivity.this), new DialogConfirmClickListener(ResumeDetailActivity.this));
            }
        });
        findViewById(R.id.resumedetail_chat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a first chat the confirm dialog comes before toChat; later chats open it
                // directly.
                if (isFirstCommunicate) {
                    DialogUtil.showTwoButtonDialog(ResumeDetailActivity.this, getString(R.string.b_resume_first_chat), getString(R.string.b_cancel),
                            getString(R.string.b_ok), new CancelClickListener(ResumeDetailActivity.this), new ConcernClickListener(ResumeDetailActivity.this));
                } else {
                    toChat();
                }
            }
        });
        // Both checks call equals on the constant, so a null source hides both the download
        // container and the no-good button. A source that matches neither constant hides both too.
        findViewById(R.id.resumedetail_download_container).setVisibility(ResumeSingleton.SOURCE_DOWNLOAD.equals(source) ? View.VISIBLE : View.GONE);
        findViewById(R.id.resumedetail_nogood_btn).setVisibility(ResumeSingleton.SOURCE_DELIVERY.equals(source) ? View.VISIBLE : View.GONE);

        SourceClickListener load = new SourceClickListener(this);
        setReloadOnClickListener(load);
        // Invoking the registered reload handler directly makes the first load and every retry
        // take one path.
        load.onClick(null);
    }

    /**
     * 与求职者发起沟通：打开招聘端聊天并发送第一条招呼
     */
    void toChat() {
        // Guards against taps before the resume has loaded.
        if (dataBean == null) {
            return;
        }
        UserInstance user = UserInstance.getUserInstance();
        // A missing job bean sends empty strings for the job name, salary, city, work time and
        // degree.
        String jobName = jobManagerBean == null ? "" : jobManagerBean.jobName;
        IMMessageManager.getInstance().startFirstBossChatActivity(new WeakReference<>(this), dataBean.getUid(), dataBean.getName(),
                dataBean.getPotoPath(), dataBean.getCvid(), dataBean.getName(), source, user.getuId(),
                jobManagerBean == null ? "" : jobManagerBean.salary, jobManagerBean == null ? "" : jobManagerBean.city,
                jobManagerBean == null ? "" : jobManagerBean.worktime, jobManagerBean == null ? "" : jobManagerBean.degree,
                user.getCompany(), jobName, false, dataBean.getName(), dataBean.getGender(), dataBean.getPotoPath(),
                dataBean.getLastJobName(), dataBean.getJobOrMajor(), dataBean.getJobSalary(), dataBean.getJobworkPlaces(),
                dataBean.getWorkexperience(), dataBean.getDegreeName(), dataBean.getStatus(), dataBean.getMobile());
    }

    @Override
    public void onBackPressed() {
        // While the presenter reports the resume as unhandled, back opens a dialog whose two
        // buttons go to the CvOver listeners; otherwise it leaves normally.
        if (unhandled) {
            DialogUtil.showTwoButtonDialog(this, getString(R.string.b_resume_unhandle_tip), getString(R.string.b_cancel),
                    getString(R.string.b_resume_handle), new CvOverCancelClickListener(this), new CvOverHandleClickListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getAttachmentPreviewSuccess(String url) {
    }

    @Override
    public void getAttachmentPreviewFailure() {
    }

    @Override
    public void doDownloadSuccess() {
        // A completed download is followed by a contact lookup, so the unlocked phone number is
        // fetched right away.
        DialogUtil.closeProgress();
        presenter.lookContact(cvid);
    }

    @Override
    public void setNormalDataState(ResumeDetailBeanData.DataBean dataBean) {
        this.dataBean = dataBean;
        // Fills cvid only when the intent gave none, keeping an id passed in by the caller.
        if (TextUtils.isEmpty(cvid)) {
            cvid = dataBean.getCvid();
        }
        nameTv.setText(dataBean.getName());
        // Parts are joined by single spaces. For example, age 28, degree "Bachelor" and experience
        // "5 years" give "28 Bachelor 5 years".
        infoTv.setText(dataBean.getAge() + " " + dataBean.getDegreeName() + " " + dataBean.getWorkexperience());
        expectTv.setText(dataBean.getJobOrMajor() + " " + dataBean.getJobSalary() + " " + dataBean.getJobworkPlaces());
        contactTv.setText(dataBean.getMobile());
        // Switches the base screen from its loading state to the content.
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    /**
     * 看到联系方式；第一次时提示联系方式在这里
     */
    @Override
    public void lookContactSuccess(LookContactBean.DataBean dataBean) {
        DialogUtil.closeProgress();
        // Reloads the whole resume instead of using the lookup result, so the mobile number
        // reaches contactTv through setNormalDataState.
        SourceClickListener reload = new SourceClickListener(this);
        reload.onClick(null);
        // The guide pops up only while the stored flag is false. -1 and -2 are MATCH_PARENT width
        // and WRAP_CONTENT height, and the guide drops below the contact text.
        if (!SPUtil.getBContactFloat()) {
            View guide = LayoutInflater.from(this).inflate(R.layout.b_resume_contact_guide, null);
            guidePopgupWindow = new PopupWindow(guide, -1, -2);
            guide.setOnClickListener(new ContactGuideClickListener(this));
            guidePopgupWindow.showAsDropDown(contactTv);
        }
    }

    @Override
    public void showSetResumeNoGoodFailure() {
        DialogUtil.closeProgress();
    }

    @Override
    public void showSetResumeNoGoodSuccess() {
        DialogUtil.closeProgress();
        // Result code 2 returns the caller's own intent with the resume id added under cvId;
        // showAfterClickNoSuitButton returns the same.
        setResult(2, getIntent().putExtra("cvId", cvid));
        finish();
    }

    @Override
    public void showUnhandleResume() {
        unhandled = true;
    }

    @Override
    public void showNetErrorState() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void showNoDataState() {
        sendLoadMessage(LOAD_STATUS_NODATA);
    }

    @Override
    public void showLoadingState() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void showNormalState() {
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void showNoPower() {
        ToastUtil.showShortToast(getString(R.string.b_resume_nopower));
    }

    @Override
    public void showChatActivity() {
        toChat();
    }

    @Override
    public void showAfterClickNoSuitButton(boolean isChat) {
        DialogUtil.closeProgress();
        // isChat is ignored; the result matches the no-good success.
        setResult(2, getIntent().putExtra("cvId", cvid));
        finish();
    }

    @Override
    public void showAfterClickCanInterview() {
        DialogUtil.closeProgress();
        // Code 3 sets the interview outcome apart from the 2 used for unsuitable.
        setResult(3, getIntent().putExtra("cvId", cvid));
        finish();
    }

    @Override
    public void setResumeUnHandle() {
        unhandled = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a guide that is still showing before super avoids a leaked-window error once
        // the activity is gone.
        presenter.destory();
        if (guidePopgupWindow != null && guidePopgupWindow.isShowing()) {
            guidePopgupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        // The next four methods give the base class the title, the right action label, the content
        // layout, and a bar with a left arrow, a middle title and right text.
        return R.string.b_resume_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.b_setting_call;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_resumedetail;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }
}
