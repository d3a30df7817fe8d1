/*
 * A reusable full-screen text editor for an introduction, with a live length counter, a length
 * check on save and a guard against leaving with unsaved edits. The constructor inflates the
 * layout and wires the views. The caller wraps getContentView() in a dialog and must pass that
 * dialog to setDialog. A text watcher keeps content in step with the edit box, and isTextChanged
 * compares it with the starting text. A valid save hands the text to the abstract success method
 * and then dismisses the dialog.
 */
package com.midavik.android.b.logic.companyinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public abstract class CompanyEditViewContainer {

    TextView maxtext;
    EditText companyedit;
    private TextView title;

    private View mainView;

    Context context;
    Dialog dialog;

    /**
     * Current text of the edit box, updated on every change; orgText keeps the starting text so
     * that unsaved edits can be detected.
     */
    String content;
    private String orgText;

    SpannableStringBuilder maxtextSpan = new SpannableStringBuilder();
    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);


    /**
     * Saved text must be between min_len and max_len characters inclusive, which by default is 50
     * to 1000.
     */
    int min_len = 50;
    int max_len = 1000;

    /**
     * Inserted into the toast messages in place of %s.
     */
    String showType = "公司";

    public CompanyEditViewContainer(Context context, String content) {
        this.content = content;
        this.orgText = content;
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(R.layout.activity_b_regist_company_edit_f, null);
        initView();
    }

    /**
     * Same as the other constructor but with a custom upper limit, set before initView so the
     * first counter text already uses it.
     */
    public CompanyEditViewContainer(Context context, String content, int maxlen) {
        this.content = content;
        this.orgText = content;
        this.context = context;
        this.max_len = maxlen;
        mainView = LayoutInflater.from(context).inflate(R.layout.activity_b_regist_company_edit_f, null);
        initView();
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        // The back key is consumed on release whether or not the dialog closes, so the dialog's
        // default back handling never runs; if there are unsaved edits, the confirmation from
        // isTextChanged is shown instead.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isProcess = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!isTextChanged()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    isProcess = true;
                }
                return isProcess;
            }
        });
    }

    public View getContentView() {
        return mainView;
    }

    public void setTitle(String msg) {
        title.setText(msg);
    }

    /**
     * A new limit applies to later save checks and counter updates; the counter already on screen
     * keeps the old limit until the text changes.
     */
    public  void setMaxLen(int max) {
        this.max_len = max;
    }

    public void setHint(String hint) {
        companyedit.setHint(hint);
    }

    public abstract void success(String content);

    public void setShowType(String showType) {
        this.showType = showType;
    }

    private void initView() {
        maxtext = (TextView) mainView.findViewById(R.id.maxtext);
        title = (TextView) mainView.findViewById(com.common.gmacs.R.id.title);
        companyedit = (EditText) mainView.findViewById(R.id.companyedit);
        mainView.findViewById(com.android.gmacs.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                if (!isTextChanged()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mainView.findViewById(com.android.gmacs.R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                // The checks run in the order empty, too short, too long, and the first failure
                // shows a toast and returns after closing the click trace; with the defaults, both
                // 30 and 1200 characters give the 50-1000 range message.
                String desc = companyedit.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showShortToast(context, String.format("请输入%s介绍",showType));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (desc.length() < min_len) {
                    ToastUtil.showShortToast(context, String.format("%s介绍需%d-%d字",showType, min_len, max_len));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (desc.length() > max_len) {
                    ToastUtil.showShortToast(context, String.format("%s介绍需%d-%d字",showType, min_len, max_len));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // success runs before the dismiss, so the caller's code gets the text while the
                // dialog is still open.
                success(desc);

                if (dialog != null) {
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        companyedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                // The counter reads length/limit, for example 1200/1000; above the limit only the
                // digits of the current length are coloured red, here the first four characters.
                String desc = content.length() + "/" + max_len;

                if (content.length() > max_len) {
                    maxtextSpan.clear();
                    maxtextSpan.append(desc);

                    maxtextSpan.setSpan(redSpan, 0, (content.length() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //根据字符串设置长度

                    maxtext.setText(maxtextSpan);
                } else {
                    maxtext.setText(desc);
                }
            }
        });

        // Setting the text fires the watcher, so the counter is filled as soon as the editor
        // opens; a null or empty start value becomes empty text.
        companyedit.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    // 如果输入了文字公司详情，在此返回上一页需提示
    final boolean isTextChanged() {
        // Returns true only when the current text is non-empty and differs from the starting text,
        // and in that case it also opens a confirmation dialog; a cleared box counts as unchanged
        // and lets the editor close without asking.
        boolean isShow = false;
        if (!TextUtils.isEmpty(content)) {
            if (!content.equals(orgText)) {
                isShow = true;

                SpannableStringBuilder titleSpannable = new SpannableStringBuilder("编辑内容尚未保存,确认返回？");
                SpannableStringBuilder rightBtnSpannable = new SpannableStringBuilder("继续编辑");
                rightBtnSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //根据字符串设置长度

                // Only the left button gets a listener, which closes the editor dialog and drops
                // the edits; the right button is passed no listener, so the editor stays open.
                DialogUtil.showTwoButtonDialog(context, titleSpannable, "返回", rightBtnSpannable, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, null);
            }
        }
        return isShow;
    }


}
