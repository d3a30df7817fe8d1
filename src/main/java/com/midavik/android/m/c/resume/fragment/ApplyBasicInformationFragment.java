/*
 * Runs the first step of a resume-creation flow, where the user enters name, gender, working or
 * practice identity, birth month, start-work time and a photo. It reads and writes a shared
 * LocalCreateResumeVo held by the ApplyResumeManager singleton. Views are filled from that object
 * when the fragment is built. On "next", checkBasicData validates the form, saveResumeData writes
 * it back, and the hosting ApplyResumeActivity switches to fragment 2 or 3 depending on identity.
 * A ResumeWatch times the page's visible stay, pausing and resuming with the lifecycle. Photos
 * come back from ChoosePhotoPage under request code 103, and their upload URL arrives later
 * through mListener.
 */
package com.midavik.android.m.c.resume.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.config.TimePickerBuilder;
import com.midavik.android.m.c.resume.dialog.DataTimePickerDialog;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
import com.midavik.android.m.c.resume.utils.ResumeWatch;
import com.midavik.android.m.c.resume.utils.SafeCheckUtils;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.common.view.album.view.ChoosePhotoPage;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean;
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.OnUploadListener;
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.UploadManager;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * Views are clicked through this one listener, and onClick dispatches on the view id.
 */
public class ApplyBasicInformationFragment extends RxFragment implements View.OnClickListener {

    /**
     * 姓名格式不对
     */
    public String NAME_FORMAT = "1";
    /**
     * 姓名为空
     */
    public String NAME_IS_NULL = "2";
    /**
     * 性别为空
     */
    public String SEX_IS_NULL = "3";
    /**
     * 职业为空
     */
    public String IDENTITY_IS_NULL = "4";
    /**
     * 出生日期为空
     */
    public String BRITH_IS_NULL = "5";
    /**
     * 开始工作时间为空
     */
    public String WORKTIME_IS_NULL = "6";

    /**
     * 开始工作年龄不足16岁
     */
    public String AGE_IS_SMALL = "7";



    private TextView mResumeBasicTitle;
    private EditText mResumeName;
    private RadioGroup mResumeSex;
    private RadioButton mResumeSexMan;
    private RadioButton mResumeSexWoMan;
    private View mSexLine;
    private RadioGroup mResumeIdentity;
    private RadioButton mResumeIdentityWorking;
    private RadioButton mResumeIdentityPractice;
    private View mIdentityLine;
    private TextView mResumeDateBirth;
    private TextView mResumeStartWork;
    private RelativeLayout mRlResumeDateBirth;
    private RelativeLayout mRlResumeStartWork;
    private TimePickerBuilder birthTime;
    private View mNameUnderline;
    private TextView mResumeStartWorkText;
    private SimpleDraweeView mResumePhoto;
    private String photoUrl;

    private LocalCreateResumeVo resumeVo;

    private Button btnNextPage;
    /**
     * 开始工作时间传的参数
     */
    private int indexWorkTime1 = -1;
    /**
     * Picker column indexes of the chosen start-work time, paired with indexWorkTime1. They stay
     * -1 until a time is loaded from resumeVo or picked. They are passed to workTimeBuilder so the
     * dialog reopens at the prior choice.
     */
    private int indexWorkTime2 = -1;

    private String TAG = "ApplyBasicInformationFragment";
    /**
     * Stopwatch for the stay time; its totalTime in milliseconds is traced in seconds when "next"
     * succeeds.
     */
    private ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Copied from the manager's page-1 report flag in onStartShow. While true, onResume and
     * onPause skip the stopwatch and the stay time is not traced again.
     */
    private boolean isReport = false;
    //false是跳转到相册界面
    private boolean timeOut = true;

    /**
     * Only onUploadSucceed acts: it stores the uploaded URL in photoUrl, which saveResumeData
     * copies into resumeVo and the gender clicks check before swapping the default avatar. On
     * failure photoUrl keeps its earlier value.
     */
    private OnUploadListener mListener = new OnUploadListener() {

        @Override
        public void onUploadSucceed(String tag, String url, String localPath) {
            Logger.d(TAG, "onUploadSucceed: " + url);
            photoUrl = url;
        }

        @Override
        public void onUploadFailed(String tag, Integer errorCode, String errorMsg) {

        }

        @Override
        public void onUploadProgress(float progress) {

        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // resumeVo is built once. birthTime is seeded from the saved birth indexes so the birth
        // picker opens at the earlier selection.
        if (resumeVo == null) {
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
            birthTime = ResumePickerDataUtils.birthBuilder(resumeVo.getIndexBirthTime1(), resumeVo.getIndexBirthTime2());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because initData and initListener use its views. The text
        // watcher is attached after initData sets the saved name, so loading the name does not run
        // the space-stripping logic.
        View view = inflater.inflate(R.layout.fragment_apply_basic_information, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Restarts the stopwatch from zero (clear, then resume) each time the page is shown, unless
     * page 1's stay time was already reported.
     */
    public void onStartShow() {
        Log.d(TAG, "onStartShow: ");
        isReport = ApplyResumeManager.getInstance().getReportPageTime(1);
        if (isReport){
            return;
        }
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isReport){
            return ;
        }
        // Time is only counted while this fragment is the activity's current one. If the activity
        // has no current fragment, nothing happens.
        ApplyResumeActivity activity = (ApplyResumeActivity)getActivity();
        BaseFragment baseFragment = activity.getCurrentFragment();
        if(baseFragment == null){
            return;
        }
        if (baseFragment instanceof ApplyBasicInformationFragment){
            Log.d(TAG, "onResumeFragment: ");
            // After a photo click, timeOut is false, onPause skipped its pause call, and here
            // resume is skipped too. The watch therefore runs through the photo picker. Resetting
            // timeOut to true restores normal pausing afterwards.
            if(timeOut){
                Log.d(TAG, "timeOut : " + timeOut);
                resumeWatch.resume();
            }
            timeOut = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips pausing when timing was already reported or when leaving for the photo picker
        // (timeOut false).
        if(isReport || !timeOut){
            Log.d(TAG, "isReport ro timeOut:" + timeOut);
            return;
        }
        ApplyResumeActivity activity = (ApplyResumeActivity)getActivity();
        BaseFragment baseFragment = activity.getCurrentFragment();
        if(baseFragment == null){
            return;
        }
        if(baseFragment instanceof ApplyBasicInformationFragment){
            Log.d(TAG, "onPauseFragment:");
            resumeWatch.pause();
        }

    }
    private void initView(View view) {
        mResumeBasicTitle = (TextView) view.findViewById(R.id.tv_resume_basic_title);
        // The title resource is rendered through Html.fromHtml, so markup in the string shows as
        // styling.
        mResumeBasicTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_basic_title))));


        btnNextPage = (Button)view.findViewById(R.id.btn_to_next);
        btnNextPage.setOnClickListener(this);
        //姓名
        mNameUnderline = view.findViewById(R.id.view_resume_name_underline);
        mResumeName = (EditText) view.findViewById(R.id.ret_resume_name);
        mResumeName.setOnClickListener(this);
        //性别
        mResumeSex = (RadioGroup) view.findViewById(R.id.rg_resume_sex);
        mResumeSexMan = (RadioButton) view.findViewById(R.id.rb_resume_sex_man);
        mResumeSexMan.setOnClickListener(this);
        mResumeSexWoMan = (RadioButton) view.findViewById(R.id.rb_resume_sex_woman);
        mResumeSexWoMan.setOnClickListener(this);
        mSexLine = view.findViewById(R.id.view_resume_sex_line);
        //身份
        mResumeIdentity = (RadioGroup) view.findViewById(R.id.rg_resume_identity);
        mResumeIdentityWorking = (RadioButton) view.findViewById(R.id.rb_resume_identity_working);
        mResumeIdentityWorking.setOnClickListener(this);
        mResumeIdentityPractice = (RadioButton) view.findViewById(R.id.rb_resume_identity_practice);
        mResumeIdentityPractice.setOnClickListener(this);
        mIdentityLine = view.findViewById(R.id.view_resume_identity_line);
        //出生日期
        mRlResumeDateBirth = (RelativeLayout) view.findViewById(R.id.rl_resume_data_birth);
        mRlResumeDateBirth.setOnClickListener(this);
        mResumeDateBirth = (TextView) view.findViewById(R.id.tv_resume_date_birth);
        //开始工作时间
        mRlResumeStartWork = (RelativeLayout) view.findViewById(R.id.rl_resume_start_work);
        mRlResumeStartWork.setOnClickListener(this);
        mResumeStartWorkText = (TextView) view.findViewById(R.id.tv_resume_start_work_text);
        mResumeStartWork = (TextView) view.findViewById(R.id.tv_resume_start_work);
        //头像
        mResumePhoto = (SimpleDraweeView) view.findViewById(R.id.iv_resume_photo);
        mResumePhoto.setOnClickListener(this);
    }

    /**
     * Restores saved answers. Gender 0 checks man and 1 checks woman. Any other value leaves both
     * unchecked and the sex hint line visible, and checkBasicData then rejects the form.
     */
    private void initData() {
        if (resumeVo == null) return;

        // 姓名
        if (!TextUtils.isEmpty(resumeVo.getTrueName())){
            mResumeName.setText(resumeVo.getTrueName());
        }
        //性别
        if(resumeVo.getGender() == 0){
            mSexLine.setVisibility(View.GONE);
            mResumeSexMan.setChecked(true);
        }

        if(resumeVo.getGender() == 1){
            mSexLine.setVisibility(View.GONE);
            mResumeSexWoMan.setChecked(true);
        }
        //身份
        if (resumeVo.getRdoIdentity() == 0){
            mIdentityLine.setVisibility(View.GONE);
            mRlResumeStartWork.setVisibility(View.VISIBLE);
            mResumeIdentityWorking.setChecked(true);
        }

        if (resumeVo.getRdoIdentity() == 1){
            mIdentityLine.setVisibility(View.GONE);
            mRlResumeStartWork.setVisibility(View.GONE);
            mResumeIdentityPractice.setChecked(true);
        }
        // 出生日期
        if (!TextUtils.isEmpty(resumeVo.getBirthDay())){
            mResumeDateBirth.setText(resumeVo.getBirthDay());
        }
        //开始工作时间
        if(!TextUtils.isEmpty(resumeVo.getStartWorkDate())){
            mResumeStartWork.setText(resumeVo.getStartWorkDate());
            // Saved work indexes are taken only when a saved start-work date exists; otherwise
            // they stay -1.
            indexWorkTime1 = resumeVo.getIndexWorkTime1();
            indexWorkTime2 = resumeVo.getIndexWorkTime2();
        }
        //头像
        if(!TextUtils.isEmpty(resumeVo.getPicUrl())){
            mResumePhoto.setImageURI(resumeVo.getPicUrl());
        }else{
            // With no saved photo, a default avatar is chosen by gender. Any gender other than 1
            // (woman), including unset, gets the man's image.
            int photo = YCResumeUtils.getResumePhoto(resumeVo.getGender() != 1);
            mResumePhoto.setImageResource(photo);
        }


    }

    private void initListener() {

        mResumeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space as it is typed. For example, "A B" is split into "A" and "B"
                // and joined to "AB", and the cursor is moved to the end, index 2. The setText
                // call fires this watcher again, but the new text has no spaces, so the nesting
                // stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String joined = "";
                    for (int i = 0; i < str.length; i++) {
                        joined += str[i];
                    }
                    mResumeName.setText(joined);
                    int index = mResumeName.getText().length();
                    mResumeName.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mResumeName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Darkens the name underline while the field has focus and greys it again when
                // focus leaves.
                if (hasFocus == true) {
                    mNameUnderline.setBackgroundColor(getResources().getColor(R.color.black_underline));
                } else {
                    mNameUnderline.setBackgroundColor(getResources().getColor(R.color.gray_underline));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_to_next) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_click", "click").trace();
            // The flow continues only after checkBasicData passes. The success trace reads the
            // static ResumeDataUtils.identity set by the identity buttons.
            if (checkBasicData()){
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_finalyes_succ", "success").appendParam("role_id", ResumeDataUtils.identity).trace();

                saveResumeData();
                ApplyResumeManager.getInstance().setApplyResumePage(1);
                // A working user goes to fragment 2, and a practice user skips ahead to fragment
                // 3.
                if(mResumeIdentityWorking.isChecked()){
                    ((ApplyResumeActivity)getActivity()).switchToFragment(2, false);
                }else{
                    ((ApplyResumeActivity)getActivity()).switchToFragment(3, false);
                }
                // Marks page 1 as reported in the manager. isReport still holds the value read in
                // onStartShow, so the stay time is sent only if it had not been reported before
                // this page was shown. For example, 45300 ms is sent as 45.
                ApplyResumeManager.getInstance().setReportPageTime(1);
                if(!isReport){
                    new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","time_stay", "stay").appendParam("time", String.valueOf(resumeWatch.totalTime() / 1000)).trace();
                }
            }

        } else if (id == R.id.ret_resume_name) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_name_click", "click").trace();
        } else if (id == R.id.rl_resume_data_birth) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_birthday_click", "click").trace();
            showBirthTimePickerDialog();
        } else if (id == R.id.rb_resume_sex_man) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_gender_click", "click").trace();
            mSexLine.setVisibility(View.GONE);
            // Swaps in the gender's default avatar only when there is neither a saved picture URL
            // nor a freshly uploaded one, so a real photo is never replaced.
            if(TextUtils.isEmpty(resumeVo.getPicUrl())){
                if (TextUtils.isEmpty(photoUrl)){
                    int photo = YCResumeUtils.getResumePhoto(true);
                    mResumePhoto.setImageResource(photo);
                }

            }
        } else if (id == R.id.rb_resume_sex_woman) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_gender_click", "click").trace();
            mSexLine.setVisibility(View.GONE);
            if(TextUtils.isEmpty(resumeVo.getPicUrl())){
                if(TextUtils.isEmpty(photoUrl)){
                    int photo = YCResumeUtils.getResumePhoto(false);
                    mResumePhoto.setImageResource(photo);
                }

            }
        } else if (id == R.id.rl_resume_start_work) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_workstart_click", "click").trace();
            showWorkTimePickerDialog();
        } else if (id == R.id.rb_resume_identity_working) {
            mIdentityLine.setVisibility(View.GONE);
            // Stores identity as the shared static string "0" or "1", which later traces read as
            // role_id.
            ResumeDataUtils.identity = "0";
            Log.d(TAG, "identity: " + ResumeDataUtils.identity);
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_id_click", "click").appendParam("role_id", "0").trace();
            mRlResumeStartWork.setVisibility(View.VISIBLE);
        } else if (id == R.id.rb_resume_identity_practice) {
            mIdentityLine.setVisibility(View.GONE);
            ResumeDataUtils.identity = "1";
            Log.d(TAG, "identity: " + ResumeDataUtils.identity);
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_id_click", "click").appendParam("role_id", "1").trace();
            // Switching to practice clears the start-work text, so saveResumeData stores it empty
            // and checkBasicData skips the age check. The work indexes are kept.
            mResumeStartWork.setText("");
            mRlResumeStartWork.setVisibility(View.GONE);

        } else if (id == R.id.iv_resume_photo) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_photo_click", "click").trace();
            // Clearing timeOut keeps onPause and onResume from pausing the stopwatch while the
            // photo picker is open.
            timeOut = false;
            // 调用选择头像逻辑
            updateAvatar();
        }

    }

    /**
     * 出生年月弹框
     */
    private void showBirthTimePickerDialog() {

        // A confirm with a non-empty date stores the chosen indexes back into the shared birthTime
        // builder, so the next opening starts there. The date is also shown and mirrored to
        // ResumeDataUtils.brith. A confirm with null or empty data changes nothing.
        DataTimePickerDialog timePickerDialog = new DataTimePickerDialog(getActivity(), birthTime, new DataTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_birthday_widgetyes_click", "click").trace();
                if (currentTime != null && !TextUtils.isEmpty(currentTime.strData)) {
                    birthTime.indexTime1 = currentTime.indexTime1;
                    birthTime.indexTime2 = currentTime.indexTime2;
                    mResumeDateBirth.setText(currentTime.strData);
                    ResumeDataUtils.brith = currentTime.strData;
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_birthday_widgetno_click", "click").trace();

            }
        });
        timePickerDialog.show();
    }

    /**
     * 开始工作时间弹框
     */
    private void showWorkTimePickerDialog() {

        // The work picker is rebuilt on every opening from the birth year parsed from the
        // displayed birth text, so its range follows the current birth date. The stored indexes
        // preselect the last choice.
        int formatYear = YCResumeUtils.getFormatYear(mResumeDateBirth.getText().toString());
        TimePickerBuilder workBuilder = ResumePickerDataUtils.workTimeBuilder(indexWorkTime1, indexWorkTime2,formatYear);
        DataTimePickerDialog timePickerDialog = new DataTimePickerDialog(getActivity(), workBuilder, new DataTimePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo currentTime) {
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_workstart_widgetyes_click", "click").trace();

                if (currentTime != null && !TextUtils.isEmpty(currentTime.strData)) {
                    indexWorkTime1 = currentTime.indexTime1;
                    indexWorkTime2 = currentTime.indexTime2;
                    mResumeStartWork.setText(currentTime.strData);
                }
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","info_workstart_widgetno_click", "click").trace();

            }
        });
        timePickerDialog.show();
    }

    /**
     * 1.保存基本信息数据
     */
    public void saveResumeData() {
        // Re-reads the shared object so the writes land in the manager's current instance, which
        // is then set back.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        resumeVo.setTrueName(mResumeName.getText().toString());

        // Man checked gives 0 and anything else gives 1. This relies on checkBasicData having
        // already ensured one button is checked; identity below follows the same rule.
        int sex = 0;
        if (mResumeSexMan.isChecked()) {
            sex = 0;
        } else {
            sex = 1;
        }
        resumeVo.setGender(sex);

        int identity = 0;
        if (mResumeIdentityWorking.isChecked()) {
            identity = 0;
        } else {
            identity = 1;
        }
        resumeVo.setRdoIdentity(identity);
        resumeVo.setBirthDay(mResumeDateBirth.getText().toString());
        resumeVo.setIndexBirthTime1(birthTime.indexTime1);
        resumeVo.setIndexBirthTime2(birthTime.indexTime2);
        resumeVo.setStartWorkDate(mResumeStartWork.getText().toString());
        resumeVo.setIndexWorkTime1(indexWorkTime1);
        resumeVo.setIndexWorkTime2(indexWorkTime2);
        // A new upload URL replaces the stored picture only when an upload has succeeded;
        // otherwise the earlier picUrl stays.
        if(!TextUtils.isEmpty(photoUrl)){
            resumeVo.setPicUrl(photoUrl);
        }

        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);

    }

    /**
     * 2.保存的简历基本数据是否完整
     */
    public boolean checkBasicData() {
        // Checks run in a fixed order and stop at the first failure. Each failure shows one toast,
        // traces its error code and returns false. A name of only spaces counts as empty.
        if (TextUtils.isEmpty(mResumeName.getText().toString().replaceAll(" ", ""))){
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记填写姓名啦");
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", NAME_IS_NULL).trace();
            return false;
        }

        if (!SafeCheckUtils.checkName(mResumeName.getText().toString())){
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", NAME_FORMAT).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "姓名请输入2-10个汉字");
            return false;
        }


        if (!(mResumeSexMan.isChecked() || mResumeSexWoMan.isChecked())){
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", SEX_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择性别啦");
            return false;
        }

        if (!(mResumeIdentityWorking.isChecked() || mResumeIdentityPractice.isChecked())) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", IDENTITY_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择职场身份啦");
            return false;
        }
        String birthDate = mResumeDateBirth.getText().toString();

        if (TextUtils.isEmpty(birthDate)) {
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", BRITH_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择出生年月啦");
            return false;
        }

        String workDate =  mResumeStartWork.getText().toString();
        // Start-work time is required only while its row is visible, which means the working
        // identity.
        if(TextUtils.isEmpty(workDate) && mRlResumeStartWork.getVisibility() == View.VISIBLE){
            new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", WORKTIME_IS_NULL).trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择开始工作时间啦");
            return false;
        }
        // The age check runs only when both dates are filled. A failure means the user started
        // work before the age of 16, based on the message.
        if (!TextUtils.isEmpty(workDate) && !TextUtils.isEmpty(birthDate)){
            if (!SafeCheckUtils.checkWorkingBirth(workDate,birthDate)){
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage","next_reson_show", "viewshow").appendParam("error_tips", AGE_IS_SMALL).trace();
                IMCustomToast.show(ServiceProvider.getApplication(), "开始工作年龄不足16岁，请确保填写无误哦~");
                return false;
            }
        }


        return true;
    }

    /**
     * 更换头像
     */
    private void updateAvatar() {

        // Request code 103 must match the check in onActivityResult, or the chosen photo is never
        // handled.
        ChoosePhotoPage.JumpChoosePhoto(this, 1, true, true,"fabu",103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 103 ) {

            UploadImgResponseBean uploadImgResponseBean = (UploadImgResponseBean) data.getSerializableExtra("response");
            if (uploadImgResponseBean == null) {
                return;
            }
            if (uploadImgResponseBean.state == 1) {
                if ((uploadImgResponseBean.pics != null && uploadImgResponseBean.pics.size() > 0)) {
                    try {

                        mResumePhoto.setImageURI(UriUtil.parseUriOrNull("file://" + uploadImgResponseBean.pics.get(0).localPath));
                        // 调用上传图片接口
                        new UploadManager(getApp()).upload(uploadImgResponseBean.pics, mListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

}
