/*
 * Shows a modal notice asking the user to allow push notifications, with agree and decline buttons
 * and a consent checkbox whose label links to a privacy policy. onCreate loads the layout, turns
 * off dismissal by outside touch and then fills the views. The back key is overridden to do
 * nothing, so only the two buttons close the dialog. Agreeing requires the checkbox to be ticked.
 * Each button dismisses the dialog before reporting to the optional listener, and tapping the
 * policy text reports onPrivacyClick without closing it.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client_framework.base.RxDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushTipsDialog extends RxDialog implements View.OnClickListener {

    private IMTextView mTitle;
    private IMTextView mContent;
    private CheckBox mPrivacyCheckBox;
    private IMTextView mAgreeBtn;
    private IMTextView mDisAgreeBtn;
    private TextView mTvPrivacyChkTxt;

    /**
     * May be null; every callback checks it before use.
     */
    private UserProtocolClickListener mListener;
    /**
     * HTML markup. The runs of &nbsp; indent each paragraph and <br/> breaks lines, both applied
     * by Html.fromHtml in initView.
     */
    private static final String content = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;为了您可以及时接收新消息，不错过求职好机会，我们需要获取您的推送权限，以及进行Push相关SDK的初始化，用于进行新消息提醒，您将收到的消息包括：<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;招聘方（微聊）会话消息、职位邀约通知、适合的招聘职位以及招聘专场活动、营销活动相关消息的推送。<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如果您选择拒绝，您将无法及时收到消息推送，但不影响其他功能的使用。";

    public PushTipsDialog(Context context, int themeResId, UserProtocolClickListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because all its findViewById lookups
        // search this layout.
        setContentView(R.layout.dialog_simple_privacy);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mTitle = (IMTextView) findViewById(R.id.tv_dialog_title);
        mContent = (IMTextView) findViewById(R.id.tv_dialog_content);
        mAgreeBtn = (IMTextView) findViewById(R.id.tv_dialog_agree_btn);
        mDisAgreeBtn = (IMTextView) findViewById(R.id.tv_dialog_disagree_btn);
        mTvPrivacyChkTxt = (TextView) findViewById(R.id.tv_protocol_title);
        mPrivacyCheckBox = (CheckBox) findViewById(R.id.cb_protocol_agree);
        mAgreeBtn.setOnClickListener(this);
        mDisAgreeBtn.setOnClickListener(this);
        mTitle.setText("信息推送说明");
        // Html.fromHtml turns the markup into styled text, and wrapping it in a
        // SpannableStringBuilder keeps the resulting spans.
        SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(Html.fromHtml(content));
        mContent.setText(htmlBuilder);
        setProtocolTitle();
    }

    /**
     * Covers exactly the matched range with a clickable span. With SPAN_EXCLUSIVE_INCLUSIVE, text
     * inserted at the span's end would join the link, but text inserted at its start would not.
     */
    private void setPrivacyClickableSpan(SpannableStringBuilder ss, Matcher matcher) {
        int startIndex = matcher.start();
        int endIndex = matcher.end();
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onPrivacyClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in red and removes the underline and shadow a link would
                // otherwise get.
                ds.setColor(Color.parseColor("#FF3131"));
                ds.setUnderlineText(false);      //去除链接下划线
                ds.clearShadowLayer();
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private void setProtocolTitle() {
        SpannableStringBuilder sb = new SpannableStringBuilder("我已阅读并同意《英才直聘个人信息保护政策》");
        //协议文本
        Pattern policyPattern = Pattern.compile("《英才直聘个人信息保护政策》");
        // The pattern is the same bracketed policy name that ends the label, so find matches it on
        // the first call, covering the final characters of the string.
        Matcher matcherPirvacy = policyPattern.matcher(sb);
        if (matcherPirvacy.find()) {
            // privacy点击事件
            setPrivacyClickableSpan(sb, matcherPirvacy);
        }

        mTvPrivacyChkTxt.setText(sb);
        // Without LinkMovementMethod, taps on the label would not reach the ClickableSpan.
        mTvPrivacyChkTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_agree_btn) {
            // With the box unticked, a toast explains the requirement, and the dialog stays open
            // without calling the listener.
            if(!mPrivacyCheckBox.isChecked()){
                CustomToast.showAlert(getContext(), "同意授权请先勾选《英才直聘个人信息保护政策》");
                return;
            }
            // dismiss runs before the listener, so the callback runs with the dialog already
            // closing.
            dismiss();
            if (mListener != null) {
                mListener.onAccept();
            }
        } else if (v.getId() == R.id.tv_dialog_disagree_btn) {
            dismiss();
            if (mListener != null) {
                mListener.onDeny();
            }
        }
    }

    /**
     * The empty body replaces Dialog's default of cancelling on back, so back presses are
     * swallowed.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Receives the user's choice: onAccept or onDeny after the dialog is dismissed, or
     * onPrivacyClick while it stays open.
     */
    public interface UserProtocolClickListener {

        void onAccept();

        void onDeny();

        void onPrivacyClick();
    }
}
