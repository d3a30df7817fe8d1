/*
 * Runs the practice-experience step of a multi-page resume form hosted by ApplyResumeActivity. It
 * loads the shared LocalCreateResumeVo draft from ApplyResumeManager and fills the form from it.
 * When the next button is tapped it validates the input, writes the form back to the manager and
 * asks the activity to switch to fragment 4. A yes/no radio pair decides whether the company,
 * position, start/end time and work content fields are shown and validated at all; typing a
 * company name queries CompanyRecommendTask and shows a suggestion list under the field. A
 * ResumeWatch stopwatch times the stay on the page, and setWorkContent and setPositionData let
 * outside code push values into the work content and position fields.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class ApplyPracticeExperienceFragment extends RxFragment implements View.OnClickListener {
    private RelativeLayout mViewRoot;

    private RecyclerView mRvCompanySugguest;
    private CompanySugguestAdapter mAdapter;
    /**
     * These codes are sent as the error_tips parameter when checkWorkData rejects the form;
     * WORKTIME_IS_NULL is used for both a missing start time and a missing end time.
     */
    public String COMPANY_FORMAT = "1";
    public String COMPANY_IS_NULL = "2";
    public String POSTTYPE_IS_NULL = "3";
    public String WORKTIME_IS_NULL = "5";
    // 工作内容为空
    public String WORKCONTEXT_IS_NULL = "6";
    // 开始时间晚于结束时间
    public String WORK_TIME_ERROR = "7";

    /**
     * These hold the picker wheel indices for the start and end dates. They are passed to the
     * picker dialogs, updated by the dialogs' confirm callbacks, copied into the draft by
     * saveResumeData and restored from it by initData.
     */
    private TimePickerBuilder startWorkTime;
    private TimePickerBuilder endWorkTime;

    private TextView mResumeExperienceTitle;

    private RadioButton mResumePracticeYes;
    private RadioButton mResumePracticeNo;
    private View mPracticeLine;
    private RelativeLayout mResumePracticeContainer;
    private EditText mResumeCompanyName;
    private View mCompanyLine;
    private RelativeLayout mRlResumePostType;
    private TextView mResumePostType;
    private TextView mResumeWorkingTimeStart;
    private TextView mResumeWorkingTimeEnd;
    private RelativeLayout mRlResumeWorkContent;
    private TextView mResumeWorkContent;
    private Button btnNextPage;
    private ScrollView mScrollView;

    /**
     * The shared draft from ApplyResumeManager; saveResumeData fetches it again before writing, so
     * changes other pages made in the meantime are kept.
     */
    private LocalCreateResumeVo resumeVo;
    /**
     * Ids of the chosen position, taken from the draft in initData or from setPositionData, and
     * saved together with the position name.
     */
    private String categoryID;
    private String industryId;

    private String TAG = "YCApplyPracticeExperienceFragment";
    /**
     * Measures the stay on this page; onClick reports totalTime()/1000, so 12500 ms becomes "12".
     */
    private ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Cleared just before the work content or position screen is opened, so the onPause that
     * follows leaves the stopwatch running and the next onResume does not resume it twice. Time
     * spent in those screens is therefore counted; onResume sets the flag back to true.
     */
    private boolean timeOut = true;
    /**
     * Last text seen by onTextChanged, read by afterTextChanged to enforce the length cap.
     */
    private CharSequence mCompanyNameTemp;
    /**
     * Last name picked from the suggestion list; the search callback uses it to keep the list from
     * reappearing for a name that was just chosen.
     */
    private String mChoiceCompanyValue;
    /**
     * True once ApplyResumeManager reports that page 3's stay time has been recorded; after that
     * the stopwatch is neither started, paused nor reported here.
     */
    private boolean isReport = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first onCreate loads the draft and builds the pickers. The pickers start at
        // indices 0,0, and initData overwrites these with the saved indices when the draft has a
        // date.
        if(resumeVo == null){
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
            startWorkTime = ResumePickerDataUtils.startWorkTimeBuilder(0,0);
            endWorkTime = ResumePickerDataUtils.endWorkTimeBuilder(0,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_practice_experience, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    public void onStartShow() {
        Log.d(TAG, "onStartShow: ");
        // Page 3 is this step's page number in the manager. When its time was already reported,
        // the method returns early and the stopwatch stays untouched; otherwise clear() followed
        // by resume() restarts the count from zero each time the page is shown.
        isReport = ApplyResumeManager.getInstance().getReportPageTime(3);
        if(isReport){
            return;
        }
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isReport){
            return;
        }
        // The host activity can resume while another step is current, so the stopwatch is resumed
        // only when this fragment is the current one. The cast requires the host to be
        // ApplyResumeActivity.
        BaseFragment currentFragment = ((ApplyResumeActivity)getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyPracticeExperienceFragment) {
            Log.d(TAG, "onResumeFragment: ");
            // After coming back from the work content or position screen, timeOut is false and the
            // stopwatch was never paused, so it is not resumed again; the flag is then reset for
            // the next real pause.
            if(timeOut){
                resumeWatch.resume();
            }
            timeOut = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is skipped when the page is being left for a picker screen (timeOut false) or
        // its time is already reported.
        if(isReport || !timeOut){
            return;
        }
        BaseFragment currentFragment = ((ApplyResumeActivity)getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyPracticeExperienceFragment) {
            Log.d(TAG, "onPauseFragment:");
            resumeWatch.pause();
        }
    }

    private void initView(View view) {
        mResumeExperienceTitle = (TextView)view.findViewById(R.id.tv_resume_experience_title);
        // The resource string is run through String.format with no arguments and then parsed as
        // HTML, so markup in it is rendered as styled text.
        mResumeExperienceTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_work_title))));
        mViewRoot = (RelativeLayout)view.findViewById(R.id.rl_resume_practice_root);
        mViewRoot.setOnClickListener(this);

        mScrollView = (ScrollView)view.findViewById(R.id.sv_resume_root);
        mRvCompanySugguest = (RecyclerView)view.findViewById(R.id.rv_resume_company_suggest);

        mResumePracticeYes = (RadioButton)view.findViewById(R.id.rb_resume_practice_yes);
        mResumePracticeYes.setOnClickListener(this);
        mResumePracticeNo = (RadioButton)view.findViewById(R.id.rb_resume_practice_no);
        mResumePracticeNo.setOnClickListener(this);
        mPracticeLine = view.findViewById(R.id.view_resume_practice_line);

        mResumePracticeContainer = (RelativeLayout)view.findViewById(R.id.ll_resume_practice_container);
        mResumeCompanyName = (EditText)view.findViewById(R.id.ret_resume_company_name);
        mResumeCompanyName.setOnClickListener(this);
        mCompanyLine = view.findViewById(R.id.view_resume_company_line);
        mRlResumePostType = (RelativeLayout)view.findViewById(R.id.rl_resume_post_type);
        mRlResumePostType.setOnClickListener(this);
        mResumePostType = (TextView)view.findViewById(R.id.tv_resume_post_type);
        mResumeWorkingTimeStart = (TextView)view.findViewById(R.id.tv_resume_working_time_start);
        mResumeWorkingTimeStart.setOnClickListener(this);
        mResumeWorkingTimeEnd = (TextView)view.findViewById(R.id.tv_resume_working_time_end);
        mResumeWorkingTimeEnd.setOnClickListener(this);
        mRlResumeWorkContent = (RelativeLayout)view.findViewById(R.id.rl_resume_work_content);
        mRlResumeWorkContent.setOnClickListener(this);
        mResumeWorkContent = (TextView)view.findViewById(R.id.tv_resume_work_content);
        btnNextPage = (Button)view.findViewById(R.id.btn_to_next);
        btnNextPage.setOnClickListener(this);

        // Any touch on the scroll area hides the suggestions and the keyboard; returning false
        // lets the ScrollView still scroll on the same touch.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCompanySuggest();
                hideKeyboard();
                return false;
            }
        });
    }

    private void initData() {

        if(resumeVo == null) return;
        // A value of 1 selects yes and shows the detail container, 0 selects no and hides it. Any
        // other value leaves both radios unchecked and the container as the layout defines it,
        // which checkWorkData then rejects.
        if (resumeVo.getIsHavePractice() == 1) {
            mPracticeLine.setVisibility(View.GONE);
            mResumePracticeYes.setChecked(true);
            mResumePracticeContainer.setVisibility(View.VISIBLE);
        }
        if (resumeVo.getIsHavePractice() == 0) {
            mPracticeLine.setVisibility(View.GONE);
            mResumePracticeNo.setChecked(true);
            mResumePracticeContainer.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(resumeVo.getCompany())){
            mResumeCompanyName.setText(resumeVo.getCompany());
        }
        // Category and industry ids are restored only together with a non-empty position name, so
        // they stay null when no position was saved.
        if(!TextUtils.isEmpty(resumeVo.getPositionName())){
            mResumePostType.setText(resumeVo.getPositionName());
            categoryID = resumeVo.getCategoryID();
            industryId = resumeVo.getIndustryId();
        }

        // The picker indices are restored together with the date text so that reopening a picker
        // starts at the saved date.
        if(!TextUtils.isEmpty(resumeVo.getStartWorkTime())){
            mResumeWorkingTimeStart.setText(resumeVo.getStartWorkTime());
            startWorkTime.indexTime1 = resumeVo.getIndexStartWorkTime1();
            startWorkTime.indexTime2 = resumeVo.getIndexStartWorkTime2();
        }
        if(!TextUtils.isEmpty(resumeVo.getEndWorkTime())){
            mResumeWorkingTimeEnd.setText(resumeVo.getEndWorkTime());
            endWorkTime.indexTime1 = resumeVo.getIndexEndWorkTime1();
            endWorkTime.indexTime2 = resumeVo.getIndexEndWorkTime2();
        }
        if(!TextUtils.isEmpty(resumeVo.getJobContent())){
            mResumeWorkContent.setText(resumeVo.getJobContent());
        }
        // Because of the early return on a null draft, the search watcher and the suggestion list
        // are set up only when a draft exists; initListener still adds the length watcher either
        // way.
        initCompanySearchEvent();
        initCompanySuggest();
    }

    private void initListener(){
        mResumeCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the new text for the length check that afterTextChanged runs.
                mCompanyNameTemp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // company name is capped at 50 characters
                if(mCompanyNameTemp.length() > 50){
                    // The text is cut to its first 50 characters and the cursor moved to the end;
                    // for example, pasting 60 characters keeps the first 50. setText fires the
                    // watchers again, but the length is then 50, so the cap does not repeat.
                    mResumeCompanyName.setText(mCompanyNameTemp.toString().substring(0, 50));
                    mResumeCompanyName.setSelection(50);
                }
            }
        });
        // The underline under the company field turns black while the field has focus and gray
        // when it loses it.
        mResumeCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mCompanyLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                }else {
                    mCompanyLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_to_next) {
            // The click is traced before validation, so failed attempts are counted as well.
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_next_click", "click").appendParam("role_id", "1").trace();
            if (checkWorkData() == false) {
                return;
            }
            // The trace uses "1" for yes and "2" otherwise, while the draft stores 1 and 0.
            String isHavePractice = "1";
            if (!mResumePracticeYes.isChecked()) {
                isHavePractice = "2";
            }
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "next_finalyes_student_succ", "success").appendParam("current_status",isHavePractice).trace();
            // The form is saved before the switch to fragment 4, and page 3 is marked as reported
            // only afterwards. isReport still holds the value read in onStartShow, so the stay
            // time is sent only when it had not been reported before.
            saveResumeData();
            ApplyResumeManager.getInstance().setApplyResumePage(3);
            ((ApplyResumeActivity)getActivity()).switchToFragment(4, false);
            ApplyResumeManager.getInstance().setReportPageTime(3);
            if(!isReport){
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "time_stay", "stay").appendParam("time",String.valueOf(resumeWatch.totalTime()/1000)).trace();
            }

        } else if (view.getId() == R.id.rl_resume_practice_root) {
            hideCompanySuggest();
            hideKeyboard();

        } else if (view.getId() == R.id.ret_resume_company_name){
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_company_click", "click").appendParam("role_id", "1").trace();

        } else if (view.getId() == R.id.rl_resume_work_content) {
            // The current text is passed to the editor so it opens with it. The activity is
            // started from the host activity with request code 100, so the result arrives at the
            // activity, not at this fragment.
            timeOut = false;
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_jobcontent_click", "click").appendParam("role_id", "1").trace();
            Intent intent = new Intent(getActivity(), ApplyCreateWorkContentActivity.class);
            intent.putExtra("create_work_content_key",mResumeWorkContent.getText().toString());
            getActivity().startActivityForResult(intent,100);
        } else if (view.getId() == R.id.rl_resume_post_type) {
            timeOut = false;
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktype_click", "click").appendParam("role_id", "1").trace();
            // Opens the job selection route with scene jlPublish_experience and request code 101;
            // timeOut is cleared first so the stopwatch keeps running meanwhile.
            ZRouterPacket packet = new ZRouterPacket("/cjob/jobSelect").putParams("scene","jlPublish_experience");
            ZRouter.navigation(getActivity(),packet,101);
        } else if (view.getId() == R.id.rb_resume_practice_yes) {
            // Both radios hide the separator line; yes shows the detail container and no hides it,
            // without clearing any field.
            mPracticeLine.setVisibility(View.GONE);
            mResumePracticeContainer.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rb_resume_practice_no) {
            mPracticeLine.setVisibility(View.GONE);
            mResumePracticeContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_resume_working_time_start) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktime_click", "click").appendParam("role_id", "1").trace();
            showStartWorkTimePickerDialog();
        } else if (view.getId() == R.id.tv_resume_working_time_end) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_worktime_click", "click").appendParam("role_id", "1").trace();
            showEndWorkTimePickerDialog();
        }
    }

    /**
     * 显示公司联想View
     * @param companyLists 数据
     * @param key key
     */
    private void showCompanySuggest(List<CompanyRecommendVo.CompanyData> companyLists, String key) {
        // An empty or null list, or an empty key, returns without touching the list, so whatever
        // is on screen stays as it is.
        if (companyLists == null || companyLists.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key is set on the adapter before the data, then the list is made visible and
        // refreshed in full.
        mAdapter.setKey(key);
        mRvCompanySugguest.setVisibility(View.VISIBLE);
        mAdapter.setData(companyLists);
        mAdapter.notifyDataSetChanged();
    }

    private void initCompanySuggest() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mRvCompanySugguest.setLayoutManager(linearLayoutManager);
        mAdapter = new CompanySugguestAdapter(getActivity());
        mRvCompanySugguest.setAdapter(mAdapter);
        // Picking a suggestion fills the field, stores the name in mChoiceCompanyValue and moves
        // the cursor to the end. The setText call fires the search watcher, and the check against
        // mChoiceCompanyValue in onNext then keeps the list from popping up again.
        mAdapter.setOnItemClickListener(new CompanySugguestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name) {
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (mResumeCompanyName != null) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_company_assword_click", "click").trace();
                    mChoiceCompanyValue = name;
                    mResumeCompanyName.setText(name);
                    mResumeCompanyName.setSelection(name.length());
                }
                hideKeyboard();
                hideCompanySuggest();
            }
        });

        // Each of the four IME actions hides the suggestion list; returning false lets the editor
        // still run its default action for the key.
        mResumeCompanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        hideCompanySuggest();
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        hideCompanySuggest();
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        hideCompanySuggest();
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        hideCompanySuggest();
                        break;
                }
                return false;
            }
        });
    }

    private void hideCompanySuggest() {
        // Calling it while the list is already hidden does nothing.
        if (mRvCompanySugguest.getVisibility() == View.VISIBLE) {
            mRvCompanySugguest.setVisibility(View.GONE);
        }

    }

    private void hideKeyboard() {
        // The company field's window token is used, which hides the keyboard for the fragment's
        // window whichever field holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mResumeCompanyName.getWindowToken(), 0);
    }

    private void initCompanySearchEvent() {
        mResumeCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the field hides the list and sends no request.
                boolean isEmpty = TextUtils.isEmpty(s);
                if (isEmpty) {
                    hideCompanySuggest();
                    return;
                }
                // Text equal to the company already in the draft, such as the value restored by
                // initData, sends no request, so restoring the form does not pop up suggestions.
                if(!TextUtils.isEmpty(resumeVo.getCompany()) && resumeVo.getCompany().equals(s.toString())){
                    return;
                }
                final String query = s.toString();
                // Each edit starts a new request with no delay between keystrokes; the
                // subscription is registered with addSubscription.
                Subscription sub = new CompanyRecommendTask(query).exeForObservable().subscribe(new SimpleSubscriber<CompanyRecommendVo>() {
                    @Override
                    public void onNext(CompanyRecommendVo companyRecommendVo) {
                        if (companyRecommendVo == null || companyRecommendVo.companyList.size() == 0) {
                            return;
                        }
                        // Stale responses are dropped. For example, if the user typed "ab" and
                        // then "abc", the response for "ab" arrives with query "ab" while the
                        // field holds "abc", so it is ignored.
                        if (!query.equals(mResumeCompanyName.getText().toString())) {
                            return;
                        }
                        // A single result that matches the picked name hides the list, since there
                        // would be nothing else to offer.
                        if(!TextUtils.isEmpty(mChoiceCompanyValue) && companyRecommendVo.companyList.size() == 1 && companyRecommendVo.companyList.get(0).equals(mChoiceCompanyValue)){
                            hideCompanySuggest();
                            return;
                        }
                        // While the field still holds the picked name, the list is left as it is.
                        if(!TextUtils.isEmpty(mChoiceCompanyValue) && mChoiceCompanyValue.equals(mResumeCompanyName.getText().toString())){
                            return;
                        }
                        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","info_company_assword_show", "viewshow").trace();
                        showCompanySuggest(companyRecommendVo.companyList, query);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps its current state.
                        Log.d(TAG, "CompanyRecommendTask onError: " + e.toString());
                    }
                });
                addSubscription(sub);
            }
        });
    }

    public void saveResumeData() {

        // When no is selected, only the flag is written and the other draft fields keep their
        // earlier values, so switching back to yes later can restore them.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        if (mResumePracticeNo.isChecked()) {
            resumeVo.setIsHavePractice(0);
            ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);
            return;
        }
        resumeVo.setCompany(mResumeCompanyName.getText().toString());
        resumeVo.setCategoryID(categoryID);
        resumeVo.setIndustryId(industryId);
        resumeVo.setPositionName(mResumePostType.getText().toString());
        // If neither radio is checked, the stored flag stays unchanged while the other fields are
        // still written.
        if (mResumePracticeYes.isChecked()) {
            resumeVo.setIsHavePractice(1);
        }
        resumeVo.setStartWorkTime(mResumeWorkingTimeStart.getText().toString());
        resumeVo.setEndWorkTime(mResumeWorkingTimeEnd.getText().toString());

        // index
        resumeVo.setIndexStartWorkTime1(startWorkTime.indexTime1);
        resumeVo.setIndexStartWorkTime2(startWorkTime.indexTime2);
        resumeVo.setIndexEndWorkTime1(endWorkTime.indexTime1);
        resumeVo.setIndexEndWorkTime2(endWorkTime.indexTime2);

        resumeVo.setJobContent(mResumeWorkContent.getText().toString());

        // The updated draft is handed back to the manager, where later pages read it.
        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);

    }

    public boolean checkWorkData() {

        // The checks run in a fixed order and stop at the first failure, each showing a toast and,
        // for the detail fields, tracing its error code. Selecting no skips every other check.
        if (mResumePracticeNo.isChecked() == false && mResumePracticeYes.isChecked() == false) {
            IMCustomToast.show(ServiceProvider.getApplication(),"忘记选择实习经历啦");
            return false;
        }
        if (mResumePracticeNo.isChecked() == true) {
            return true;
        }

        // All spaces are removed before the empty and format checks, so "  " counts as empty;
        // saveResumeData still stores the untrimmed text.
        String cName = mResumeCompanyName.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(cName)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", COMPANY_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写公司名称啦");
            return false;
        }
        // The space-free name is passed to SafeCheckUtils.checkCompanyName; a false result rejects
        // the form with COMPANY_FORMAT.
        if (!SafeCheckUtils.checkCompanyName(getActivity(),cName)){
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", COMPANY_FORMAT).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "公司名称格式有误");
            return false;
        }

        if (TextUtils.isEmpty(mResumePostType.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", POSTTYPE_IS_NULL).trace();
                IMCustomToast.show(ServiceProvider.getApplication(),"忘记选择职位类型啦");
            return false;
        }

        if (TextUtils.isEmpty(mResumeWorkingTimeStart.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", WORKTIME_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(),"忘记选择在职时间啦");
            return false;
        }

        if (TextUtils.isEmpty(mResumeWorkingTimeEnd.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", WORKTIME_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(),"忘记选择在职时间啦");
            return false;
        }
        // Both texts are converted by YCResumeUtils.strFormatDate and compared as numbers; equal
        // start and end pass, and only a start later than the end is rejected.
        if (YCResumeUtils.strFormatDate(mResumeWorkingTimeStart.getText().toString()) >
                YCResumeUtils.strFormatDate(mResumeWorkingTimeEnd.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", WORK_TIME_ERROR).trace();
            IMCustomToast.show(ServiceProvider.getApplication(),"开始时间不能超过结束时间");
            return false;
        }
        if (TextUtils.isEmpty(mResumeWorkContent.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","next_reson_show", "click").appendParam("error_tips", WORKCONTEXT_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(),"忘记填写工作内容啦");
            return false;
        }
        return true;
    }

    /**
     * On confirm with non-empty text, the indices and label are updated. If the end time is still
     * empty, the end picker opens next; the end picker does the same for an empty start, so the
     * chain stops once both are set. Cancel leaves everything unchanged.
     */
    private void showStartWorkTimePickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","worktime_widget_show", "viewshow").trace();
        DataTimePickerDialog dialog = new DataTimePickerDialog(getActivity(), this.startWorkTime,new DataTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetyes_click", "click").trace();
                if (currentTime != null && !TextUtils.isEmpty(currentTime.strData)) {
                    startWorkTime.indexTime1 = currentTime.indexTime1;
                    startWorkTime.indexTime2 = currentTime.indexTime2;
                    mResumeWorkingTimeStart.setText(currentTime.strData);
                    if (TextUtils.isEmpty(mResumeWorkingTimeEnd.getText().toString())) {
                        showEndWorkTimePickerDialog();
                    }
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    private void showEndWorkTimePickerDialog() {

        // Shows the end picker with the end builder's indices; its confirm callback mirrors the
        // start picker's, and only its cancel button is traced.
        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","worktime_widget_show", "viewshow").trace();
        EndTimePickerDialog dialog = new EndTimePickerDialog(getActivity(), this.endWorkTime,new EndTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetyes_click", "click").trace();
                if (currentTime != null && !TextUtils.isEmpty(currentTime.strData)) {
                    endWorkTime.indexTime1 = currentTime.indexTime1;
                    endWorkTime.indexTime2 = currentTime.indexTime2;
                    mResumeWorkingTimeEnd.setText(currentTime.strData);
                    if (TextUtils.isEmpty(mResumeWorkingTimeStart.getText().toString())) {
                        showStartWorkTimePickerDialog();
                    }
                }

            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "worktime_widgetno_click", "click").trace();
            }
        });
        dialog.show();
    }

    private void intoEduPage(){
        if(mResumeWorkContent.getText().toString().length() < 50 && mResumePracticeYes.isChecked()){
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","tanchuang_save_window_show", "viewshow").appendParam("role_id", "1").trace();
            ResumeDetainmentDialog detainmentDialog = new ResumeDetainmentDialog(getActivity(),new ResumeDetainmentDialog.OnListener() {
                @Override
                public void onConfirmClick() {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","tanchuang_save_window_yes_click", "click").appendParam("role_id", "1").trace();
                }

                @Override
                public void onCancelClick() {
                    new ActionTrace.Builder(pageInfo()).with("fabu_jobpage","tanchuang_save_window_no_click", "click").appendParam("role_id", "1").trace();
                    ApplyResumeManager.getInstance().setApplyResumePage(3);
                    ((ApplyResumeActivity)getActivity()).switchToFragment(4, false);
                }
            });
            detainmentDialog.show();
        }else{
            ApplyResumeManager.getInstance().setApplyResumePage(3);
            ((ApplyResumeActivity)getActivity()).switchToFragment(4, false);
        }

    }

    public void setWorkContent(String content){
        // Empty content is ignored, so this cannot clear the field.
        if(TextUtils.isEmpty(content)) return;
        mResumeWorkContent.setText(content);
    }

    public void setPositionData(PositionDataVo dataVo){
        // A null value or empty name is ignored. The numeric ids are turned into strings with
        // String.valueOf, and the whole value is also stored in the static
        // ResumeDataUtils.positionDataVo, where any code that reads that field sees it.
        if(dataVo == null || TextUtils.isEmpty(dataVo.positonName)) return;
        categoryID = String.valueOf(dataVo.positionId);
        industryId = String.valueOf(dataVo.industryId);
        mResumePostType.setText(dataVo.positonName);
        ResumeDataUtils.positionDataVo = dataVo;
    }
}
