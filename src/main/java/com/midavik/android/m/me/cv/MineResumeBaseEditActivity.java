/*
 * Editor for a resume's basic info: prefills every field from the cached BasicInfoCommonBean and
 * the per-resume show bean, and lets pickers rewrite the date and area texts. getAllFieldsContent
 * copies the views into string fields; checkAll and the upload both use those fields. The same
 * copy drives the leave check: with no difference from the cached bean the screen closes at once,
 * otherwise a confirm dialog appears. Area texts are built by join both for display and for
 * comparison, so an untouched area never counts as a change.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoCommonBean;
import com.midavik.android.m.listener.OnThirdWheelWithIdOkClickListener;
import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;

/**
 * 编辑简历基本信息：姓名、性别、出生年月、现居地、参加工作时间、户籍、婚姻、联系方式、自我描述
 * intent: cvid 简历id
 */
public class MineResumeBaseEditActivity extends Activity implements View.OnClickListener {
    /**
     * The string fields below are a copy filled by getAllFieldsContent; they hold stale values
     * until it runs.
     */
    String cvid;
    String name;
    String sex;
    String marry;
    String mobile;
    String birth;
    String living;
    String workTime;
    String introself;
    String foreign;
    String home;
    String email;
    String qq;
    String wx;
    /** 姓名/性别没变（不必更新登录用户信息） */
    boolean isNameChange;
    /**
     * True when the chosen sex equals the cached basicSex.
     */
    boolean isSexChange;
    String[] names;

    TextView mine_resume_base_edit_birth_choice;
    TextView mine_resume_base_edit_worktime_choice;
    TextView mine_resume_base_edit_home_choice;
    TextView mine_resume_base_edit_house_choice;
    private EditText nameEt;
    private RadioButton maleRb;
    private CheckBox marryCb;
    private EditText mobileEt;
    private EditText emailEt;
    private EditText qqEt;
    private EditText wxEt;
    private EditText introEt;
    private CheckBox foreignCb;
    /**
     * Read once in onCreate; both the prefill and checkInfoChange compare against this same
     * object.
     */
    private BasicInfoCommonBean common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_base_edit);
        cvid = getIntent().getStringExtra("cvid");
        nameEt = (EditText) findViewById(R.id.mine_resume_base_edit_name);
        maleRb = (RadioButton) findViewById(R.id.mine_resume_base_edit_male);
        marryCb = (CheckBox) findViewById(R.id.mine_resume_base_edit_marry);
        mobileEt = (EditText) findViewById(R.id.mine_resume_base_edit_mobile);
        emailEt = (EditText) findViewById(R.id.mine_resume_base_edit_email);
        qqEt = (EditText) findViewById(R.id.mine_resume_base_edit_qq);
        wxEt = (EditText) findViewById(R.id.mine_resume_base_edit_wx);
        introEt = (EditText) findViewById(R.id.mine_resume_base_edit_intro);
        foreignCb = (CheckBox) findViewById(R.id.mine_resume_base_edit_foreign);
        mine_resume_base_edit_birth_choice = (TextView) findViewById(R.id.mine_resume_base_edit_birth_choice);
        mine_resume_base_edit_worktime_choice = (TextView) findViewById(R.id.mine_resume_base_edit_worktime_choice);
        mine_resume_base_edit_home_choice = (TextView) findViewById(R.id.mine_resume_base_edit_home_choice);
        mine_resume_base_edit_house_choice = (TextView) findViewById(R.id.mine_resume_base_edit_house_choice);
        for (View v : new View[]{mine_resume_base_edit_birth_choice, mine_resume_base_edit_worktime_choice,
                mine_resume_base_edit_home_choice, mine_resume_base_edit_house_choice}) {
            v.setOnClickListener(this);
        }
        findViewById(R.id.mine_resume_base_edit_top).setOnClickListener(new BasicTopClickListener(this));
        findViewById(R.id.mine_resume_base_edit_bottom).setOnClickListener(new BasicBottomClickListener(this));
        findViewById(R.id.mine_resume_base_edit_back).setOnClickListener(new BackTipClickListener(this));
        findViewById(R.id.mine_resume_base_edit_ok).setOnClickListener(new BasicOkClickListener(this));

        common = ResumeBeansManager.getBasicInfoCommon();
        nameEt.setText(common.basicName);
        // Any value other than WOMAN, null included, checks the male button.
        maleRb.setChecked(!BasicInfoCommonBean.WOMAN.equals(common.basicSex));
        ((RadioButton) findViewById(R.id.mine_resume_base_edit_female)).setChecked(BasicInfoCommonBean.WOMAN.equals(common.basicSex));
        // Only an exact MARRYED value checks the box.
        marryCb.setChecked(BasicInfoCommonBean.MARRYED.equals(common.basicMarry));
        mobileEt.setText(common.basicMobile);
        emailEt.setText(common.basicEmail);
        qqEt.setText(common.basicQQ);
        wxEt.setText(common.basicWX);
        // The box is checked only for exactly "1", matching how foreign is written back.
        foreignCb.setChecked("1".equals(common.basicForeign));
        mine_resume_base_edit_birth_choice.setText(common.basicBirth);
        mine_resume_base_edit_worktime_choice.setText(common.basicWorkTime);
        // e.g. city "A" and area "B" give "A B"; an empty area gives just "A".
        mine_resume_base_edit_house_choice.setText(join(common.basicCityLiving, common.basicAreaLiving));
        mine_resume_base_edit_home_choice.setText(join(common.basicProvinceHome, common.basicCityHome));
        // Intro is prefilled only when a show bean is cached for this cvid.
        if (ResumeBeansManager.resumeShowBeansMap.get(cvid) != null) {
            introEt.setText(ResumeBeansManager.resumeShowBeansMap.get(cvid).selfIntro);
        }
    }

    private static String join(String a, String b) {
        // Null first part becomes ""; the second part gets a leading space only if non-empty, e.g.
        // (null, "B") gives " B".
        return (a == null ? "" : a) + (TextUtils.isEmpty(b) ? "" : " " + b);
    }

    @Override
    public void onClick(View v) {
        if (v == mine_resume_base_edit_birth_choice) {
            DialogUtil.showBirthWheel(this, "", "", new BirthWheelOkListener(this));
        } else if (v == mine_resume_base_edit_worktime_choice) {
            DialogUtil.showWorkTimeWheel(true, this, "", "", new WorkTimeWheelOkListener(this));
        } else if (v == mine_resume_base_edit_home_choice) {
            // Both area pickers go through areaWheel and differ only by title and listener.
            areaWheel("户籍", new HomeWheelOkListener(this));
        } else if (v == mine_resume_base_edit_house_choice) {
            areaWheel("现居地", new HouseWheelOkListener(this));
        }
    }

    /**
     * Adapts the seven-argument area callback to the six-argument listener by dropping type.
     */
    private void areaWheel(String title, final OnThirdWheelWithIdsOkClickListener listener) {
        BussinessDialogUtil.areaWheel(this, title, "", "", "", new OnThirdWheelWithIdOkClickListener() {
            @Override
            public void onThirdWheelWithIdOkClick(int a, String textA, int b, String textB, int c, String textC, int type) {
                listener.onThirdWheelWithIdOkClick(a, textA, b, textB, c, textC);
            }
        });
    }

    void getAllFieldsContent() {
        name = nameEt.getText().toString().trim();
        // Taken from the male button alone: if it is not checked, the value is WOMAN.
        sex = maleRb.isChecked() ? BasicInfoCommonBean.MAN : BasicInfoCommonBean.WOMAN;
        marry = marryCb.isChecked() ? BasicInfoCommonBean.MARRYED : BasicInfoCommonBean.UNMARRY;
        mobile = mobileEt.getText().toString().trim();
        birth = mine_resume_base_edit_birth_choice.getText().toString();
        living = mine_resume_base_edit_house_choice.getText().toString();
        workTime = mine_resume_base_edit_worktime_choice.getText().toString();
        introself = introEt.getText().toString().trim();
        foreign = foreignCb.isChecked() ? "1" : "0";
        home = mine_resume_base_edit_home_choice.getText().toString();
        email = emailEt.getText().toString().trim();
        qq = qqEt.getText().toString().trim();
        wx = wxEt.getText().toString().trim();
        // TextUtils.equals treats two nulls as equal; true here means the name is unchanged.
        isNameChange = TextUtils.equals(name, common.basicName);
        isSexChange = TextUtils.equals(sex, common.basicSex);
    }

    boolean checkAll() {
        // Only name, birth, residence and mobile are required; email, QQ, WeChat and intro may be
        // empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birth) || TextUtils.isEmpty(living) || TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortToast(this, "请填写姓名、出生年月、现居地和手机号");
            return false;
        }
        return true;
    }

    /** 内容有变化 */
    boolean checkInfoChange() {
        // Returns true if any field differs; e.g. editing only QQ makes the chain false, so the
        // result is true. Intro counts as unchanged when no show bean exists for this cvid.
        return !(isNameChange && isSexChange && TextUtils.equals(mobile, common.basicMobile) && TextUtils.equals(birth, common.basicBirth)
                && TextUtils.equals(email, common.basicEmail) && TextUtils.equals(qq, common.basicQQ) && TextUtils.equals(wx, common.basicWX)
                && TextUtils.equals(workTime, common.basicWorkTime) && TextUtils.equals(marry, common.basicMarry)
                && TextUtils.equals(living, join(common.basicCityLiving, common.basicAreaLiving))
                && TextUtils.equals(home, join(common.basicProvinceHome, common.basicCityHome))
                && TextUtils.equals(foreign, common.basicForeign)
                && (ResumeBeansManager.resumeShowBeansMap.get(cvid) == null
                || TextUtils.equals(introself, ResumeBeansManager.resumeShowBeansMap.get(cvid).selfIntro)));
    }

    void updateBaseInfo() {
        DialogUtil.showProgress(this);
        // Arguments are positional and must follow the order expected by updateBasicInfoNet.
        BasicInfoBean.updateBasicInfoNet(new UpdateBasicInfoCallBack(this), cvid, name, sex, marry, mobile, birth, living,
                workTime, introself, foreign, home, email, qq, wx);
    }

    void showBackTip() {
        // checkInfoChange compares the copied fields, not the views, so they must be refreshed
        // first.
        getAllFieldsContent();
        if (!checkInfoChange()) {
            finish();
            return;
        }
        // Only the leave button gets an action; FinishClickListener holds this activity.
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new FinishClickListener(this), null);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the unsaved-changes check instead of closing directly.
        showBackTip();
    }
}
