/*
 * Shows a notice about what an online resume contains and who can see it, and lets the user create
 * a resume only after consenting. onCreate runs a fixed sequence: application init, layout, view
 * lookup, listeners, then text setup, and finally logs a page-show trace. Agreeing requires the
 * privacy checkbox to be ticked. It then records privacy consent and resume-tip consent, generates
 * device info, routes to resume creation and closes this page. Declining, or pressing the header
 * back button, logs the user out of the UI and restarts the login screen in a fresh task. The
 * checkbox caption and the notice body both turn the 《隐私政策》 title into a link through one shared
 * span helper.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简历所有权提示，用户同意之后，才可进入创建简历页面，否则直接再登录页面
 */
    public class ResumeTipsActivity extends RxActivity {

        private TextView mAgreeBtn, mDisAgreeBtn;
        private TextView contentTv;
        private IMHeadBar imHeadBar;
        private TextView mTvPrivacyChkTxt;
        private CheckBox mPrivacyCheckBox;

        /**
         * Notice body text. initData searches it for the first 《隐私政策》, so the link appears only
         * while that title stays in this string.
         */
        public static final String CONTENT_TIPS = "1.个人在线简历包含如下信息：\n" +
                "个人信息：姓名、出生日期、性别、身份（职场人/学生）、开始工作时间（如选择职场人）；\n" +
                "教育经历：学历、学校名称、专业、在校时间\n" +
                "工作经历：公司名称、职位类型、在职时间、工作内容\n" +
                "个人优势：个人优势\n" +
                "求职期望：期望职位、期望城市、期望月薪、求职状态\n" +
                "其他选填信息：头像、所在城市、邮箱、微信、所在行业和技能标签等\n" +
                "后续您还可自行上传附件简历\n" +
                "\n" +
                "\n" +
                "2.您了解：招聘方可以通过系统功能搜索、查看您的在线简历，可以向您发起聊天、发送职位、邀请您投递简历，投递简历前，招聘方无法查看您的联系方式如手机号、微信号等\n" +
                "\n" +
                "\n" +
                "3.您可使用注销功能删除简历以及在英才直聘APP里的所有应用数据\n" +
                "\n" +
                "有关简历信息的收集、使用规则可进一步查看《隐私政策》";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ChinaTinkerApplication.applicationInit(getApplication());
            setContentView(R.layout.activity_resume_tips_privacy);
            // initView must run before initListener and initData, because both dereference the
            // fields it fills; reordering these calls gives a NullPointerException.
            initView();
            initListener();
            initData();
            new ActionTrace.Builder(pageInfo()).with("fabu", "window_personal_show", "pageshow").trace();
        }

        private void initView() {
            imHeadBar = findViewById(R.id.tips_resume_header_bar);
            contentTv=findViewById(R.id.tips_resume_content_tv);
            mAgreeBtn = findViewById(R.id.agree_btn);
            mDisAgreeBtn = findViewById(R.id.disagree_btn);
            mTvPrivacyChkTxt=findViewById(R.id.tv_protocol_title);
            mPrivacyCheckBox=findViewById(R.id.cb_protocol_agree);
        }

        private void initListener() {
            imHeadBar.setOnBackClickListener(view ->{
                finishResumeTips();
            } );
            mAgreeBtn.setOnClickListener(view -> {
                new ActionTrace.Builder(pageInfo()).with("fabu", "window_personal_yes_click", "click").trace();
                // If the box is unchecked, only a toast is shown and nothing is stored, so the
                // user stays on this page; the click trace above is logged either way.
                if(!mPrivacyCheckBox.isChecked()){
                    CustomToast.showAlert(this,"同意授权请先勾选《隐私政策》");
                    return ;
                }
                // Both consent flags are saved and device info is generated before navigating;
                // finish() then drops this page from the back stack so Back does not return here.
                PrivacyHelper.setPrivacyAgree(true);
                // 用户点击获取设备信息授权，则生成并保存设备信息
                DeviceIdUtils.generateAndSaveDeviceInfos();
                LoginHelper.setResumeTipsAgree(true);
                ZRouter.navigation(this, "/cmain/createresume");
                finish();

            } );
            mDisAgreeBtn.setOnClickListener(view ->{
                new ActionTrace.Builder(pageInfo()).with("fabu", "window_personal_no_click", "click").trace();
                finishResumeTips();
             } );
        }

        /**
         * Shared by the back arrow and the disagree button. It logs out through the service looked
         * up from ServiceProvider, then NEW_TASK with CLEAR_TASK removes every activity in the
         * task, so login becomes the only screen.
         */
        private void finishResumeTips() {
            UserLoginListener userLoginListener = ServiceProvider.getService(UserLoginListener.class);
            userLoginListener.uiLogout();
            Intent i = new Intent(mContext, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }

        /**
         * Builds the checkbox caption. The title sits after the first seven characters of this
         * fixed 13-character text, so find() matches and the span covers positions 7 to 13.
         */
        private void setProtocolTitle() {
            SpannableStringBuilder ss = new SpannableStringBuilder(
                    "我已阅读并同意《隐私政策》");

            Pattern pSchool = Pattern.compile("《隐私政策》");// 《隐私政策》
            Matcher mSchool = pSchool.matcher(ss);

            if (mSchool.find()) {
                setPrivacyClickableSpan(ss,mSchool);


            }
            mTvPrivacyChkTxt.setText(ss);
            // LinkMovementMethod makes the TextView route taps to ClickableSpan; without it the
            // title would be styled but not clickable.
            mTvPrivacyChkTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Marks the matcher's current match (start inclusive, end exclusive) as a link that opens
         * the policy page in the system browser. The matcher must already have had a successful
         * find(), or start() throws IllegalStateException.
         */
        private void setPrivacyClickableSpan(SpannableStringBuilder ss, Matcher mSchool) {
            int startSchool = mSchool.start();
            int endSchool = mSchool.end();
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String url = "https://privacy.example/policy";
                    OpenSystemBrowserUtils.openSystemBrowser(ResumeTipsActivity.this, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link look with a custom colour, no underline and no
                    // shadow.
                    ds.setColor(Color.parseColor("#FF3131"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, startSchool, endSchool, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        private void initData() {
            contentTv.setText(CONTENT_TIPS);
            setProtocolTitle();
            // Spans are applied to a fresh builder copy of the notice, because the String constant
            // cannot hold spans. Only the first match becomes a link, which here is the single
            // title at the end of the text.
            SpannableStringBuilder ss = new SpannableStringBuilder(CONTENT_TIPS);

            Pattern pSchool = Pattern.compile("《隐私政策》");
            Matcher mSchool = pSchool.matcher(ss);

            if (mSchool.find()) {
              setPrivacyClickableSpan(ss,mSchool);
            }
            contentTv.setText(ss);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

     }
