/*
 * Fragment for the personal-introduction page of a multi-page resume flow, sharing one resume
 * object held by ApplyResumeManager. onCreate takes that object, onCreateView builds the views,
 * pre-fills the text and loads helper text asynchronously. A ResumeWatch measures time on the page
 * between onStartShow, onResume and onPause unless the stay time for page 5 was already reported.
 * The next button validates the text, writes it back to the manager and asks the host activity to
 * show page 6, while WordsNumberCount shows a live character count and caps the text at 500
 * characters.
 */
package com.midavik.android.m.c.resume.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.IntroduceSalaryHelperTask;
import com.midavik.android.m.c.resume.utils.ResumeWatch;
import com.midavik.android.m.c.resume.utils.SafeCheckUtils;
import com.midavik.android.m.c.resume.vo.IntroduceSalaryHelperVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.dortefen.bangbang.uicomponents.IMScrollEditText;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ApplyIntroduceFragment extends RxFragment implements View.OnClickListener {
    private TextView mResumeIntroduceTitle;
    private IMScrollEditText mSetResumeIntroduce;
    private Button btnNextPage;
    private LocalCreateResumeVo resumeVo;
    private CheckBox mIntroduceHelperBtn;
    private LinearLayout llResumeHelper;
    private TextView mResumeHelperTitle;
    private TextView mResumeHelperContent;
    /**
     * Of these codes, only INTRODUCE_FORMAT is sent, as error_tips, by checkIntorduceData.
     */
    public String INTRODUCE_FORMAT = "1";//个人优势格式不对提示语
    public String INTRODUCE_WORDS_LITTLE = "2";//个人介绍字符少于限制
    public String INTRODUCE_IS_NULL = "3";//个人介绍字符为空

    private WordsNumberCount textWatcher;
    private IMScrollEditText editView;
    private TextView wordsNumber;
    private String TAG = "ApplyIntroduceFragment";
    private ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Set in onStartShow from the manager; when true, onResume, onPause and the time_stay trace
     * skip all timing for this showing.
     */
    private boolean isReport = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched only when still null, so an object already held by this instance is kept.
        if(resumeVo==null){
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apply_introduce, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    public void onStartShow() {
        Log.d(TAG,"onStartShow: ");
        // Page index 5 is asked whether its stay time was already reported; if so the watch is
        // neither cleared nor started.
        isReport = ApplyResumeManager.getInstance().getReportPageTime(5);
        if(isReport){
            return;
        }
        // Clearing before resuming makes totalTime count only the current showing of the page.
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isReport){
            return;
        }
        // The host activity holds several page fragments, so the watch only runs while this one is
        // current. The cast assumes the host is ApplyResumeActivity.
        BaseFragment baseFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if(baseFragment!=null&&baseFragment instanceof ApplyIntroduceFragment){
            Log.d(TAG,"onResumeFragment: ");
            resumeWatch.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isReport){
            return;
        }
        // Same check as onResume, so a lifecycle pause of a hidden page does not stop this page's
        // timer.
        BaseFragment baseFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if(baseFragment!=null&&baseFragment instanceof ApplyIntroduceFragment){
            Log.d(TAG,"onPauseFragment:");
            resumeWatch.pause();
        }
    }

    private void initView(View rootView) {
        mResumeIntroduceTitle =  rootView.findViewById(R.id.tv_resume_introduce_title);
        mResumeIntroduceTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_introduce_title))));
        mSetResumeIntroduce =  rootView.findViewById(R.id.set_resume_introduce);
        wordsNumber =  rootView.findViewById(R.id.tv_resume_words_number);
        // editView and mSetResumeIntroduce are the same view: the watcher is attached through
        // editView, and the text is read and written through mSetResumeIntroduce.
        editView = (IMScrollEditText) rootView.findViewById(R.id.set_resume_introduce);
        mIntroduceHelperBtn =  rootView.findViewById(R.id.cb_introduce_helper_btn);
        mIntroduceHelperBtn.setOnClickListener(this);
        llResumeHelper =  rootView.findViewById(R.id.ll_resume_helper);
        mResumeHelperTitle =  rootView.findViewById(R.id.tv_resume_helper_title);
        mResumeHelperContent =  rootView.findViewById(R.id.tv_resume_helper_content);
        btnNextPage =  rootView.findViewById(R.id.btn_to_next);
        btnNextPage.setOnClickListener(this);
        // The watcher is registered here, before initData sets any saved text, so the counter also
        // reflects restored text.
        textWatcher = new ApplyIntroduceFragment.WordsNumberCount();
        editView.addTextChangedListener(textWatcher);
    }

    private void initData() {
        if(resumeVo==null){
            return;
        }
        // An empty saved introduction leaves the field untouched.
        if(!TextUtils.isEmpty(resumeVo.getIntorduce())){
            mSetResumeIntroduce.setText(resumeVo.getIntorduce());
        }
        getIntroduceSalaryHelper();
    }

    private void getIntroduceSalaryHelper() {
        // The helper text is optional: failures are only logged and leave the helper views as laid
        // out.
        addSubscription(new IntroduceSalaryHelperTask().exeForObservable().subscribe(new SimpleSubscriber<IntroduceSalaryHelperVo>() {
            @Override
            public void onNext(IntroduceSalaryHelperVo introduceSalaryHelperVo) {
                if (introduceSalaryHelperVo == null) return;
                // A missing title hides the title view, while missing content just keeps the
                // view's current text.
                if (!TextUtils.isEmpty(introduceSalaryHelperVo.title)) {
                    mResumeHelperTitle.setText(introduceSalaryHelperVo.title);
                } else {
                    mResumeHelperTitle.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(introduceSalaryHelperVo.context)) {
                    mResumeHelperContent.setText(introduceSalaryHelperVo.context);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG,"onError: "+throwable.toString());
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_to_next:
                new ActionTrace.Builder(pageInfo())
                        .with("fabu_selfpage", "next_click","click")
                        .appendParam("role_id",ResumeDataUtils.identity)
                        .trace();
                // On success the steps run in order: save the text, record page 5 in the manager,
                // switch to page 6, mark page 5 as reported, then send the stay time. The time
                // trace uses isReport from onStartShow, so it is sent at most once for this page.
                // The time is totalTime() integer-divided by 1000, so 2500 becomes "2".
                if(checkIntorduceData()){
                    new ActionTrace.Builder(pageInfo())
                            .with("fabu_selfpage", "next_finalyes_succ","success")
                            .appendParam("role_id",ResumeDataUtils.identity)
                            .trace();
                    saveResumeData();
                    ApplyResumeManager.getInstance().setApplyResumePage(5);
                    ((ApplyResumeActivity) getActivity()).switchToFragment(6,false);
                    // After this, later calls to onStartShow get true from getReportPageTime(5)
                    // and stop timing.
                    ApplyResumeManager.getInstance().setReportPageTime(5);
                    if (!isReport) {
                        new ActionTrace.Builder(pageInfo())
                        .with("fabu_selfpage", "time_stay", "stay")
                        .appendParam("time", String.valueOf(resumeWatch.totalTime()/1000))
                        .trace();
                    }
                }
                break;
            case R.id.cb_introduce_helper_btn://个人优势说明-说明按钮
                new ActionTrace.Builder(pageInfo())
                        .with("fabu_selfpage", "zhangxin_click","click")
                        .appendParam("role_id",ResumeDataUtils.identity)
                        .trace();
                // The checkbox state alone decides whether the helper panel is shown.
                if(mIntroduceHelperBtn.isChecked()){
                    llResumeHelper.setVisibility(View.VISIBLE);
                }else{
                    llResumeHelper.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void saveResumeData() {
        // The object is fetched again from the manager rather than reusing the field, so the text
        // goes into the manager's current instance. That instance must not be null here.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        resumeVo.setIntorduce( mSetResumeIntroduce.getText().toString());
        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);
    }
    public boolean checkIntorduceData(){
        String value_intorduce = mSetResumeIntroduce.getText().toString();
        // Empty text passes. Only non-empty text must satisfy SafeCheckUtils.existEnCnData, and a
        // failure traces code "1" and shows a toast.
        if(!TextUtils.isEmpty(value_intorduce)){
            if (!SafeCheckUtils.existEnCnData(value_intorduce)) {
                new ActionTrace.Builder(pageInfo())
                        .with("fabu_selfpage", "next_reson_show", "viewshow")
                        .appendParam("error_tips",INTRODUCE_FORMAT)
                        .trace();
                IMCustomToast.show(ServiceProvider.getApplication(), "个人优势格式不对");
                return false;
            }
        }
        return true;
    }
    private class WordsNumberCount implements TextWatcher {
        /**
         * Latest full text from onTextChanged, used by afterTextChanged for the length check.
         */
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private final int WORDS_MAX = 500;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field shows "0" in grey. Otherwise the count is the current character
            // length in a dark colour.
            if (editable.length() == 0) {
                wordsNumber.setTextColor(Color.parseColor("#bbbbbb"));
                wordsNumber.setText("" + editable.length());
            } else {
                wordsNumber.setTextColor(Color.parseColor("#303030"));
                int i = editView.getText().length();
                wordsNumber.setText("" + i);
            }
            // 判断文字输入是否超过最大容量
            if (temp.length() > WORDS_MAX) {
                editView.setText(temp.toString().substring(0, 500));
                editView.setSelection(WORDS_MAX);
            }
        }
    }
}
