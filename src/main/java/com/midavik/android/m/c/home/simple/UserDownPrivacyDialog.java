/*
 * Shows a privacy notice from a JobPrivacyVo: a title, HTML content with clickable links, and one
 * agree button. If the value object is null or any of content, title or button is empty, the
 * dialog dismisses itself as soon as its views are built. When the notice is displayed, its code
 * is written to the default ZStore under job_privacy_info_code. Tapping agree only dismisses, and
 * back press is ignored.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.simple.vo.JobPrivacyVo;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.base.RxDialog;
import com.dortefen.hrg.platform.store.ZStore;

public class UserDownPrivacyDialog extends RxDialog implements View.OnClickListener {
    private Context mContext;
    private JobPrivacyVo mjobPrivacyVo;
    private IMTextView mTitle, mContent, mAgreeBtn, mDisAgreeBtn;

    public UserDownPrivacyDialog(Context context, JobPrivacyVo jobPrivacyVo) {
        super(context, R.style.style_user_privacy_dialog);
        mContext = context;
        mjobPrivacyVo = jobPrivacyVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_down_privacy);
        mTitle = findViewById(R.id.tv_dialog_title);
        mContent = findViewById(R.id.tv_dialog_content);
        mAgreeBtn = findViewById(R.id.tv_dialog_agree_btn);
        mDisAgreeBtn = findViewById(R.id.tv_dialog_disagree_btn);
        mAgreeBtn.setOnClickListener(this);
        mDisAgreeBtn.setOnClickListener(this);
        // The disagree button gets a listener but is hidden, so agree is the only control that
        // closes the dialog.
        mDisAgreeBtn.setVisibility(View.GONE);

        setContent();
    }


    private void setContent() {
        if ((mjobPrivacyVo != null)&&!StringUtils.isEmpty(mjobPrivacyVo.content) && !StringUtils.isEmpty(mjobPrivacyVo.title) && !StringUtils.isEmpty(mjobPrivacyVo.button)) {

            // Html.fromHtml turns the content markup into spans, and the LinkMovementMethod set
            // below makes its links respond to taps.
            SpannableStringBuilder contentStr = new SpannableStringBuilder(Html.fromHtml(mjobPrivacyVo.content));
            mTitle.setText(mjobPrivacyVo.title);
            mAgreeBtn.setText(mjobPrivacyVo.button);
            mContent.setText(contentStr);
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The code is stored as soon as the content is displayed, not when agree is tapped.
            ZStore.getDef().putInt("job_privacy_info_code", mjobPrivacyVo.code);
        } else {
            // Dismissing here closes the dialog right after it opens whenever the data is
            // incomplete.
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_agree_btn) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // back press does not close the dialog
    }
}
