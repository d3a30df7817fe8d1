/*
 * Runs the work-experience step of a resume-creation flow hosted by ApplyResumeActivity. The step
 * collects a company name with live suggestions, a position category from a routed picker, start
 * and end months from picker dialogs, an intern switch and work content edited in a separate
 * activity. onCreate takes the shared resume object from ApplyResumeManager, and initData copies
 * its fields into the views. On the next button, checkWorkData validates the views in order,
 * saveResumeData writes them back to the manager and the activity switches to fragment 4. A
 * ResumeWatch measures time spent on the page; lifecycle callbacks pause and resume it, gated by
 * isReport and timeOut.
 */
package com.midavik.android.m.c.resume.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.activity.ApplyCreateWorkContentActivity;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.adapter.CompanySugguestAdapter;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.config.TimePickerBuilder;
import com.midavik.android.m.c.resume.dialog.DataTimePickerDialog;
import com.midavik.android.m.c.resume.dialog.EndTimePickerDialog;
import com.midavik.android.m.c.resume.dialog.ResumeDetainmentDialog;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.CompanyRecommendTask;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
import com.midavik.android.m.c.resume.utils.ResumeWatch;
import com.midavik.android.m.c.resume.utils.SafeCheckUtils;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.CompanyRecommendVo;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

import rx.Subscription;

/**
 * The fragment passes itself as the click listener for every clickable view, so all taps arrive in
 * the single onClick below. Suggestion requests are registered through the RxFragment base with
 * addSubscription.
 */
public class ApplyWorkExperienceFragment extends RxFragment {
    //ui控件
    private RecyclerView mRvCompanySugguest;

    /**
     * String codes sent as the error_tips parameter of the next_reson_show trace when a check in
     * checkWorkData fails. WORKTIME_IS_NULL is shared by an empty start month and an empty end
     * month, and WORK_TIME_ERROR marks a start later than the end.
     */
    public String COMPANY_FORMAT = "1";
    public String COMPANY_IS_NULL = "2";
    public String POSTTYPE_IS_NULL = "3";
    public String WORKTIME_IS_NULL = "5";
    public String WORKCONTEXT_IS_NULL = "6";
    public String WORK_TIME_ERROR = "7";

    /**
     * Latest company text seen by onTextChanged, which runs before afterTextChanged, where the
     * 50-character limit is enforced.
     */
    private CharSequence mCompanyNameTemp;

    /**
     * Both request codes are used with the activity as the launcher, so the results are delivered
     * to the activity rather than to this fragment.
     */
    private static final int RESUME_WORK_CONTENT_TYPE = 100;//编辑页面跳转
    private static final int REQUEST_JOB = 101;
    private RelativeLayout mViewRoot;//外层控件
    private EditText mResumeCompanyName;//公司名称控件
    private View mCompanyLine;//公司下划线
    private RelativeLayout mRlResumePostType;//职位分类

    private TextView mResumeExperienceTitle;
    private TextView mResumePostType;//职位类型
    private TextView mResumeWorkingTimeStart;//开始时间
    private TextView mResumeWorkingTimeEnd;//结束时间
    private RelativeLayout mRlResumeWorkContent;//工作内容
    private TextView mResumeWorkContent;//工作内容
    private Switch mPractiveSwitch;//是否为实习生
    private Button btnNextPage;//跳转到下一页
    private CompanySugguestAdapter mAdapter;
    /**
     * Last suggestion the user tapped; the suggestion reply handler compares it with the field
     * text to avoid reopening the list for a chosen company.
     */
    private String mChoiceCompanyValue;
    /**
     * The suggestion request in flight. It is cancelled before each new request, so a reply for
     * older text cannot show a list after newer typing.
     */
    private Subscription mCompanySubscription;
    /**
     * Not shown on screen. The value comes from resumeVo in initData or from setPositionData, and
     * saveResumeData writes it back.
     */
    private String categoryId;
    private String industryId;

    private String TAG = "YCApplyWorkExperienceFragment";

    private LocalCreateResumeVo resumeVo;
    /**
     * Picker state holding two indexes for the chosen month. It is passed to the dialogs so they
     * open at the last choice, and its indexes are saved into resumeVo.
     */
    private TimePickerBuilder startWorkTime;
    private TimePickerBuilder endWorkTime;

    /**
     * Measures time on this page; totalTime is in milliseconds and is divided by 1000 for the
     * time_stay trace.
     */
    private ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Set to false just before the content editor or position picker opens. The onPause that
     * follows then returns early, leaving the watch running. The next onResume skips
     * resumeWatch.resume and sets the flag back to true.
     */
    private boolean timeOut = true;
    /**
     * Holds the value of getReportPageTime(2) read in onStartShow. When true, onStartShow,
     * onResume and onPause leave resumeWatch alone and no time_stay trace is sent.
     */
    private boolean isReport = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises only once per instance. The builders start at indexes (0, 0), and initData
        // later replaces them with the saved indexes when a saved time exists.
        if (resumeVo == null) {
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
            startWorkTime = ResumePickerDataUtils.startWorkTimeBuilder(0, 0);
            endWorkTime = ResumePickerDataUtils.endWorkTimeBuilder(0, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, which writes into the views. Text is restored before
        // initData registers the search watcher, so restoring a company name sends no suggestion
        // request.
        View itemView = inflater.inflate(R.layout.fragment_apply_work_experience, container, false);
        initView(itemView);
        initData();
        initListener();
        return itemView;
    }

    /**
     * Restarts the stay timer from zero each time the page is shown, unless the page time was
     * already reported.
     */
    public void onStartShow() {
        Log.d(TAG, "onStartShow: ");
        isReport = ApplyResumeManager.getInstance().getReportPageTime(2);
        if (isReport) {
            return;
        }
        //记录数据
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReport) {
            return;
        }
        // Casts the host to ApplyResumeActivity. Only when this fragment is the current step does
        // a lifecycle callback touch the watch, so callbacks while another step is shown leave it
        // alone.
        BaseFragment currentFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyWorkExperienceFragment) {
            //onResume回调此Fragment
            Log.d(TAG, "onResumeFragment: ");
            if (timeOut) {
                //恢复数据
                resumeWatch.resume();
            }
            timeOut = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An early return while timeOut is false keeps time counting during the content editor or
        // position picker.
        if (isReport || !timeOut) {
            return;
        }
        BaseFragment currentFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyWorkExperienceFragment) {
            //onPause回调此Fragment
            Log.d(TAG, "onPauseFragment:");
            //暂停数据
            resumeWatch.pause();
        }
    }

    private void initView(View parent) {
        mResumeExperienceTitle = parent.findViewById(R.id.tv_resume_experience_title);
        // The title string resource is rendered as HTML, so markup in it is shown formatted.
        mResumeExperienceTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_work_title))));
        //外层控件
        mViewRoot = parent.findViewById(R.id.rl_resume_experience_root);
        // Tapping the root closes the suggestion list and the keyboard through onClick.
        mViewRoot.setOnClickListener(this);
        mResumeCompanyName = parent.findViewById(R.id.ret_resume_company_name);
        mResumeCompanyName.setOnClickListener(this);
        mCompanyLine = parent.findViewById(R.id.view_resume_company_line);
        mRvCompanySugguest = parent.findViewById(R.id.rv_resume_company_suggest);
        //职位分类
        mRlResumePostType = parent.findViewById(R.id.rl_resume_post_type);
        mRlResumePostType.setOnClickListener(this);
        mResumePostType = parent.findViewById(R.id.tv_resume_post_type);
        //工作时间
        mResumeWorkingTimeStart = parent.findViewById(R.id.tv_resume_working_time_start);
        mResumeWorkingTimeStart.setOnClickListener(this);
        mResumeWorkingTimeEnd = parent.findViewById(R.id.tv_resume_working_time_end);
        mResumeWorkingTimeEnd.setOnClickListener(this);
        //工作内容
        mRlResumeWorkContent = parent.findViewById(R.id.rl_resume_work_content);
        mRlResumeWorkContent.setOnClickListener(this);
        mResumeWorkContent = parent.findViewById(R.id.tv_resume_work_content);
        mPractiveSwitch = (Switch) parent.findViewById(R.id.resume_message_switch);
        mPractiveSwitch.setOnClickListener(this);

        btnNextPage = parent.findViewById(R.id.btn_to_next);
        btnNextPage.setOnClickListener(this);
    }

    private void initData() {
        if (resumeVo == null) {
            return;
        }
        // Fields are restored only when the saved value is non-empty, so an empty value leaves the
        // layout default.
        if (!TextUtils.isEmpty(resumeVo.getCompany())) {
            mResumeCompanyName.setText(resumeVo.getCompany());
        }

        // The category and industry ids are restored only together with a position name.
        if (!TextUtils.isEmpty(resumeVo.getPositionName())) {
            mResumePostType.setText(resumeVo.getPositionName());
            categoryId = resumeVo.getCategoryID();
            industryId = resumeVo.getIndustryId();
        }
        // The intern switch is restored unconditionally, unlike the text fields.
        mPractiveSwitch.setChecked(resumeVo.getCateType());
        // Picker indexes are restored only when a displayed time exists; otherwise the builders
        // stay at (0, 0).
        if (!TextUtils.isEmpty(resumeVo.getStartWorkTime())) {
            mResumeWorkingTimeStart.setText(resumeVo.getStartWorkTime());
            startWorkTime.indexTime1 = resumeVo.getIndexStartWorkTime1();
            startWorkTime.indexTime2 = resumeVo.getIndexStartWorkTime2();
        }
        if (!TextUtils.isEmpty(resumeVo.getEndWorkTime())) {
            mResumeWorkingTimeEnd.setText(resumeVo.getEndWorkTime());
            endWorkTime.indexTime1 = resumeVo.getIndexEndWorkTime1();
            endWorkTime.indexTime2 = resumeVo.getIndexEndWorkTime2();
        }
        if (!TextUtils.isEmpty(resumeVo.getJobContent())) {
            mResumeWorkContent.setText(resumeVo.getJobContent());
        }
        // The search watcher is added after the text is restored, so the saved company name
        // triggers no request. The adapter is created here before any reply can reach
        // showCompanySuggest.
        initCompanySearchEvent();
        initCompanySuggest();
    }

    private void initListener() {
        //公司名称限制50个字符
        mResumeCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCompanyNameTemp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 60 characters sets the first 50. That setText fires this
                // watcher again with length 50, which changes nothing, and the cursor is placed at
                // the end. The suggestion watcher also sees the truncated text.
                if (mCompanyNameTemp.length() > 50) {
                    mResumeCompanyName.setText(mCompanyNameTemp.toString().substring(0, 50));
                    //设置新的光标所在位置
                    mResumeCompanyName.setSelection(50);
                }
            }
        });
        //公司名称获取焦点改变
        mResumeCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline turns black while the company field has focus and gray otherwise.
                if (hasFocus) {
                    mCompanyLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mCompanyLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Next button: each tap is traced, then only a fully valid form is saved and moved on to
        // fragment 4.
        if (i == R.id.btn_to_next) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_next_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
            if (checkWorkData()) {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_finalyes_succ", "success")
                        .appendParam("role_id", "0")
                        .trace();
                saveResumeData();
                // The page index is recorded in the manager before the host activity switches to
                // fragment 4 without the extra flag.
                ApplyResumeManager.getInstance().setApplyResumePage(2);
                ((ApplyResumeActivity) getActivity()).switchToFragment(4, false);

                // Page 2's time is marked as reported before the check below, but the check reads
                // the isReport field captured in onStartShow. So the first pass still traces: for
                // example, a totalTime of 45300 ms is sent as "45".
                ApplyResumeManager.getInstance().setReportPageTime(2);
                if (!isReport) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "time_stay", "stay")
                            .appendParam("time", String.valueOf(resumeWatch.totalTime() / 1000L))
                            .trace();
                }
            }

        } else if (i == R.id.rl_resume_experience_root) {
            // Hides the suggestions and closes the keyboard opened by the company field.
            hideCompanySuggest();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mResumeCompanyName.getWindowToken(), 0);
        } else if (i == R.id.ret_resume_company_name) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_company_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
        } else if (i == R.id.rl_resume_work_content) {
            // Cleared so the pause caused by the editor does not stop the stay timer.
            timeOut = false;
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_jobcontent_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
            //进入工作内容编辑页
            Intent intent = new Intent(getActivity(), ApplyCreateWorkContentActivity.class);
            // The editor receives the current content so editing starts from it.
            intent.putExtra("create_work_content_key", mResumeWorkContent.getText().toString());
            // The result returns to the activity; the new text comes back in through
            // setWorkContent.
            getActivity().startActivityForResult(intent, RESUME_WORK_CONTENT_TYPE);
        } else if (i == R.id.rl_resume_post_type) {
            // Cleared for the same reason as for the content editor, since the position picker
            // also pauses this fragment.
            timeOut = false;
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktype_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
            //开启职位分类
            ZRouterPacket zRouterPacket = new ZRouterPacket("/cjob/jobSelect")
                    .putParams("scene", "jlPublish_experience");
            ZRouter.navigation(getActivity(), zRouterPacket, REQUEST_JOB);
        } else if (i == R.id.tv_resume_working_time_start) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktime_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
            showStartWorkTimePickerDialog();
        } else if (i == R.id.tv_resume_working_time_end) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktime_click", "click")
                    .appendParam("role_id", "0")
                    .trace();
            showEndWorkTimePickerDialog();
        }
    }

    /**
     * 初始化公司名称suggest
     */
    private void initCompanySuggest() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvCompanySugguest.setLayoutManager(layoutManager);
        mAdapter = new CompanySugguestAdapter(getActivity());
        mRvCompanySugguest.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CompanySugguestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // Empty items are ignored and leave the list open.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (mResumeCompanyName != null) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_company_assword_click", "click")
                            .trace();
                    // The choice is stored before setText. The search watcher that setText
                    // triggers can then recognise the chosen name in its reply and keep the list
                    // closed.
                    mChoiceCompanyValue = data;
                    mResumeCompanyName.setText(data);
                    mResumeCompanyName.setSelection(data.length());
                }
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mResumeCompanyName.getWindowToken(), 0);
                hideCompanySuggest();
            }
        });
    }

    /**
     * 隐藏公司suggest
     */
    private void hideCompanySuggest() {
        // Only changes visibility when the list is currently shown.
        if (mRvCompanySugguest.getVisibility() == View.VISIBLE) {
            mRvCompanySugguest.setVisibility(View.GONE);
        }
    }

    /**
     * 显示公司suggest
     */
    private void showCompanySuggest(List<CompanyRecommendVo.CompanyData> data, String key) {
        // On a null or empty list or an empty key, nothing changes and a list already on screen
        // stays as it is.
        if (data == null || data.isEmpty() || TextUtils.isEmpty(key)) {
            return;
        }
        // The typed text is handed to the adapter along with the data, and the whole list is
        // redrawn.
        mAdapter.setKey(key);
        mRvCompanySugguest.setVisibility(View.VISIBLE);
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 公司名称搜索框的监听事件 和 键盘下方的按钮✅监听
     */
    private void initCompanySearchEvent() {
        //输入内容变化时请求公司推荐，内容为空则收起suggest列表
        mResumeCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the previous request so only the reply for the latest text is handled.
                if (mCompanySubscription != null && !mCompanySubscription.isUnsubscribed()) {
                    mCompanySubscription.unsubscribe();
                }
                // Cleared text closes the list and sends no request.
                if (TextUtils.isEmpty(s)) {
                    //隐藏Suggest
                    hideCompanySuggest();
                    return;
                }
                Subscription subscription = new CompanyRecommendTask(s.toString())
                        .exeForObservable()
                        .subscribe(new SimpleSubscriber<CompanyRecommendVo>() {
                            @Override
                            public void onNext(CompanyRecommendVo data) {
                                // An empty result leaves the current list visibility unchanged.
                                if (data == null || data.companyList.size() == 0) {
                                    return;
                                }
                                //如果所有公司列表里面只有用户选中的公司并且用户选中的公司已具备，就隐藏recyclerView
                                if (!TextUtils.isEmpty(mChoiceCompanyValue) && data.companyList.size() == 1 && data.companyList.get(0).equals(mChoiceCompanyValue)) {
                                    hideCompanySuggest();
                                    return;
                                }
                                //当搜索框的内容和用户选中的公司名称 相同时 就不展示搜索框列表下拉
                                if (!TextUtils.isEmpty(mChoiceCompanyValue) && mChoiceCompanyValue.equals(mResumeCompanyName.getText().toString())) {
                                    return;
                                }
                                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_company_assword_show", "viewshow")
                                        .trace();
                                //推展列表
                                showCompanySuggest(data.companyList, s.toString());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged; the list keeps whatever state it had.
                                Log.d(TAG, "CompanyRecommendTask onError: " + e.toString());
                            }
                        });
                // Kept both for cancelling on the next keystroke and in the base fragment's
                // subscription collection.
                mCompanySubscription = subscription;
                addSubscription(subscription);
            }
        });
        //键盘下方的动作按钮点击时收起suggest列表
        mResumeCompanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The four listed IME actions close the suggestions; other action ids do nothing
                // here.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:// 完成
                    case EditorInfo.IME_ACTION_NEXT:// 下一项
                    case EditorInfo.IME_ACTION_GO:// 前往
                    case EditorInfo.IME_ACTION_SEND:// 发送
                        hideCompanySuggest();
                        break;
                }
                // Returning false does not consume the action, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    public void saveResumeData() {
        // Re-reads the shared object before writing, then stores it back. Every field is written,
        // including empty strings, unlike initData, which skips empty values.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        //保存公司名称
        resumeVo.setCompany(mResumeCompanyName.getText().toString());
        //保存职位名称ID
        resumeVo.setCategoryID(categoryId);
        //保存行业类型
        resumeVo.setIndustryId(industryId);
        //保存职位名称
        resumeVo.setPositionName(mResumePostType.getText().toString());
        //保存是否为实习生
        resumeVo.setCateType(mPractiveSwitch.isChecked());
        //开始工作年月
        resumeVo.setStartWorkTime(mResumeWorkingTimeStart.getText().toString());
        //结束工作年月
        resumeVo.setEndWorkTime(mResumeWorkingTimeEnd.getText().toString());
        //开始工作选择的时间
        resumeVo.setIndexStartWorkTime1(startWorkTime.indexTime1);
        resumeVo.setIndexStartWorkTime2(startWorkTime.indexTime2);
        //结束工作选择的时间
        resumeVo.setIndexEndWorkTime1(endWorkTime.indexTime1);
        resumeVo.setIndexEndWorkTime2(endWorkTime.indexTime2);
        //工作内容
        resumeVo.setJobContent(mResumeWorkContent.getText().toString());

        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);
    }

    /**
     * 当用户点击下一步时，数据校验
     *
     * @return true :所有数据符合要求，可以跳转到下一个页面
     * false: 数据不符合要求。不能跳转
     */
    public boolean checkWorkData() {
        // Spaces are removed only for the empty and format checks; the saved name keeps them. For
        // example, "  " becomes "" and fails as an empty name. Checks run in order, and the first
        // failure sends one trace and one toast.
        String companyName = mResumeCompanyName.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(companyName)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", COMPANY_IS_NULL)
                    .trace();

            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写公司名称啦");
            return false;
        }
        // The stripped name is checked for format by SafeCheckUtils.checkCompanyName, which gets
        // the activity as context.
        if (!SafeCheckUtils.checkCompanyName(getActivity(), companyName)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", COMPANY_FORMAT)
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "公司名称格式有误");
            return false;
        }
        // The position text is set only through initData or setPositionData, so an empty text
        // means no category was chosen.
        if (TextUtils.isEmpty(mResumePostType.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", POSTTYPE_IS_NULL)
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择职位类型啦");
            return false;
        }
        if (TextUtils.isEmpty(mResumeWorkingTimeStart.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", WORKTIME_IS_NULL)
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择在职时间啦");
            return false;
        }

        if (TextUtils.isEmpty(mResumeWorkingTimeEnd.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", WORKTIME_IS_NULL)
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择在职时间啦");
            return false;
        }

        // Both displayed months are converted by YCResumeUtils.strFormatDate; the pickers are the
        // only source of this text apart from restored data.
        long startTime = YCResumeUtils.strFormatDate(mResumeWorkingTimeStart.getText().toString());
        long endTime = YCResumeUtils.strFormatDate(mResumeWorkingTimeEnd.getText().toString());
        // The months are compared as the values from strFormatDate. Equal start and end pass; only a
        // start later than the end fails.
        if (startTime > endTime) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", WORK_TIME_ERROR)
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "开始时间不能超过结束时间");
            return false;
        }

        // Content is checked last, so its error only appears once every earlier field passes.
        if (TextUtils.isEmpty(mResumeWorkContent.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_reson_show", "click")
                    .appendParam("error_tips", "6")
                    .trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写工作内容啦");
            return false;
        }
        return true;
    }

    /**
     * 选择开始工作时间
     */
    private void showStartWorkTimePickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widget_show", "viewshow")
                .trace();
        // The dialog opens on startWorkTime, so it shows the last confirmed or restored start
        // month.
        new DataTimePickerDialog(getActivity(), startWorkTime, new DataTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                // The confirm click is traced before validation, even when the result is then
                // ignored.
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetyes_click", "click")
                        .trace();
                // A null result or empty text leaves the previous start month and indexes in
                // place.
                if (currentTime == null || TextUtils.isEmpty(currentTime.strData)) {
                    return;
                }
                startWorkTime.indexTime1 = currentTime.indexTime1;
                startWorkTime.indexTime2 = currentTime.indexTime2;
                mResumeWorkingTimeStart.setText(currentTime.strData);

                //选择完毕后判断结束时间是否为空，为空则开启结束年月选择器
                String endTime = mResumeWorkingTimeEnd.getText().toString();
                // Chains to the end picker only while the end is empty. With both empty: pick a
                // start, the end picker opens; pick an end, the start is no longer empty, and the
                // chain stops.
                if (TextUtils.isEmpty(endTime)) {
                    showEndWorkTimePickerDialog();
                }

            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetno_click", "click")
                        .trace();
            }
        }).show();
    }

    /**
     * 选择结束工作时间
     */
    private void showEndWorkTimePickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widget_show", "viewshow")
                .trace();
        // Works like the start picker, using EndTimePickerDialog and endWorkTime.
        new EndTimePickerDialog(getActivity(), endWorkTime, new EndTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetyes_click", "click")
                        .trace();
                if (currentTime == null || TextUtils.isEmpty(currentTime.strData)) {
                    return;
                }
                endWorkTime.indexTime1 = currentTime.indexTime1;
                endWorkTime.indexTime2 = currentTime.indexTime2;
                mResumeWorkingTimeEnd.setText(currentTime.strData);

                //选择完毕后判断开始时间是否为空，为空则开启开始年月选择器
                String startTime = mResumeWorkingTimeStart.getText().toString();
                // Opens the start picker only if no start month is set yet, mirroring the chain
                // from the start picker.
                if (TextUtils.isEmpty(startTime)) {
                    showStartWorkTimePickerDialog();
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetno_click", "click")
                        .trace();
            }
        }).show();
    }

    /**
     * 工作内容少于50字时弹出挽留弹框，否则直接进入下一页
     */
    private void intoEduPage() {
        // Under 50 characters, a dialog asks the user to stay. Confirm only traces and keeps the
        // page; cancel records page 2 and moves to fragment 4. Fifty characters or more moves on
        // directly.
        if (mResumeWorkContent.getText().toString().length() < 50) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "tanchuang_save_window_show", "viewshow")
                    .appendParam("role_id", "0")
                    .trace();
            new ResumeDetainmentDialog(getActivity(), new ResumeDetainmentDialog.OnListener() {
                @Override
                public void onConfirmClick() {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "tanchuang_save_window_yes_click", "click")
                            .appendParam("role_id", "0")
                            .trace();
                }

                @Override
                public void onCancelClick() {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "tanchuang_save_window_no_click", "click")
                            .appendParam("role_id", "0")
                            .trace();
                    ApplyResumeManager.getInstance().setApplyResumePage(2);
                    ((ApplyResumeActivity) getActivity()).switchToFragment(4, false);
                }
            }).show();
        } else {
            ApplyResumeManager.getInstance().setApplyResumePage(2);
            ((ApplyResumeActivity) getActivity()).switchToFragment(4, false);
        }
    }

    /**
     * 设置工作内容
     */
    public void setWorkContent(String content) {
        // Empty content is ignored, so the existing text is kept.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mResumeWorkContent.setText(content);
    }

    public void setPositionData(PositionDataVo positionDataVo) {
        // A null object or empty name is ignored, leaving the current category, ids and text
        // unchanged.
        if (positionDataVo == null || TextUtils.isEmpty(positionDataVo.positonName)) {
            return;
        }
        // The numeric ids are stored as strings for saveResumeData.
        categoryId = String.valueOf(positionDataVo.positionId);
        industryId = String.valueOf(positionDataVo.industryId);
        mResumePostType.setText(positionDataVo.positonName);
        // Also kept in the static ResumeDataUtils.positionDataVo, where code outside this fragment
        // instance can read it.
        ResumeDataUtils.positionDataVo = positionDataVo;
    }
}
