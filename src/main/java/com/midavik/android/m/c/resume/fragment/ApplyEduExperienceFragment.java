/*
 * Drives the education step of a multi-page resume form hosted by ApplyResumeActivity. It restores
 * highest education, school, major and school dates from the shared LocalCreateResumeVo held by
 * ApplyResumeManager. The user edits them through picker dialogs and through text fields backed by
 * server suggestion lists, and the step validates the input, writes it back and asks the activity
 * to switch to fragment 5. Picker results are kept as wheel indices in fields so that reopening a
 * picker or saving reuses them. When YCResumeUtils.getEduType(degree) returns "2", the school
 * block is hidden, skipped in validation and cleared on save. A ResumeWatch times the visit, and
 * ActionTrace events record clicks, shown widgets and validation failures.
 */
package com.midavik.android.m.c.resume.fragment;

import android.content.Context;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.adapter.ResumeSugguestAdapter;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.config.TimePickerBuilder;
import com.midavik.android.m.c.resume.dialog.DataTimePickerDialog;
import com.midavik.android.m.c.resume.dialog.EduPickerDialog;
import com.midavik.android.m.c.resume.dialog.EndTimePickerDialog;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.MajorRecommendTask;
import com.midavik.android.m.c.resume.task.SchoolRecommendTask;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
import com.midavik.android.m.c.resume.utils.ResumeWatch;
import com.midavik.android.m.c.resume.utils.SafeCheckUtils;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

import rx.Subscription;

/**
 * Handles every clickable view of the page in one onClick, dispatching on view id; all listeners
 * are attached in initView.
 */
public class ApplyEduExperienceFragment extends RxFragment implements View.OnClickListener {

    private RelativeLayout mViewRoot;
    private TextView mEduTitle;
    private RelativeLayout mRlResumeHighestEducation;
    /**
     * Two suggestion lists, one for school names and one for majors; the show paths hide the other
     * list first, so at most one is visible at a time.
     */
    private RecyclerView mRvSchoolSugguest;
    private RecyclerView mRvMajorSugguest;
    private ResumeSugguestAdapter mSchoolAdapter;
    private ResumeSugguestAdapter mMajorAdapter;

    private View mSchoolLine;
    private View mMajorLine;

    /**
     * Holds the school, major and school-time rows; it is hidden whenever the chosen degree maps
     * to edu type "2".
     */
    private RelativeLayout mResumeEduContainer;

    private TextView mResumeHighestEducation;
    private EditText mResumeSchoolName;
    private EditText mResumeMajorName;
    private TextView mResumeSchoolTimeStart;
    private TextView mResumeSchoolTimeEnd;

    private Button btnNextPage;

    /**
     * The shared draft obtained from ApplyResumeManager; saveResumeData fetches it again before
     * writing, so the manager's current instance is what gets updated.
     */
    private LocalCreateResumeVo resumeVo;

    /**
     * Values sent as the error_tips parameter of the next_reson_show trace when checkSchoolData
     * rejects a field.
     */
    public String SCHOOL_FORMAT = "1";
    public String MAJOR_FORMAT = "2";

    /**
     * More error_tips codes, one per failing check; SCHOOL_TIME_ERROR marks a start time later
     * than the end time.
     */
    public String SCHOOL_IS_NULL = "3";
    public String MAJOR_IS_NULL = "4";
    public String HIGHEDU_IS_NULL = "5";
    public String SCHOOLTIME_IS_NULL = "6";
    public String SCHOOL_TIME_ERROR = "7";

    private String TAG = "ApplyEduExperienceFragment";

    /**
     * Wheel positions from the education picker, stored as the first and second picker indices; -1
     * until restored from the draft or picked, and passed back to eduPickerBuilder so the dialog
     * can reopen at the current choice.
     */
    private int degree = -1;
    private int degreeType = -1;
    /**
     * Wheel positions of the start and end school-time pickers, kept the same way as degree so
     * each time picker reopens at the last pick and the indices can be saved alongside the text.
     */
    private int indexStartSchoolTime1 = -1;
    private int indexStartSchoolTime2 = -1;
    private int indexEndSchoolTime1 = -1;
    private int indexEndSchoolTime2 = -1;

    /**
     * Last value tapped in each suggestion list; the recommend callbacks compare results and field
     * text against it so the list does not pop up again for text the tap itself inserted.
     */
    private String mChoiceSchoolValue;
    private String mChoiceMajorValue;
    /**
     * The request in flight for each field, kept so a newer keystroke can unsubscribe the older
     * request before starting its own.
     */
    private Subscription mSchoolSubscription;
    private Subscription mMajorSubscription;

    /**
     * Stopwatch for time spent on this page; its total, in milliseconds, is reported as seconds
     * when the user moves on.
     */
    private ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Result of ApplyResumeManager.getReportPageTime(4), read in onStartShow; while true the
     * lifecycle callbacks skip timing and no stay-time event is sent.
     */
    private boolean isReport = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an already assigned draft; otherwise the shared draft is taken from
        // the manager before any view is built.
        if (resumeVo == null) {
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initListener and initData use the views found by initView, and
        // initData fills the fields before initSearchEvent attaches the text watchers.
        View view = inflater.inflate(R.layout.fragment_apply_education_experience, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    /**
     * Starts a fresh timing run for the visit unless this page's time has already been reported,
     * in which case the watch is left alone.
     */
    public void onStartShow() {
        Log.d(TAG, "onStartShow: ");
        isReport = ApplyResumeManager.getInstance().getReportPageTime(4);
        if (isReport) return;
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReport) return;
        // The activity can hold several step fragments, so the watch is resumed only when this
        // page is the one currently shown; the cast assumes the host is ApplyResumeActivity.
        BaseFragment currentFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyEduExperienceFragment) {
            Log.d(TAG, "onResumeFragment: ");
            resumeWatch.resume();
        }
    }

    /**
     * Mirrors onResume: the watch pauses only if this page is the current fragment, so time spent
     * in the background is not counted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isReport) return;
        BaseFragment currentFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ApplyEduExperienceFragment) {
            Log.d(TAG, "onResumeFragment:");
            resumeWatch.pause();
        }
    }

    /**
     * Looks up every view and registers this fragment as click listener for the root, the
     * education row, both text fields, both time labels and the next button.
     */
    private void initView(View view) {
        mViewRoot = view.findViewById(R.id.rl_resume_edu_root);
        mViewRoot.setOnClickListener(this);
        mEduTitle = view.findViewById(R.id.tv_edu_title);
        // Html.fromHtml renders any markup inside the title string resource as styled text.
        mEduTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_edu_title))));
        mRlResumeHighestEducation = view.findViewById(R.id.rl_resume_highest_education);
        mRlResumeHighestEducation.setOnClickListener(this);
        mRvSchoolSugguest = view.findViewById(R.id.rv_resume_school_suggest);
        mRvMajorSugguest = view.findViewById(R.id.rv_resume_major_suggest);
        mResumeHighestEducation = view.findViewById(R.id.tv_resume_highest_education);
        mResumeEduContainer = view.findViewById(R.id.ll_resume_edu_container);
        mResumeSchoolName = view.findViewById(R.id.ret_resume_school_name);
        mResumeSchoolName.setOnClickListener(this);
        mResumeMajorName = view.findViewById(R.id.ret_resume_major_type);
        mResumeMajorName.setOnClickListener(this);
        mSchoolLine = view.findViewById(R.id.view_resume_school_line);
        mMajorLine = view.findViewById(R.id.view_resume_major_line);
        mResumeSchoolTimeStart = view.findViewById(R.id.tv_resume_school_time_start);
        mResumeSchoolTimeStart.setOnClickListener(this);
        mResumeSchoolTimeEnd = view.findViewById(R.id.tv_resume_school_time_end);
        mResumeSchoolTimeEnd.setOnClickListener(this);
        btnNextPage = view.findViewById(R.id.btn_to_next);
        btnNextPage.setOnClickListener(this);
    }

    /**
     * Copies each non-empty draft value into its view; picker indices are restored only together
     * with the text they belong to, so a missing text leaves its indices at -1.
     */
    private void initData() {
        if (resumeVo == null) {
            return;
        }
        if (!TextUtils.isEmpty(resumeVo.getHighestEdu())) {
            mResumeHighestEducation.setText(resumeVo.getHighestEdu());
            // degree and degreeType are taken from the draft only when a highest-education label
            // exists, keeping both at -1 for a new draft.
            degree = resumeVo.getDegree();
            degreeType = resumeVo.getDegreeType();
        }
        if (!TextUtils.isEmpty(resumeVo.getSchoolName())) {
            mResumeSchoolName.setText(resumeVo.getSchoolName());
        }
        if (!TextUtils.isEmpty(resumeVo.getMajorName())) {
            mResumeMajorName.setText(resumeVo.getMajorName());
        }
        if (!TextUtils.isEmpty(resumeVo.getStartSchoolTime())) {
            mResumeSchoolTimeStart.setText(resumeVo.getStartSchoolTime());
            indexStartSchoolTime1 = resumeVo.getIndexStartSchoolTime1();
            indexStartSchoolTime2 = resumeVo.getIndexStartSchoolTime2();
        }
        if (!TextUtils.isEmpty(resumeVo.getEndSchoolTime())) {
            mResumeSchoolTimeEnd.setText(resumeVo.getEndSchoolTime());
            indexEndSchoolTime1 = resumeVo.getIndexEndSchoolTime1();
            indexEndSchoolTime2 = resumeVo.getIndexEndSchoolTime2();
        }
        // Uses the restored degree, or -1 when nothing was restored, to decide whether the school
        // block is shown, matching what the education picker does on confirm.
        if (YCResumeUtils.getEduType(degree).equals("2")) {
            mResumeEduContainer.setVisibility(View.GONE);
        } else {
            mResumeEduContainer.setVisibility(View.VISIBLE);
        }
        // The watchers are attached only after the fields are filled above, so restoring saved
        // text does not fire school or major recommend requests.
        initSearchEvent();
        initSchoolSuggest();
        initMajorSuggest();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_to_next) {
            // Each tap on next is traced before validation, so failed attempts are counted too.
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
            // Both suggestion lists are closed before validating so a failure toast is not shown
            // behind an open list.
            hideSchoolSuggest();
            hideMajorSuggest();
            // Only when validation passes is the success event (carrying the edu type) sent, the
            // draft saved and the activity moved to fragment 5.
            if (checkSchoolData()) {
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_finalyes_succ", "success").appendParam("role_id", ResumeDataUtils.identity).appendParam("content_id", YCResumeUtils.getEduType(degree)).trace();
                saveResumeData();
                // Records 4 as the current page and then marks page 4 as reported, so the next
                // onStartShow on this page will skip timing if the manager returns true.
                ApplyResumeManager.getInstance().setApplyResumePage(4);
                ((ApplyResumeActivity)getActivity()).switchToFragment(5, false);
                ApplyResumeManager.getInstance().setReportPageTime(4);
                // isReport still holds the value read in onStartShow, so the setReportPageTime
                // call just above does not suppress this first report; for example a total of
                // 65400 ms is sent as time 65.
                if (!isReport) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "time_stay", "stay").appendParam("time", String.valueOf(resumeWatch.totalTime() / 1000)).trace();
                }
            }
        } else if (id == R.id.rl_resume_edu_root) {
            // A tap on empty space closes both lists and hides the keyboard; the school field's
            // window token serves for the whole window.
            hideSchoolSuggest();
            hideMajorSuggest();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mResumeSchoolName.getWindowToken(),
                    0);
        } else if (id == R.id.tv_resume_school_time_start) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "info_edutime_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
            // Both time labels trace the same info_edutime_click event and differ only in which
            // picker they open.
            showStartSchoolTimePickerDialog();
        } else if (id == R.id.tv_resume_school_time_end) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "info_edutime_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
            showEndSchoolTimePickerDialog();
        } else if (id == R.id.rl_resume_highest_education) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "info_highedu_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
            showEduPickerDialog();
        } else if (id == R.id.ret_resume_school_name) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "info_schoolname_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
        } else if (id == R.id.ret_resume_major_type) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "info_major_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
        }
    }

    /**
     * Sets up the school suggestion list with a vertical layout and an adapter, then handles taps
     * on suggestions and keyboard actions in the school field.
     */
    private void initSchoolSuggest() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvSchoolSugguest.setLayoutManager(linearLayoutManager);
        mSchoolAdapter = new ResumeSugguestAdapter(getActivity());
        mRvSchoolSugguest.setAdapter(mSchoolAdapter);
        mSchoolAdapter.setOnItemClickListener(new ResumeSugguestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // An empty suggestion is ignored and leaves the list open.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (mResumeSchoolName != null) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "schoolname_assword_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
                    // The choice is stored before setText because setText fires the text watcher,
                    // whose response handler compares results and field text against this value.
                    mChoiceSchoolValue = data;
                    mResumeSchoolName.setText(data);
                    // Moves the cursor to the end of the inserted name, for example to position 6
                    // for a six-character school name.
                    mResumeSchoolName.setSelection(data.length());
                    // Focus moves on to the major field while it is still empty; otherwise both
                    // fields are filled and the keyboard is hidden.
                    if (TextUtils.isEmpty(mResumeMajorName.getText().toString())) {
                        mResumeMajorName.requestFocus();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mResumeSchoolName.getWindowToken(),
                                0);
                    }
                }
                hideSchoolSuggest();
            }
        });
        // Keyboard actions that finish input (next, go, send, done) close the school list; search
        // and previous leave it open.
        mResumeSchoolName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        hideSchoolSuggest();
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        hideSchoolSuggest();
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        hideSchoolSuggest();
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        hideSchoolSuggest();
                        break;
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        break;
                }
                // Returning false leaves the action unconsumed, so the keyboard's default
                // behaviour, such as moving focus on next, still runs.
                return false;
            }
        });
    }

    /**
     * Hides the school list only when it is visible; calling it while the list is already gone
     * does nothing.
     */
    private void hideSchoolSuggest() {
        if (mRvSchoolSugguest.getVisibility() == View.VISIBLE) {
            mRvSchoolSugguest.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is shown for a null or empty result list or an empty key, so an earlier list stays
     * as it was.
     */
    private void showSchoolSuggest(List<String> data, String key) {
        if (data == null || data.isEmpty() || TextUtils.isEmpty(key)) {
            return;
        }
        // The key is set before the data and before notifyDataSetChanged, so every row is bound
        // with the current search text.
        mSchoolAdapter.setKey(key);
        mRvSchoolSugguest.setVisibility(View.VISIBLE);
        mSchoolAdapter.setData(data);
        mSchoolAdapter.notifyDataSetChanged();
    }



    /**
     * Same wiring as initSchoolSuggest, applied to the major field, its list and its adapter.
     */
    private void initMajorSuggest() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvMajorSugguest.setLayoutManager(linearLayoutManager);
        mMajorAdapter = new ResumeSugguestAdapter(getActivity());
        mRvMajorSugguest.setAdapter(mMajorAdapter);
        mMajorAdapter.setOnItemClickListener(new ResumeSugguestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (mResumeMajorName != null) {
                    new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "major_assword_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
                    // As with the school list, the choice is recorded before setText triggers the
                    // major watcher.
                    mChoiceMajorValue = data;
                    mResumeMajorName.setText(data);
                    mResumeMajorName.setSelection(data.length());
                    // Focus goes back to the school field if it is still empty, otherwise the
                    // keyboard is closed.
                    if (TextUtils.isEmpty(mResumeSchoolName.getText().toString())) {
                        mResumeSchoolName.requestFocus();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mResumeMajorName.getWindowToken(),
                                0);
                    }
                }
                hideMajorSuggest();
            }
        });
        // Finishing actions close the major list; the listener returns false so default keyboard
        // handling continues.
        mResumeMajorName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        hideMajorSuggest();
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        hideMajorSuggest();
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        hideMajorSuggest();
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        hideMajorSuggest();
                        break;
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Same guards and update order as showSchoolSuggest, applied to the major adapter.
     */
    private void showMajorSuggest(List<String> data, String key) {
        if (data == null || data.isEmpty() || TextUtils.isEmpty(key)) {
            return;
        }
        mMajorAdapter.setKey(key);
        mRvMajorSugguest.setVisibility(View.VISIBLE);
        mMajorAdapter.setData(data);
        mMajorAdapter.notifyDataSetChanged();
    }

    private void hideMajorSuggest() {
        if (mRvMajorSugguest.getVisibility() == View.VISIBLE) {
            mRvMajorSugguest.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches one watcher to each text field; each non-empty edit sends a recommend request and
     * shows the returned names in that field's list.
     */
    private void initSearchEvent() {
        mResumeSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field closes its list at once and sends no request.
                if (TextUtils.isEmpty(editable)) {
                    hideSchoolSuggest();
                    return;
                }
                // Every non-empty change starts its own request and drops the previous one, so
                // only the latest response is handled.
                if (mSchoolSubscription != null) {
                    mSchoolSubscription.unsubscribe();
                }
                // The typed text is the query; the response arrives through onNext and errors are
                // only logged.
                Subscription subscription = new SchoolRecommendTask(editable.toString()).exeForObservable().subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> data) {
                        if (data != null && data.size() != 0) {
                            // If a suggestion was tapped and the only result is that same value,
                            // the list is hidden; for example, after tapping a school whose query
                            // returns just that school.
                            if (!TextUtils.isEmpty(mChoiceSchoolValue) && data.size() == 1 && data.get(0).equals(mChoiceSchoolValue)) {
                                hideSchoolSuggest();
                                return;
                            }
                            // While the field still holds exactly the tapped value, the response
                            // is ignored, so the setText done by the tap does not reopen the list.
                            if (!TextUtils.isEmpty(mChoiceSchoolValue) && mChoiceSchoolValue.equals(mResumeSchoolName.getText().toString())) {
                                return;
                            }
                            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "schoolname_assword_show", "viewshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                            // The other list is hidden first so that only one suggestion list is
                            // visible.
                            hideMajorSuggest();
                            // The current text is passed as the key for the adapter to use when
                            // binding rows.
                            showSchoolSuggest(data, editable.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "SchoolRecommendTask onError: " + e.toString());
                    }
                });
                // The subscription is registered with the base fragment and also kept in
                // mMajorSubscription's school counterpart so the next edit can cancel it.
                addSubscription(subscription);
                mSchoolSubscription = subscription;
            }
        });
        mResumeMajorName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    hideMajorSuggest();
                    return;
                }
                // Unlike the school watcher, text equal to the major name stored in the draft
                // sends no request, so the restored value does not open the list.
                if (!TextUtils.isEmpty(resumeVo.getMajorName()) && resumeVo.getMajorName().equals(editable.toString())) {
                    return;
                }
                if (mMajorSubscription != null) {
                    mMajorSubscription.unsubscribe();
                }
                Subscription subscription = new MajorRecommendTask(editable.toString()).exeForObservable().subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> data) {
                        if (data != null && data.size() != 0) {
                            // Same checks as for school results: a single result equal to the
                            // tapped major hides the list, and text still equal to the tapped
                            // major leaves the response unused.
                            if (!TextUtils.isEmpty(mChoiceMajorValue) && data.size() == 1 && data.get(0).equals(mChoiceMajorValue)) {
                                hideMajorSuggest();
                                return;
                            }
                            if (!TextUtils.isEmpty(mChoiceMajorValue) && mChoiceMajorValue.equals(mResumeMajorName.getText().toString())) {
                                return;
                            }
                            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "major_assword_show", "viewshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                            // Closes the school list before showing majors, keeping one list
                            // visible at a time.
                            hideSchoolSuggest();
                            showMajorSuggest(data, editable.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "MajorRecommendTask onError: " + e.toString());
                    }
                });
                // Kept in mMajorSubscription so the next major edit unsubscribes this request
                // first.
                addSubscription(subscription);
                mMajorSubscription = subscription;
            }
        });
    }

    /**
     * Switches each field's underline between the black and gray colour resources as focus enters
     * or leaves it.
     */
    private void initListener() {
        mResumeSchoolName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSchoolLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mSchoolLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
        mResumeMajorName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mMajorLine.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mMajorLine.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });
    }

    /**
     * Writes the page's state into the shared draft and stores it back in the manager; it does not
     * validate, so onClick calls checkSchoolData first.
     */
    public void saveResumeData() {
        // Re-reads the manager's draft so the write goes to its current instance rather than the
        // one cached in onCreate.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        // For edu type "2", only the education label and degree indices are kept; school, major
        // and times are stored as empty strings.
        if (YCResumeUtils.getEduType(degree).equals("2")) {
            resumeVo.setHighestEdu(mResumeHighestEducation.getText().toString());
            resumeVo.setDegree(degree);
            resumeVo.setDegreeType(degreeType);
            resumeVo.setSchoolName("");
            resumeVo.setMajorName("");
            resumeVo.setStartSchoolTime("");
            resumeVo.setEndSchoolTime("");
            // The time indices are reset to 0 here rather than -1.
            resumeVo.setIndexStartSchoolTime1(0);
            resumeVo.setIndexStartSchoolTime2(0);
            resumeVo.setIndexEndSchoolTime1(0);
            resumeVo.setIndexEndSchoolTime2(0);
        } else {
            resumeVo.setHighestEdu(mResumeHighestEducation.getText().toString());
            resumeVo.setDegree(degree);
            resumeVo.setDegreeType(degreeType);
            resumeVo.setSchoolName(mResumeSchoolName.getText().toString());
            resumeVo.setMajorName(mResumeMajorName.getText().toString());
            resumeVo.setStartSchoolTime(mResumeSchoolTimeStart.getText().toString());
            resumeVo.setEndSchoolTime(mResumeSchoolTimeEnd.getText().toString());
            resumeVo.setIndexStartSchoolTime1(indexStartSchoolTime1);
            resumeVo.setIndexStartSchoolTime2(indexStartSchoolTime2);
            resumeVo.setIndexEndSchoolTime1(indexEndSchoolTime1);
            resumeVo.setIndexEndSchoolTime2(indexEndSchoolTime2);
        }
        // The draft is handed back to the manager once all fields are set, in either branch.
        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, sending its error_tips
     * code in a trace and showing a toast; it returns true only when every check passes.
     */
    public boolean checkSchoolData() {
        if (TextUtils.isEmpty(mResumeHighestEducation.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", HIGHEDU_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择最高学历啦");
            return false;
        }
        // For edu type "2" the highest education is the only required field, matching the hidden
        // school block.
        if (YCResumeUtils.getEduType(degree).equals("2")) {
            return true;
        }
        if (TextUtils.isEmpty(mResumeSchoolName.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", SCHOOL_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写学校名称啦");
            return false;
        }
        // The format checks run only after the emptiness checks, so each field first reports empty
        // and then malformed.
        if (!SafeCheckUtils.checkSchoolName(getActivity(), mResumeSchoolName.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", SCHOOL_FORMAT).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "学校名称格式有误");
            return false;
        }
        if (TextUtils.isEmpty(mResumeMajorName.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", MAJOR_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写专业名称啦");
            return false;
        }
        if (!SafeCheckUtils.checkMajorName(getActivity(), mResumeMajorName.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", MAJOR_FORMAT).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "专业名称格式有误");
            return false;
        }
        if (TextUtils.isEmpty(mResumeSchoolTimeStart.getText().toString()) || TextUtils.isEmpty(mResumeSchoolTimeEnd.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", SCHOOLTIME_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择在校时间啦");
            return false;
        }
        // Dates are compared as numbers from strFormatDate; only a start later than the end fails,
        // so equal start and end pass.
        if (YCResumeUtils.strFormatDate(mResumeSchoolTimeStart.getText().toString()) > YCResumeUtils.strFormatDate(mResumeSchoolTimeEnd.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "next_reson_show", "viewshow").appendParam("error_tips", SCHOOL_TIME_ERROR).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "开始时间不能超过结束时间");
            return false;
        }
        return true;
    }

    /**
     * Opens the start-time picker, preset from the stored wheel positions and given a year derived
     * from ResumeDataUtils.brith.
     */
    private void showStartSchoolTimePickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widget_show", "viewshow").trace();
        // The indices are -1 until a start time is restored or picked; the year string comes from
        // YCResumeUtils.getFormatYear.
        TimePickerBuilder builder
                = ResumePickerDataUtils.startEduTimeBuilder(indexStartSchoolTime1, indexStartSchoolTime2, YCResumeUtils.getFormatYear(ResumeDataUtils.brith));
        DataTimePickerDialog schoolTimeDialog = new DataTimePickerDialog(getActivity(), builder,
                new DataTimePickerDialog.OnCallBackListener() {
                    @Override
                    public void onConfirmClick(DataPickerVo data) {
                        new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widgetyes_click", "click").trace();
                        if (data == null || TextUtils.isEmpty(data.strData)) {
                            return;
                        }
                        // A null result or one with empty text is ignored, leaving the previous
                        // start time and indices untouched.
                        indexStartSchoolTime1 = data.indexTime1;
                        indexStartSchoolTime2 = data.indexTime2;
                        mResumeSchoolTimeStart.setText(data.strData);
                        // When no end time exists yet, the end picker opens straight after, so a
                        // first-time entry flows start then end; that end picker sees a non-empty
                        // start and does not reopen this one.
                        if (TextUtils.isEmpty(mResumeSchoolTimeEnd.getText().toString())) {
                            showEndSchoolTimePickerDialog();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widgetno_click", "click").trace();
                    }
                });
        schoolTimeDialog.show();
    }

    /**
     * Opens the end-time picker, preset from the stored end indices and given the year of the
     * current start text.
     */
    private void showEndSchoolTimePickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widget_show", "viewshow").trace();
        // The year is taken from whatever the start label shows, which may be empty if no start
        // time has been picked yet.
        TimePickerBuilder builder
                = ResumePickerDataUtils.endEduTimeBuilder(indexEndSchoolTime1, indexEndSchoolTime2, YCResumeUtils.getFormatYear(mResumeSchoolTimeStart.getText().toString()));
        EndTimePickerDialog schoolTimeDialog = new EndTimePickerDialog(getActivity(), builder, new EndTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo data) {
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widgetyes_click", "click").trace();
                if (data == null || TextUtils.isEmpty(data.strData)) {
                    return;
                }
                indexEndSchoolTime1 = data.indexTime1;
                indexEndSchoolTime2 = data.indexTime2;
                mResumeSchoolTimeEnd.setText(data.strData);
                // Symmetric to the start picker: if no start time exists, the start picker opens
                // after the end is set.
                if (TextUtils.isEmpty(mResumeSchoolTimeStart.getText().toString())) {
                    showStartSchoolTimePickerDialog();
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "edutime_widgetno_click", "click").trace();
            }
        });
        schoolTimeDialog.show();
    }

    /**
     * Opens the education picker preset to the current degree and degreeType and updates the label
     * and the school block's visibility on confirm.
     */
    private void showEduPickerDialog() {
        new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "highedu_widget_show", "viewshow").trace();
        // eduPickerBuilder receives the stored indices, -1 each before any choice.
        EduPickerDialog eduPickerDialog = new EduPickerDialog(getActivity(), ResumePickerDataUtils.eduPickerBuilder(degree, degreeType), new EduPickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentVo) {
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "highedu_widgetyes_click", "click").trace();
                if (currentVo == null || TextUtils.isEmpty(currentVo.oneData)) {
                    return;
                }
                // The two indices are stored before the branch below, even when the label is left
                // unchanged.
                degree = currentVo.indexTime1;
                degreeType = currentVo.indexTime2;
                // Edu type "2" shows only the first-level name and hides the school block; the
                // else branch updates the label only when a second-level name exists, e.g. "A" and
                // "B" become "A · B".
                if (YCResumeUtils.getEduType(degree).equals("2")) {
                    mResumeHighestEducation.setText(currentVo.oneData);
                    mResumeEduContainer.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(currentVo.tweData)) {
                        mResumeHighestEducation.setText(currentVo.oneData + " · " + currentVo.tweData);
                        mResumeEduContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "highedu_widgetno_click", "click").trace();
            }
        });
        eduPickerDialog.show();
    }
}
