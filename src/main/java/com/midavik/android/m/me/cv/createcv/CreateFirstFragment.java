/*
 * Runs the first page of a multi-page resume creation flow: it collects name, gender, birth month,
 * living place, work start date and, when the stored profile has no mobile number, a phone number
 * with an SMS code, and submits them through CreateFirstPresenter. On view creation it binds
 * views, wires listeners and asks the presenter for stored basic info, which getBasicInfoSuccess
 * uses to prefill the form and to decide whether the phone and code block is shown. clickNext
 * validates with checkAll, fills fieldMap under the keyArr names and commits it. The presenter
 * answers through the ICreateFirstView callbacks, and on success sticky events are posted for
 * later pages before CreateCVActivity moves to page 2. The birth and work-year pickers each check
 * their pick against the other field before accepting it.
 */
package com.midavik.android.m.me.cv.createcv;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.LocationBeanV2;
import com.midavik.android.m.bean.createcv.CreateFirstBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoCommonBean;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnTextConfirmListener;
import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.newdb.LocationDBManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also serves as focus listener for the three edit texts, as animation listener for the
 * container's exit animation, and as the view the presenter calls back.
 */
public class CreateFirstFragment extends BaseCreateFragment implements View.OnFocusChangeListener, Animation.AnimationListener, ICreateFirstView {
    //简历第一页表单字段
    public static String[] keyArr = {
            "name",
            "gender",
            "BirthTime",
            "livingCity",
            "workYear",
            "mobile",
            "imgCode",
            "smsCode",
            "cvid"
    };
    /**
     * Only the checkbox listener changes this, so it stays in step with genderCb: checked gives
     * "男", unchecked gives "女".
     */
    String gender = "男";
    CreateFirstPresenter presenter;
    TextView workyearTv;
    TextView livingTv;
    TextView birthTv;
    CheckBox genderCb;
    TextView codeTimeTv;
    /**
     * True while the 60 second SMS countdown runs; clickCode ignores taps while it is set, and
     * cancelCountTime and the timer's onFinish clear it.
     */
    boolean isStartCountTime;
    /**
     * Set in initData and nulled in onDestroy, which is why the presenter callbacks and
     * onAnimationEnd check it for null before use.
     */
    CreateCVActivity activityRef;
    EditText mobileEt;
    private TextView mobileErrorTv;
    private LinearLayout mobileLl;
    /**
     * Set by showImgCode and cleared by onNetSuccess; while true, clickNext asks for an image code
     * in a dialog before committing.
     */
    private boolean isShowImgCode;
    private TextView nameErrorTv;
    private EditText nameEt;
    private LinearLayout nameLl;
    private TextView birthErrorTv;
    private LinearLayout birthLl;
    private TextView livingErrorTv;
    private LinearLayout livingLl;
    private TextView workyearErrorTv;
    private LinearLayout workyearLl;
    private ImageView titleTv;
    private ImageView titleSmallTv;
    private LinearLayout containerLl;
    /**
     * Refreshed from mobileEt only while mobileCodeLl is visible; when the block is hidden it
     * keeps the basicMobile value written by setViewData, or stays empty.
     */
    private String mobile = "";
    private String code = "";
    /**
     * Rebuilt from scratch on every clickNext; created in initData and cleared and nulled in
     * onDestroy.
     */
    Map<String, String> fieldMap;
    /**
     * The cvid returned by the last successful submit; clickNext sends it as cvid unless a pending
     * unfinished cvid takes precedence. Empty until the first success.
     */
    private String backCvid = "";
    private EditText codeEt;
    private CountDownTimer codeTimer;
    private String name;
    private String birth;
    private String living;
    private String workyear;
    private BasicInfoCommonBean commonBean;
    private View bottomLine;
    private LinearLayout mobileCodeLl;
    private TextView codeTitleTv;
    private TextView codeErrorTv;
    private LinearLayout codeLl;
    private ImageView top_div;
    /**
     * Filled only from basicEmail in setViewData and forwarded only in the event for the third
     * page.
     */
    private String email = "";

    /**
     * Must run before initListener, initData and any handler, because every view field stays null
     * until it does.
     */
    private void assignViews(View view) {
        titleTv = (ImageView) view.findViewById(R.id.title_tv);
        titleSmallTv = (ImageView) view.findViewById(R.id.title_small_tv);
        containerLl = (LinearLayout) view.findViewById(R.id.container_ll);
        nameErrorTv = (TextView) view.findViewById(R.id.name_error_tv);
        nameEt = (EditText) view.findViewById(R.id.name_et);
        genderCb = (CheckBox) view.findViewById(R.id.gender_cb);
        birthLl = (LinearLayout) view.findViewById(R.id.birth_ll);
        birthErrorTv = (TextView) view.findViewById(R.id.birth_error_tv);
        birthTv = (TextView) view.findViewById(R.id.birth_tv);
        livingLl = (LinearLayout) view.findViewById(R.id.living_ll);
        livingErrorTv = (TextView) view.findViewById(R.id.living_error_tv);
        livingTv = (TextView) view.findViewById(R.id.living_tv);
        workyearLl = (LinearLayout) view.findViewById(R.id.workyear_ll);
        workyearErrorTv = (TextView) view.findViewById(R.id.workyear_error_tv);
        workyearTv = (TextView) view.findViewById(R.id.workyear_tv);
        mobileLl = (LinearLayout) view.findViewById(R.id.mobile_ll);
        mobileErrorTv = (TextView) view.findViewById(R.id.mobile_error_tv);
        mobileEt = (EditText) view.findViewById(R.id.mobile_et);
        codeLl = (LinearLayout) view.findViewById(R.id.code_ll);
        codeTitleTv = (TextView) view.findViewById(R.id.code_title_tv);
        codeEt = (EditText) view.findViewById(R.id.code_et);
        codeTimeTv = (TextView) view.findViewById(R.id.code_time_tv);
        codeErrorTv = (TextView) view.findViewById(R.id.code_error_tv);
        nameLl = (LinearLayout) view.findViewById(R.id.name_ll);
        mobileCodeLl = (LinearLayout) view.findViewById(R.id.mobile_code_ll);
        bottomLine = view.findViewById(R.id.bottom_line);
        top_div = (ImageView) view.findViewById(R.id.top_div);
    }

    /**
     * Kept so it can be cancelled on hide or destroy; its end callback is what switches the
     * activity to page 2.
     */
    private TranslateAnimation leftOut;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the framework adds it to the container, and onViewCreated
        // then does the setup.
        return inflater.inflate(R.layout.fragment_create_first, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops animations and the countdown so their callbacks no longer update this fragment's
        // views once it is destroyed.
        titleTv.clearAnimation();
        titleSmallTv.clearAnimation();
        containerLl.clearAnimation();
        if (leftOut != null) {
            leftOut.cancel();
        }
        leftOut = null;
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimer = null;
        if (fieldMap != null) {
            fieldMap.clear();
        }
        fieldMap = null;
        // After this, presenter callbacks and onAnimationEnd skip their activity calls because of
        // the null checks.
        activityRef = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views must be bound before listeners are set, and initData must set
        // activityRef before setTopSpace could need it for dip2px.
        assignViews(view);
        initListener();
        initData();
        // State 6 matches neither case in setTopSpace, so the margin starts at 0 until setViewData
        // or onHiddenChanged picks 4 or 5.
        setTopSpace(6);
    }

    private void initData() {
        // The host must be a CreateCVActivity; any other activity makes this cast throw.
        activityRef = (CreateCVActivity) getActivity();
        fieldMap = new HashMap<>();
        presenter = new CreateFirstPresenter(this);
        // The reply comes back through getBasicInfoSuccess or getBasicInfoFail, both of which end
        // the activity's loading state.
        presenter.getCVBasicInfo();
    }

    public static CreateFirstFragment newInstance() {
        return new CreateFirstFragment();
    }

    /**
     * Click targets include both the row layouts and the edit texts, so a tap anywhere on a row
     * hides its error label and focuses the input.
     */
    private void initListener() {
        birthLl.setOnClickListener(this);
        livingLl.setOnClickListener(this);
        workyearLl.setOnClickListener(this);
        codeTimeTv.setOnClickListener(this);

        nameLl.setOnClickListener(this);
        nameEt.setOnClickListener(this);

        mobileLl.setOnClickListener(this);
        mobileEt.setOnClickListener(this);

        codeTitleTv.setOnClickListener(this);
        codeErrorTv.setOnClickListener(this);
        codeEt.setOnClickListener(this);

        nameEt.setOnFocusChangeListener(this);
        mobileEt.setOnFocusChangeListener(this);
        codeEt.setOnFocusChangeListener(this);

        genderCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                genderCb.setBackgroundResource(isChecked ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
                gender = isChecked ? "男" : "女";
            }
        });

        // Sets the starting gender; when the box was unchecked this fires the listener, so the
        // male drawable and gender value are applied together.
        genderCb.setChecked(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three tracking calls bracket the switch; the exit call must stay after it so every
        // tap is closed out.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.name_ll:
            case R.id.name_et:
                nameErrorTv.setVisibility(View.GONE);
                nameEt.setVisibility(View.VISIBLE);
                nameEt.requestFocus();
                break;
            case R.id.birth_ll:
                // The fast double-click guard keeps rapid taps from opening two birth wheels; the
                // work-year row uses the same guard.
                if (!DoubleClickUtil.isFastMiniDoubleClick()) {
                    clickBirth();
                }
                break;
            case R.id.living_ll:
                clickLiving();
                break;
            case R.id.workyear_ll:
                if (!DoubleClickUtil.isFastMiniDoubleClick()) {
                    clickWorkYear();
                }
                break;
            case R.id.mobile_ll:
            case R.id.mobile_et:
                mobileErrorTv.setVisibility(View.GONE);
                mobileEt.setVisibility(View.VISIBLE);
                mobileEt.requestFocus();
                break;
            case R.id.code_time_tv:
                clickCode();
                break;
            case R.id.code_title_tv:
            case R.id.code_error_tv:
            case R.id.code_et:
                codeErrorTv.setVisibility(View.GONE);
                codeEt.requestFocus();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does nothing while a countdown runs. An empty or badly formatted number shows the error text
     * and makes the edit INVISIBLE, which keeps its layout space while the label sits in its
     * place; a valid number shows a progress dialog and asks the presenter for the code.
     */
    private void clickCode() {
        if (!isStartCountTime) {
            String mobile = mobileEt.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                mobileErrorTv.setText("不能为空");
                mobileErrorTv.setVisibility(View.VISIBLE);
                mobileEt.setVisibility(View.INVISIBLE);
            } else if (CheckUtil.checkTelephone(mobile)) {
                DialogUtil.showProgress(getActivity(), "请稍等");
                presenter.getMobileCode(mobile);
            } else {
                mobileErrorTv.setText("格式不对");
                mobileErrorTv.setVisibility(View.VISIBLE);
                mobileEt.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Derives the wheel's starting values from the current text. For a text of Y年3月, splitting on
     * 年 gives Y and 3月, so left is Y年 and right is 3月; "暂无经验" selects only the left column; an
     * empty text starts at the current year minus two and 7月.
     */
    private void clickWorkYear() {
        workyearErrorTv.setVisibility(View.GONE);

        String oldWorkyear = workyearTv.getText().toString().trim();
        String oldLeft = "";
        String oldRight = "";
        if (oldWorkyear.equals("暂无经验")) {
            oldLeft = "暂无经验";
        } else {
            if (!StrUtil.isEmpty(oldWorkyear)) {
                String[] workyearArr = oldWorkyear.split("年");
                oldLeft = workyearArr[0] + "年";
                oldRight = workyearArr[1].split("月")[0] + "月";
            } else {
                oldLeft = (Calendar.getInstance().get(Calendar.YEAR) - 2) + "年";
                oldRight = "7月";
            }
        }
        // The chosen columns are joined and accepted only when DateTimeUtil.checkBirthWorkDate
        // passes against the current birth text; otherwise a toast is shown and the old value
        // stays.
        DialogUtil.showWorkTimeWheel(false, getActivity(), oldLeft, oldRight, new OnDoubleWheelOkClickListener() {
            @Override
            public void onDoubleWheelOkClick(int leftIndex, String leftTv, int rightIndex, String rightTv) {
                String birth = birthTv.getText().toString().trim();
                String work = leftTv + rightTv;
                boolean checkBirthWorkDate = DateTimeUtil.checkBirthWorkDate(birth, work, true);
                if (checkBirthWorkDate) {
                    workyearTv.setText(work);
                } else {
                    ToastUtil.showShortToast("工作年份不能早于出生年月");
                }
            }
        });
    }

    /**
     * Seeds the three-column area wheel from the current text, which is a single name or two
     * space-separated tokens. An empty text splits into one empty token and so goes to the name
     * lookup.
     */
    private void clickLiving() {
        livingErrorTv.setVisibility(View.GONE);

        String oldProvince = "";
        String oldCity = "";
        String oldArea = "";
        String oldLivingString = livingTv.getText().toString().trim();
        String[] locationArr = oldLivingString.split(" ");
        LocationBean locationBean = null;
        switch (locationArr.length) {
            case 1:
                oldCity = oldLivingString;
                locationBean = LocationDBManager.getInstance(getActivity()).queryLocationsByName(oldLivingString);
                break;
            // Two tokens are first tried as a city and area pair; when that finds nothing with a
            // positive cId, getArea is tried with the same tokens. Both the picker's city-area
            // form and the province-city form setViewData may write end up here.
            case 2:
                locationBean = LocationDBManager.getInstance(getActivity()).getCityArea(locationArr[0], locationArr[1]);
                if (locationBean != null && locationBean.cId > 0) {
                    oldCity = locationArr[0];
                    oldArea = locationArr[1];
                } else {
                    locationBean = LocationDBManager.getInstance(getActivity()).getArea(locationArr[0], locationArr[1]);
                }
        }
        // Only a database hit with a positive cId replaces the names; otherwise the raw tokens
        // seed the wheel.
        if (locationBean != null && locationBean.cId > 0) {
            oldProvince = locationBean.pName;
            oldCity = locationBean.cName;
            oldArea = locationBean.aName;
        }
        BussinessDialogUtil.areaNewWheel(getActivity(), "现居住地", oldProvince, oldCity, oldArea, new OnThirdWheelWithIdsOkClickListener() {
            @Override
            public void onThirdWheelWithIdOkClick(int leftIndex, String left, int centerIndex, String center, int rightIndex, String right) {
                // Only the center and right columns are kept, joined by a space; onNetSuccess
                // later treats the first token as the city.
                livingTv.setText(String.format("%s", center + " " + right));
            }
        });
    }

    /**
     * For a text of Y年5月, splitting on 年 gives left Y年 and right 5月, since everything after 年 is
     * kept whole. An empty text starts the wheel at the current year minus 24 and 1月.
     */
    private void clickBirth() {
        birthErrorTv.setVisibility(View.GONE);
        String oldLeft = "";
        String oldRight = "";

        String oldBirth = birthTv.getText().toString().trim();

        if (TextUtils.isEmpty(oldBirth)) {
            oldLeft = (Calendar.getInstance().get(Calendar.YEAR) - 24) + "年";
            oldRight = "1月";
        } else {
            String[] birthArr = oldBirth.split("年");
            oldLeft = birthArr[0] + "年";
            oldRight = birthArr[1];
        }
        DialogUtil.showBirthWheel(getActivity(), oldLeft, oldRight, new OnDoubleWheelOkClickListener() {
            @Override
            public void onDoubleWheelOkClick(int leftIndex, String leftTv, int rightIndex, String rightTv) {
                // Same cross-check as the work-year picker, but with the new birth against the
                // existing work text; a rejected pick leaves birthTv unchanged.
                String birth = leftTv + rightTv;
                String work = workyearTv.getText().toString().trim();
                boolean checkBirthWorkDate = DateTimeUtil.checkBirthWorkDate(birth, work, true);
                if (checkBirthWorkDate) {
                    birthTv.setText(birth);
                } else {
                    ToastUtil.showShortToast("工作年份不能早于出生年月");
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters: the field's error label is hidden. Losing focus does
        // nothing, and validation waits for checkAll.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.name_et:
                    nameErrorTv.setVisibility(View.GONE);
                    nameEt.requestFocus();
                    break;
                case R.id.mobile_et:
                    mobileErrorTv.setVisibility(View.GONE);
                    mobileEt.requestFocus();
                    break;
                case R.id.code_et:
                    codeErrorTv.setVisibility(View.GONE);
                    codeEt.requestFocus();
                    break;
            }
        }
    }

    /**
     * Public entry for submitting the page. Nothing is sent unless checkAll passes; on success
     * fieldMap is refilled from the values getAllContent just read.
     */
    public void clickNext() {
        boolean allOK = checkAll();
        if (allOK) {
            fieldMap.clear();
            fieldMap.put(keyArr[0], name);
            fieldMap.put(keyArr[1], gender);
            fieldMap.put(keyArr[2], birth);
            fieldMap.put(keyArr[3], living);
            fieldMap.put(keyArr[4], workyear);
            fieldMap.put(keyArr[5], mobile);

            String cvid;
            // Example: with no completed resume recorded and a pending notCompleteCvid, that
            // pending id is sent; with a completed resume or no pending id, backCvid is sent,
            // which is empty before the first success.
            if (SPUtil.gethasCompleteCv() || TextUtils.isEmpty(UserInstance.getUserInstance().notCompleteCvid)) {
                cvid = backCvid;
            } else {
                cvid = UserInstance.getUserInstance().notCompleteCvid;
            }
            // The imgCode slot is filled last because its value depends on the branch below.
            fieldMap.put(keyArr[7], code);
            fieldMap.put(keyArr[8], cvid);
            // The loading state starts only when the user confirms an image code, and only then is
            // the entry added and the map committed. The dialog also receives the current mobile
            // text.
            if (isShowImgCode) {
                DialogUtil.showImageViewDialogWithCancle(getActivity(), new OnTextConfirmListener() {
                    @Override
                    public void onTextConfirm(String imgCode) {
                        activityRef.showHideBtnLoading(true, "");
                        fieldMap.put(keyArr[6], imgCode);
                        presenter.commitFields(fieldMap);
                    }
                }, mobileEt.getText().toString().trim());

            } else {
                activityRef.showHideBtnLoading(true, "");
                // Without an image-code request the key is still sent, with an empty value.
                fieldMap.put(keyArr[6], "");
                presenter.commitFields(fieldMap);
            }
        }
    }

    /**
     * State 5 gives 17 dp, state 4 gives 32 dp, and any other value, such as 6, gives 0. The
     * margin is written into the existing layout params object.
     */
    private void setTopSpace(int state) {
        int dp = 0;
        switch (state) {
            case 5:
                dp = 17;
                dp = ScreenUtil.dip2px(activityRef, dp);
                break;
            case 4:
                dp = 32;
                dp = ScreenUtil.dip2px(activityRef, dp);
                break;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_div.getLayoutParams();
        layoutParams.bottomMargin = dp;
    }

    @Override
    void startLeftInAnimation() {
        Animation titleInAnimation = AnimationHelper.setAnimation(true, true, false, false);
        titleTv.startAnimation(titleInAnimation);

        Animation smallTitleInAnimation = AnimationHelper.setAnimation(true, true, true, true);
        titleSmallTv.startAnimation(smallTitleInAnimation);

        Animation containerInAnimation = AnimationHelper.setAnimation(true, true, true, false);
        containerLl.startAnimation(containerInAnimation);

    }

    @Override
    void startLeftOutAnimation() {
        // Only the container's animation gets a listener and is kept in leftOut, so its end alone
        // triggers the page switch.
        Animation titleOutAnimation = AnimationHelper.setAnimation(false, true, false, false);
        titleTv.startAnimation(titleOutAnimation);

        Animation smallTitleOutAnimation = AnimationHelper.setAnimation(false, true, true, true);
        titleSmallTv.startAnimation(smallTitleOutAnimation);

        leftOut = AnimationHelper.setAnimation(false, true, true, false);
        leftOut.setAnimationListener(this);
        containerLl.startAnimation(leftOut);
    }

    @Override
    void startRightInAnimation() {

    }

    @Override
    void startRightOutAnimation() {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Moves to page 2 once the container's exit animation ends, unless the fragment has already
     * been destroyed.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (activityRef != null) {
            activityRef.showFragment(2);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            titleTv.clearAnimation();
            titleSmallTv.clearAnimation();
            containerLl.clearAnimation();
            if (leftOut != null) {
                leftOut.cancel();
            }
            leftOut = null;
        } else {
            mobileEt.setTextColor(Color.parseColor("#cccccc"));
            mobileEt.setEnabled(false);
            codeEt.setText("");
            codeLl.setVisibility(View.GONE);
            setTopSpace(5);
            bottomLine.setVisibility(View.GONE);
            startLeftInAnimation();
        }
    }

    @Override
    public void onNetFail(String msg) {
        if (activityRef != null) {
            activityRef.showHideBtnLoading(false, "下一步");
        }
        ToastUtil.showShortToast(msg);
    }

    @Override
    public boolean checkAll() {
        boolean allOK = true;
        getAllContent();
        //姓名
        if (TextUtils.isEmpty(name)) {
            nameErrorTv.setText("不能为空");
            nameErrorTv.setVisibility(View.VISIBLE);
            allOK = false;
        } else if (name.length() < 2) {
            nameErrorTv.setText(String.format("%s", "2-10个字以内"));
            nameErrorTv.setVisibility(View.VISIBLE);
            nameEt.setVisibility(View.INVISIBLE);
            allOK = false;
        } else {
            nameErrorTv.setVisibility(View.GONE);
            nameEt.setVisibility(View.VISIBLE);
        }
        //出生年月
        if (TextUtils.isEmpty(birth)) {
            birthErrorTv.setVisibility(View.VISIBLE);
            allOK = false;
        } else {
            birthErrorTv.setVisibility(View.GONE);
        }
        //现居住地
        if (TextUtils.isEmpty(living)) {
            livingErrorTv.setVisibility(View.VISIBLE);
            allOK = false;
        } else {
            livingErrorTv.setVisibility(View.GONE);
        }
        //工作年限
        if (TextUtils.isEmpty(workyear)) {
            workyearErrorTv.setVisibility(View.VISIBLE);
            allOK = false;
        } else {
            workyearErrorTv.setVisibility(View.GONE);
        }

        // The phone and code checks apply only while the phone block is visible, and the code
        // check only while its own row is visible too; a profile with a stored mobile skips both.
        if (mobileCodeLl.getVisibility() == View.VISIBLE) {
            //手机号
            if (TextUtils.isEmpty(mobile)) {
                mobileErrorTv.setText("不能为空");
                mobileErrorTv.setVisibility(View.VISIBLE);
                mobileEt.setVisibility(View.INVISIBLE);
                allOK = false;
            } else if (!CheckUtil.checkTelephone(mobile)) {
                mobileErrorTv.setText("格式不对");
                mobileErrorTv.setVisibility(View.VISIBLE);
                mobileEt.setVisibility(View.INVISIBLE);
                allOK = false;
            } else {
                mobileEt.setVisibility(View.VISIBLE);
                mobileErrorTv.setVisibility(View.GONE);
            }
            if (codeLl.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(code)) {
                    codeErrorTv.setVisibility(View.VISIBLE);
                    allOK = false;
                } else {
                    codeErrorTv.setVisibility(View.GONE);

                }
            }
        }
        return allOK;
    }

    @Override
    public void onNetSuccess(CreateFirstBean.DataBean rsData) {
        isShowImgCode = false;
        cancelCountTime();

        // In the login branch the first token of the living text is stored as the city name; for
        // example "A B" stores "A". Otherwise the new cvid becomes the current page's cvid and
        // CREATE_RESUME is posted.
        if (SPUtil.getFROM_LOGIN()) {
            if (!TextUtils.isEmpty(living)) {
                String city = living.split(" ")[0];    // 获取简历的居住城市,设置到app常量
                SPUtil.putCityName(city);
            }
        } else {
            if (rsData != null && !TextUtils.isEmpty(rsData.cvid)) {
                ResumeBeansManager.currentPageCvId = rsData.cvid;
            }
            EventBus.getDefault().post(ResumeMessage.MesssageType.CREATE_RESUME);
        }

        // Sticky posting keeps the events for pages that subscribe later. The third-page event
        // carries 1 when the submitted work year is "暂无经验" and 0 otherwise; it reads fieldMap,
        // falling back to the workyear field only when the map is null.
        if (rsData != null) {
            backCvid = rsData.cvid;
            EventManager.CreateFirstToSecondEvent event = new EventManager.CreateFirstToSecondEvent(rsData);
            EventBus.getDefault().postSticky(event);

            EventManager.CreateFirstToThirdEvent createEvent = new EventManager.CreateFirstToThirdEvent(TextUtils.equals("暂无经验", fieldMap != null ? fieldMap.get(keyArr[4]) : workyear) ? 1 : 0, backCvid, email);

            EventBus.getDefault().postSticky(createEvent);
        }

        // The move to the next page comes after the events are posted, so later pages can find
        // them.
        if (activityRef != null) {
            activityRef.showHideBtnLoading(false, "下一步");
            activityRef.startNextPage(2);
        }
    }

    /**
     * Resets the label and flag even when no timer exists, so callers need not check.
     */
    private void cancelCountTime() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimeTv.setTextColor(Color.parseColor("#FF5A5A"));
        codeTimeTv.setText("获取验证码");
        isStartCountTime = false;

    }

    public void startCountTime() {
        isStartCountTime = true;
        // Runs 60,000 ms in 1,000 ms ticks, and each tick shows the whole seconds left: 59,500 ms
        // remaining shows "59s" because integer division drops the fraction. The same label text
        // is restored in onFinish.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                codeTimeTv.setTextColor(Color.parseColor("#888888"));
                codeTimeTv.setText(String.format("%s", (millisUntilFinished / 1000) + "s"));
            }

            @Override
            public void onFinish() {
                isStartCountTime = false;
                codeTimeTv.setTextColor(Color.parseColor("#FF5A5A"));
                codeTimeTv.setText("获取验证码");
            }
        };
        codeTimer.start();
    }

    @Override
    public void getAllContent() {
        name = nameEt.getText().toString().trim();
        birth = birthTv.getText().toString().trim();
        living = livingTv.getText().toString().trim();
        workyear = workyearTv.getText().toString().trim();

        if (mobileCodeLl.getVisibility() == View.VISIBLE) {
            mobile = mobileEt.getText().toString().trim();
            if (codeLl.getVisibility() == View.VISIBLE) {
                code = codeEt.getText().toString().trim();
            } else {
                code = "";
            }
        } else {
            code = "";
        }
    }

    @Override
    public void showImgCode(String msg) {
        cancelCountTime();
        if (activityRef != null) {
            activityRef.showHideBtnLoading(false, "下一步");
        }
        ToastUtil.showShortToast(msg);
        isShowImgCode = true;
    }

    @Override
    public void postSmsCodeSuccess(JSONObject jsonObject) {
        // A missing "user" key reads as false, which starts the countdown; true means the number
        // is already registered, and a dialog is shown instead.
        boolean userIsRegisiter = jsonObject.optBoolean("user");
        if (!userIsRegisiter) {
            startCountTime();
            ToastUtil.showShortToast("获取验证码成功");
        } else {
            userIsRegisiter();
        }
    }

    /**
     * The first button only refocuses the mobile edit so another number can be entered; the second
     * opens NewLoginActivity and finishes the host activity, leaving the creation flow.
     */
    public void userIsRegisiter() {
        Spanned message = Html.fromHtml("您已经是英才用户<br/>直接登录，选择简历投递吧");
        DialogUtil.showTwoButtonDialog(getActivity(), message,
                "更换手机号", "登录", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        mobileEt.setFocusable(true);
                        mobileEt.requestFocus();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void getBasicInfoSuccess(BasicInfoBean bean) {
        // Loading ends before the null check, so an empty response still clears the loading state
        // and leaves the form with its defaults.
        if (activityRef != null) {
            activityRef.showLoadingSuceess();
        }
        if (bean == null || bean.data == null) {
            return;
        }
        // The prefill values are read from ResumeBeansManager.getBasicInfoCommon() after
        // filterData runs on the response data, and nothing is filled when that returns null.
        BasicInfoBean.filterData(bean.data);
        commonBean = ResumeBeansManager.getBasicInfoCommon();
        if (commonBean != null) {
            setViewData();
        }
    }

    @Override
    public void getBasicInfoFail() {
        if (activityRef != null) {
            activityRef.showLoadingSuceess();
        }
    }

    /**
     * Fills each field only from non-empty profile values, leaving the view's current text
     * otherwise.
     */
    private void setViewData() {
        if (!TextUtils.isEmpty(commonBean.basicName)) {
            nameEt.setText(commonBean.basicName);
            nameEt.setSelection(commonBean.basicName.length());
        }

        // An empty or "男" sex checks the box, so male is the default.
        genderCb.setChecked(TextUtils.isEmpty(commonBean.basicSex) || TextUtils.equals(commonBean.basicSex, "男"));

        if (!TextUtils.isEmpty(commonBean.basicBirth)) {
            birthTv.setText(commonBean.basicBirth);
        }
        // Without an area, both province and city are needed to write "province city"; with an
        // area, city and area give "city area". For example, city C and area D show "C D". When
        // the pair is incomplete, a cached location name is shown if it has both an id and a name.
        if (TextUtils.isEmpty(commonBean.basicAreaLiving)) {
            if (!TextUtils.isEmpty(commonBean.basicProvinceLiving) && !TextUtils.isEmpty(commonBean.basicCityLiving)) {
                livingTv.setText(String.format("%s", "" + commonBean.basicProvinceLiving + " " + commonBean.basicCityLiving));
            } else {
                LocationBeanV2 locationV2 = ACacheUtil.getLocationV2();
                if (locationV2 != null && !TextUtils.isEmpty(locationV2.cityId) && !TextUtils.isEmpty(locationV2.cityName)) {
                    livingTv.setText(locationV2.cityName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(commonBean.basicCityLiving) && !TextUtils.isEmpty(commonBean.basicAreaLiving)) {
                livingTv.setText(String.format("%s", "" + commonBean.basicCityLiving + " " + commonBean.basicAreaLiving));
            } else {
                LocationBeanV2 locationV2 = ACacheUtil.getLocationV2();
                if (locationV2 != null && !TextUtils.isEmpty(locationV2.cityId) && !TextUtils.isEmpty(locationV2.cityName)) {
                    livingTv.setText(locationV2.cityName);
                }
            }
        }


        if (!TextUtils.isEmpty(commonBean.basicWorkTime)) {
            workyearTv.setText(commonBean.basicWorkTime);
        }

        // A stored mobile hides the phone and code block and sets the 32 dp margin, so validation
        // skips those fields and this number is submitted as entered in the profile.
        if (!TextUtils.isEmpty(commonBean.basicMobile)) {
            mobile = commonBean.basicMobile;
            mobileCodeLl.setVisibility(View.GONE);
            setTopSpace(4);
        } else {
            mobileCodeLl.setVisibility(View.VISIBLE);
            setTopSpace(6);
        }
        if (!TextUtils.isEmpty(commonBean.basicEmail)) {
            email = commonBean.basicEmail;
        }
    }
}
