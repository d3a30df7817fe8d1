/*
 * Screen for writing the work-content text of a resume experience entry. It prefills the editor
 * from the create_work_content_key intent extra and keeps a live character count capped at 2000.
 * On the complete button it validates the trimmed text and returns it under the same extra with
 * RESULT_OK. A salary-helper request loads a title and body into a panel that the checkbox shows
 * or hides. Each page show, button click and validation failure is reported through ActionTrace,
 * tagged with ResumeDataUtils.identity as role_id.
 */
package com.midavik.android.m.c.resume.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.task.WorkSalaryHelperTask;
import com.midavik.android.m.c.resume.utils.SafeCheckUtils;
import com.midavik.android.m.c.resume.vo.WorkSalaryHelperVo;
import com.dortefen.bangbang.uicomponents.IMScrollEditText;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ApplyCreateWorkContentActivity extends RxActivity implements View.OnClickListener {


    /**
     * Codes sent as error_tips when checkInfo rejects the text: 1 for a format failure, 2 for
     * fewer than five characters, 3 for empty input.
     */
    public String WORKCONTENT_FORMAT = "1";
    public String WORKCONTENT_WORDS_LITTLE = "2";
    public String WORKCONTENT_IS_NULL = "3";
    private IMHeadBar mHeadBar;
    private IMScrollEditText editView;
    private TextView wordsNumber;
    private WordsNumberCount textWatcher;
    private Button btnComplete;
    private LinearLayout llResumeHelper;
    private TextView mResumeHelperTitle;
    private TextView mResumeHelperContent;
    private CheckBox mSalaryHelperBtn;
    private String workContent;
    private String TAG = ApplyCreateWorkContentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_create_work_content);
        // May be null; initData only prefills the editor when this is non-empty.
        workContent = getIntent().getStringExtra("create_work_content_key");
        new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
        initView();
        initData();
    }


    private void initView() {
        mHeadBar = findViewById(R.id.create_resume_header_bar);
        mHeadBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        wordsNumber = findViewById(R.id.tv_resume_words_number);
        editView = findViewById(R.id.set_resume_work_content);
        llResumeHelper = findViewById(R.id.ll_resume_helper);
        mResumeHelperTitle = findViewById(R.id.tv_resume_helper_title);
        mResumeHelperContent = findViewById(R.id.tv_resume_helper_content);
        mSalaryHelperBtn = findViewById(R.id.cb_salary_helper_btn);
        mSalaryHelperBtn.setOnClickListener(this);

        btnComplete = findViewById(R.id.btn_complete);
        btnComplete.setOnClickListener(this);
        textWatcher = new WordsNumberCount();
        // The watcher is attached before initData calls setText, so a prefilled text also updates
        // the counter.
        editView.addTextChangedListener(textWatcher);

        // Started from initView, so the helper request is issued once per onCreate; its result
        // only fills the views found above.
        getWorkSalaryHelper();
    }

    private void initData() {
        if (!TextUtils.isEmpty(workContent)) {
            editView.setText(workContent);
        }
    }


    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        if (viewId == R.id.btn_complete) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_next_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();
            // The result is set only when the check passes; a failing check leaves the screen open
            // with its toast shown.
            if (checkInfo()) {
                String workContent = editView.getText().toString().trim();
                // The launching intent is reused as the result intent, so the value it arrived
                // with under this key is overwritten by the trimmed text the caller reads back.
                getIntent().putExtra("create_work_content_key", workContent);
                ApplyCreateWorkContentActivity.this.setResult(RESULT_OK, getIntent());
                ApplyCreateWorkContentActivity.this.finish();
            }
        } else if (viewId == R.id.cb_salary_helper_btn) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_zhangxin_click", "click").appendParam("role_id", ResumeDataUtils.identity).trace();

            // The checkbox state alone decides the panel's visibility; toggling it does not
            // re-request the helper data.
            if (mSalaryHelperBtn.isChecked()) {
                llResumeHelper.setVisibility(View.VISIBLE);
            } else {
                llResumeHelper.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 请求涨薪助手
     */
    private void getWorkSalaryHelper() {
        // The subscription is registered through RxActivity's addSubscription. On error only a
        // debug log is written, and the panel keeps the text its layout gives it.
        addSubscription(new WorkSalaryHelperTask().exeForObservable().subscribe(new SimpleSubscriber<WorkSalaryHelperVo>() {
            @Override
            public void onNext(WorkSalaryHelperVo helperVo) {
                if (helperVo == null) {
                    return;
                }
                // An empty title hides the title view, while an empty body leaves the content view
                // as it is.
                if (!TextUtils.isEmpty(helperVo.title)) {
                    mResumeHelperTitle.setText(helperVo.title);
                } else {
                    mResumeHelperTitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(helperVo.context)) {
                    mResumeHelperContent.setText(helperVo.context);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.toString());
            }
        }));
    }

    /**
     * 下一步  非法信息判断
     *
     * @return
     */
    private boolean checkInfo() {
        // Checks run in the order empty, too short, then format, so each rejection reports exactly
        // one error_tips code and one toast. The text is trimmed first, so whitespace-only input
        // counts as empty.
        String workContent = editView.getText().toString().trim();
        String toastStr = "";
        if (TextUtils.isEmpty(workContent)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_next_reson_show", "viewshow").appendParam("role_id", ResumeDataUtils.identity).appendParam("error_tips", WORKCONTENT_IS_NULL).trace();
            toastStr = "忘记填写工作内容啦";
            IMCustomToast.show(ServiceProvider.getApplication(), toastStr);
            return false;
        }
        // Example: "abcd" (4 characters after trimming) fails here with code 2, while five or more
        // characters move on to the format check. Length counts UTF-16 chars, so five Chinese
        // characters pass.
        if (!TextUtils.isEmpty(workContent) && workContent.length() < 5) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_next_reson_show", "viewshow").appendParam("role_id", ResumeDataUtils.identity).appendParam("error_tips", WORKCONTENT_WORDS_LITTLE).trace();
            toastStr = "请输入至少5字工作内容";
            IMCustomToast.show(ServiceProvider.getApplication(), toastStr);
            return false;
        }
        // SafeCheckUtils.existEnCnData decides the format rule; text it rejects yields code 1.
        if (!SafeCheckUtils.existEnCnData(workContent)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_jobpage_jobcontent", "jobcontent_next_reson_show", "viewshow").appendParam("role_id", ResumeDataUtils.identity).appendParam("error_tips", WORKCONTENT_FORMAT).trace();
            toastStr = "填写格式有误";
            IMCustomToast.show(ServiceProvider.getApplication(), toastStr);
            return false;
        }
        return true;
    }


    /**
     * Refreshes the counter view on every edit and truncates the editor to WORDS_MAX characters.
     */
    private class WordsNumberCount implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private final int WORDS_MAX = 2000;


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Keeps the latest full text so afterTextChanged can measure and truncate it.
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The count is grey for empty text and dark otherwise; both branches show the editor's
            // current length.
            if (editable.length() == 0) {
                wordsNumber.setTextColor(Color.parseColor("#bbbbbb"));
                wordsNumber.setText(editable.length() + "");
            } else {
                wordsNumber.setTextColor(Color.parseColor("#303030"));
                wordsNumber.setText(editView.getText().length() + "");
            }

            // Example: a paste that brings the text to 2010 characters sets it back to its first
            // 2000 and puts the cursor at position 2000. That setText re-enters this watcher with
            // length 2000, which only refreshes the count, so the counter briefly shows 2010
            // before it settles at 2000.
            if (temp.length() > WORDS_MAX) {
                editView.setText(temp.toString().substring(0, WORDS_MAX));
                editView.setSelection(WORDS_MAX);
            }
        }
    }
}
