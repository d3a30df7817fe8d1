/*
 * Loads one job's detail, either by the "id" extra or, without it, by the uid/toid pair, then
 * fills the page, the same-company job list and jobToIMBean. Collect, apply and chat taps need
 * loaded detail and a logged-in user, and delegate to the collect, resume and IM managers.
 * pendingChat records whether a resume chosen on the REQUEST_CHOOSE_RESUME screen leads to chat or
 * to applying once onActivityResult gets it back. An EventBus subscription relabels the chat
 * button after the first chat message. Registration in onCreate is undone in onDestroy, together
 * with the managers' cleanup.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.JobDetailListAdapter;
import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.json.NewJobDetailJson;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职位详情：收藏、投递（选简历）、和招聘者沟通、同公司其他职位
 * intent: id 职位id, recommendExt 推荐附加信息；从聊天进入时是 uid、toid（聊天双方）
 */
public class JobDetailActivity extends Activity implements View.OnClickListener {
    /**
     * onActivityResult ignores results from any other request code.
     */
    private static final int REQUEST_CHOOSE_RESUME = 200;

    String jobId;
    String recommendExt;
    /**
     * These four flags are overwritten from the server reply on every showDetail. isFav and favId
     * decide whether a collect tap removes or adds.
     */
    boolean isFav;
    String favId;
    boolean isDelivery;
    boolean isChated;
    /**
     * Filled in showDetail from jobSummary. If the summary is null, the fields stay at their
     * defaults.
     */
    JobToIMBean jobToIMBean = new JobToIMBean();
    PopwindowsShare popwindowsShare;
    /**
     * Stays null until the first successful load, and onClick uses it as the "loaded" gate for
     * collect, apply and chat.
     */
    NewJobDetailJson.DataBean detail;

    /** 选完简历后要做的事：投递或沟通 */
    private boolean pendingChat;
    private JobDetailToCollectManager collectManager;
    private JobDetailToResumeManager resumeManager;
    private JobDetailListAdapter otherJobsAdapter;
    private TextView collectTv;
    private TextView applyTv;
    private TextView chatTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_job_detail);
        jobId = getIntent().getStringExtra("id");
        recommendExt = getIntent().getStringExtra("recommendExt");
        collectTv = (TextView) findViewById(R.id.job_detail_collect);
        applyTv = (TextView) findViewById(R.id.job_detail_apply);
        chatTv = (TextView) findViewById(R.id.job_detail_chat);
        for (int id : new int[]{R.id.job_detail_back, R.id.job_detail_company, R.id.job_detail_retry}) {
            findViewById(id).setOnClickListener(this);
        }
        collectTv.setOnClickListener(this);
        applyTv.setOnClickListener(this);
        chatTv.setOnClickListener(this);
        ListView otherJobs = (ListView) findViewById(R.id.job_detail_other_jobs);
        otherJobsAdapter = new JobDetailListAdapter(this);
        otherJobs.setAdapter(otherJobsAdapter);
        otherJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewJobDetailJson.DataBean.OtherRecruitJobListBean job = otherJobsAdapter.dataSource.get(position);
                IntentUtil.toJobDetailActivity(JobDetailActivity.this, job.id, job.recommendExt);
            }
        });
        // The managers see the activity only through a WeakReference, and their onDestory is
        // called from onDestroy.
        collectManager = new JobDetailToCollectManager(new WeakReference<>(this));
        resumeManager = new JobDetailToResumeManager(new WeakReference<Activity>(this));
        EventBus.getDefault().register(this);
        initNetWork();
    }

    /** 加载职位详情 */
    void initNetWork() {
        netStatusLoading();
        // With no "id" extra the chat endpoint is queried. On success jobId is taken from the
        // summary, so a later retry goes through getJobDetail instead.
        Call<String> call = jobId != null ? ApiUtils.getQyApiService().getJobDetail(jobId, recommendExt)
                : ApiUtils.getQyApiService().getJobDetailByChat(getIntent().getStringExtra("uid"), getIntent().getStringExtra("toid"));
        call.enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                NewJobDetailJson json = null;
                try {
                    // A parse exception leaves json null, which the check below treats as an
                    // error.
                    json = JSON.parseObject(response.body(), NewJobDetailJson.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any missing layer sends the page to the retry state. A toast appears only when
                // the body parsed and carries a non-empty msg; for example, code 1 with a message
                // shows retry plus that text.
                if (json == null || json.code != 0 || json.data == null || json.data.jobDetail == null) {
                    netStatusError(json == null ? null : json.msg);
                    return;
                }
                if (jobId == null && json.data.jobDetail.jobSummary != null) {
                    jobId = json.data.jobDetail.jobSummary.id;
                }
                showDetail(json.data);
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                // A network failure shows only the retry button, with no toast.
                netStatusError(null);
            }
        });
    }

    /**
     * Content is hidden while loading. netStatusError does not show it again, so after a failed
     * retry the page shows only the retry button.
     */
    void netStatusLoading() {
        findViewById(R.id.job_detail_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.job_detail_retry).setVisibility(View.GONE);
        findViewById(R.id.job_detail_content).setVisibility(View.GONE);
    }

    private void netStatusError(String msg) {
        findViewById(R.id.job_detail_loading).setVisibility(View.GONE);
        findViewById(R.id.job_detail_retry).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(this, msg);
        }
    }

    private void showDetail(NewJobDetailJson.DataBean data) {
        detail = data;
        findViewById(R.id.job_detail_loading).setVisibility(View.GONE);
        findViewById(R.id.job_detail_content).setVisibility(View.VISIBLE);
        NewJobDetailJson.DataBean.JobDetailBean.JobSummaryBean job = data.jobDetail.jobSummary;
        NewJobDetailJson.DataBean.JobDetailBean.ComSummaryBean com = data.jobDetail.comSummary;
        if (job != null) {
            ((TextView) findViewById(R.id.job_detail_name)).setText(job.jobName);
            ((TextView) findViewById(R.id.job_detail_salary)).setText(job.salary);
            ((TextView) findViewById(R.id.job_detail_condition)).setText(join(job.workCityList, job.experience, job.degree));
            // jobToIMBean holds the fields that chat, apply and collect later pass on. buserid is
            // turned into text, and a null bphoto becomes "".
            jobToIMBean.jobid = job.id;
            jobToIMBean.jobName = job.jobName;
            jobToIMBean.comid = job.comId;
            jobToIMBean.buserid = String.valueOf(job.buserid);
            jobToIMBean.bNickName = job.bnickname;
            jobToIMBean.bPhoto = job.bphoto == null ? "" : job.bphoto;
            jobToIMBean.workCitys = job.workCityList;
            jobToIMBean.experience = job.experience;
            jobToIMBean.degree = job.degree;
            jobToIMBean.jobSalary = job.salary;
        }
        if (com != null) {
            ((TextView) findViewById(R.id.job_detail_company)).setText(com.comName);
        }
        ((TextView) findViewById(R.id.job_detail_desc)).setText(data.jobDetail.jobDesc);
        isFav = data.isFav;
        favId = data.favId;
        isDelivery = data.isApplied;
        isChated = data.hasRelation;
        // Rows are replaced rather than appended, so a reload does not duplicate the same-company
        // jobs.
        otherJobsAdapter.dataSource.clear();
        otherJobsAdapter.dataSource.addAll(data.otherRecruitJobList);
        otherJobsAdapter.notifyDataSetChanged();
        updateFavState();
        updateButtonState();
    }

    /**
     * Joins only non-empty parts with " | " between them. For example, ("Shanghai", null,
     * "Bachelor") gives "Shanghai | Bachelor", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() > 0 ? " | " : "").append(part);
            }
        }
        return sb.toString();
    }

    /** 收藏按钮 */
    void updateFavState() {
        collectTv.setSelected(isFav);
        collectTv.setText(isFav ? R.string.job_detail_collected : R.string.job_detail_collect);
    }

    /** 投递/沟通按钮 */
    void updateButtonState() {
        // Once applied, the apply button is disabled. The chat button stays enabled and only
        // changes its label.
        applyTv.setEnabled(!isDelivery);
        applyTv.setText(isDelivery ? R.string.job_detail_applied : R.string.job_detail_apply);
        chatTv.setText(isChated ? R.string.job_detail_chat_continue : R.string.job_detail_chat);
    }

    /**
     * When not logged in, opens the login screen and returns false. The tapped action is dropped,
     * so the user must tap again after logging in.
     */
    private boolean checkLogin() {
        if (!UserInstance.getUserInstance().isCLogin()) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.job_detail_back) {
            finish();
        } else if (id == R.id.job_detail_retry) {
            initNetWork();
        } else if (id == R.id.job_detail_company) {
            if (detail != null && detail.jobDetail.jobSummary != null) {
                IntentUtil.toCompanyDetailActivity(this, detail.jobDetail.jobSummary.comId);
            }
        } else if (detail == null || !checkLogin()) {
            return;
        } else if (id == R.id.job_detail_collect) {
            // With isFav set, removal uses the stored favId. Otherwise the add uses the company id
            // and job name taken into jobToIMBean.
            DialogUtil.showProgress(this);
            if (isFav) {
                collectManager.delFavoriteList(favId, jobId);
            } else {
                collectManager.addFavorite(jobId, jobToIMBean.comid, jobToIMBean.jobName, JobDetailToResumeManager.APP_SOURCE);
            }
        } else if (id == R.id.job_detail_apply) {
            // Clearing pendingChat means a resume picked later continues as an application. Here
            // delivreResume is called with true, while the post-pick call passes false.
            pendingChat = false;
            DialogUtil.showProgress(this);
            resumeManager.delivreResume(true, jobToIMBean, "");
        } else if (id == R.id.job_detail_chat) {
            pendingChat = true;
            // When a relation already exists, chat opens at once with no resume step. Otherwise
            // the mini resume list is fetched first, and the pick returns through onActivityResult
            // with pendingChat set.
            if (isChated) {
                new JobDetailToIMManager(new WeakReference<Activity>(this)).toChat(true, "", jobToIMBean);
            } else {
                DialogUtil.showProgress(this);
                resumeManager.getMiniResumeList(UserInstance.getUserInstance().getuId());
            }
        }
    }

    /**
     * 选简历页返回：3 选了完善的简历，接着投递或沟通；4 选了不完善的简历，去完善
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled chooser and a missing Intent all stop here.
        if (requestCode != REQUEST_CHOOSE_RESUME || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A missing "resume_type" reads as 0, which matches neither branch.
        int type = data.getIntExtra("resume_type", 0);
        if (type == 3) {
            // The chosen resume is stored in the static JobDetailToResumeManager.toUseCV before
            // either the chat path or the delivery path runs.
            JobDetailToResumeManager.toUseCV = (ResumeMiniListBean.Data) data.getSerializableExtra("complete_resume");
            if (pendingChat) {
                new JobDetailToIMManager(new WeakReference<Activity>(this)).toChat(isChated, "", jobToIMBean);
            } else {
                DialogUtil.showProgress(this);
                resumeManager.delivreResume(false, jobToIMBean, "");
            }
        } else if (type == 4) {
            // Resume type 4 opens the editor for "cvid". The pending apply or chat is not resumed
            // afterwards.
            startActivity(new Intent(this, MineResumeNormalEditActivity.class).putExtra("id", data.getStringExtra("cvid")));
        }
    }

    /** 首次沟通成功后按钮变为继续沟通 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterIMSuccessEvent(EventManager.FirstChatMessageEvent event) {
        // Only a successful first chat switches the button to "continue chat".
        if (event.isFirstChatOK) {
            isChated = true;
            updateButtonState();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no event is handled after the managers are cleaned up.
        EventBus.getDefault().unregister(this);
        collectManager.onDestory();
        resumeManager.onDestory();
        super.onDestroy();
    }
}
