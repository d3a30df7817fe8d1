/*
 * Header strip for the chat screen with resume, do-not-disturb and unfit entries; the owner
 * supplies click handling through the three listener setters. The constructor inflates
 * activity_chat_top_layout into this LinearLayout and records a view-show trace event each time an
 * instance is created. Child views are looked up in onFinishInflate, and until that runs the
 * methods that touch them fall back to their null guards. The do-not-disturb and unfit states are
 * kept in fields, and only the do-not-disturb state drives a label.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

public class ChatTopView extends LinearLayout {
    private View mResumeView;
    private View mNoDisturbView;
    private TextView mResumeTv;
    private TextView mNoDisturbTv;
    private View mUnfitView;
    private TextView mUnfitTv;
    //免打扰状态
    private boolean localDisturbEnable = true;
    /**
     * Stored only; no view in this class reflects it.
     */
    private boolean localUnfitStatus;

    public ChatTopView(Context context) {
        this(context, null, 0);
    }

    public ChatTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.activity_chat_top_layout, this);
        // Runs once per instance whichever constructor is used, since the other two delegate here.
        new ActionTrace.Builder(PageInfo.get(ChatTopView.class))
                .with("imdetails", "function_show", "viewshow")
                .trace();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // LayoutInflater calls onFinishInflate only when a ChatTopView itself comes from an XML
        // layout; an instance made with new in code skips it, and every view field stays null.
        mResumeView = findViewById(R.id.item_resume_container);
        mNoDisturbView = findViewById(R.id.item_no_disturb_container);
        mResumeTv = findViewById(R.id.item_resume_tv);
        mNoDisturbTv = findViewById(R.id.item_no_disturb_tv);
        mUnfitView = findViewById(R.id.item_unfit_container);
        mUnfitTv = findViewById(R.id.item_unfit_tv);
    }

    /**
     * 设置简历是否可点击
     */
    public void setResumeEnable(boolean enable) {
        if (mResumeTv == null)
            return;

        // The resume enabled state lives on the TextView itself, unlike the disturb and unfit
        // flags, which are kept in fields.
        mResumeTv.setEnabled(enable);
    }

    public boolean getResumeEnable() {
        if (mResumeTv == null)
            return false;

        return mResumeTv.isEnabled();
    }

    /**
     * 设置免打扰状态，并更新按钮文字
     */
    public void setDisturbEnable(boolean enable) {
        // The state is saved even when the label is not yet found, but the text changes only when
        // mNoDisturbTv exists; true shows the label for cancelling do-not-disturb.
        localDisturbEnable = enable;
        if (mNoDisturbTv == null)
            return;

        if (enable) {
            mNoDisturbTv.setText("取消免打扰");
        } else {
            mNoDisturbTv.setText("免打扰");
        }
    }

    public boolean getDisturbEnable() {
        // Returns false while the label is missing, even if localDisturbEnable holds true.
        if (mNoDisturbTv == null)
            return false;

        return localDisturbEnable;
    }

    public void setUnfitStatus(boolean enable) {
        localUnfitStatus = enable;
    }

    public boolean getUnfitStatus() {
        return localUnfitStatus;
    }

    public void setResumeClickListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one, so these setters cannot
        // remove a listener.
        if (mResumeView != null && listener != null) {
            mResumeView.setOnClickListener(listener);
        }
    }

    public void setDisturbClickListener(OnClickListener listener) {
        if (mNoDisturbView != null && listener != null) {
            mNoDisturbView.setOnClickListener(listener);
        }
    }

    public void setUnfitClickListener(OnClickListener listener) {
        if (mUnfitView != null && listener != null) {
            mUnfitView.setOnClickListener(listener);
        }
    }
}
