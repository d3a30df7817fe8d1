/*
 * Builds the body of an editing dialog: it inflates a layout with a title, a submit control, a
 * character counter and an input field, fills the field with the given text, and opens the soft
 * keyboard one second later. Typing updates content and the counter. Tapping submit checks the
 * length, shows a progress indicator and posts the text through setSeekTalentTip. A reply with
 * data goes to the subclass through success and then closes the dialog stored by setDialog.
 * Leaving by the back control or the back key compares content with the starting text and, if they
 * differ, asks for confirmation instead of closing.
 */
package com.midavik.android.b.logic.autosend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.logic.module.autosend.AutosendInfo;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses only have to supply success. The caller must pass the dialog that shows
 * getContentView to setDialog, because every close path dismisses only that stored dialog and does
 * nothing while it is null.
 */
public abstract class AutosendEditContainer {
    private View mainView;
    private TextView title;
    private TextView edit;
    TextView maxtext;
    EditText companyedit;
    Dialog dialog;
    Context context;
    /**
     * Holds the current text of the input. The text watcher rewrites it on every change, and
     * isTextChanged compares it with orgText.
     */
    String content = "";
    /**
     * The builder and the single red span are reused: the builder is cleared and refilled on each
     * over-limit update.
     */
    SpannableStringBuilder maxtextSpan = new SpannableStringBuilder();
    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    /**
     * These are the inclusive length bounds checked on submit and shown in the error toast;
     * max_len is also the denominator of the counter.
     */
    int min_len = 0;
    int max_len = 100;
    /**
     * Label placed at the start of the length-error toast.
     */
    String showType = "邀请消息";
    /**
     * Holds the text the editor started with and is never reassigned, so unsaved edits are always
     * measured against the initial value.
     */
    private String orgText;

    /**
     * Inflates and wires the views at once, so the field is filled and the keyboard scheduled as
     * soon as the object exists; max_len stays at 100.
     */
    public AutosendEditContainer(Context context, String content) {
        this.content = content;
        orgText=content;
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(R.layout.activity_b_regist_company_edit_f, null);
        initView();

    }


    /**
     * Sets max_len before initView, so the first counter text already uses maxLen.
     */
    public AutosendEditContainer(Context context, String content,int maxLen) {
        this.content = content;
        orgText=content;
        this.context = context;
        max_len=maxLen;
        mainView = LayoutInflater.from(context).inflate(R.layout.activity_b_regist_company_edit_f, null);
        initView();

    }

    /**
     * Installs a back-key listener on the given dialog. Every release of back is consumed, so the
     * dialog never closes through its own back handling. It is dismissed here only when
     * isTextChanged reports no edits; otherwise the confirmation prompt is left showing.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;

                // Only ACTION_UP is handled; the matching ACTION_DOWN returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!isTextChanged()) {
                        if (dialog!=null)
                        dialog.dismiss();
                    }
                    result = true;
                }
                return result;
            }
        });
    }

    public View  getContentView(){
        return  mainView;
    }

    public void setTitle(String title){
        this.title.setText(title);
    }

    public void setEdit(String edit){
        this.edit.setText(edit);
    }

    /**
     * Affects later submits and counter updates; the counter already on screen is recomputed only
     * on the next edit.
     */
    public void setMaxLen(int maxLen){
        this.max_len=maxLen;
    }

    public void setHint(String hint){
        companyedit.setHint(hint);
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Must run after mainView is inflated. It looks up the views and registers the handlers before
     * setting the starting text, so that setText fires the watcher and fills in the counter.
     */
    private void initView( ) {

        maxtext = (TextView) mainView.findViewById(R.id.maxtext);
        title = (TextView) mainView.findViewById(com.common.gmacs.R.id.title);
        edit = (TextView) mainView.findViewById(com.android.gmacs.R.id.edit);
        companyedit = (EditText) mainView.findViewById(R.id.companyedit);

        mainView.findViewById(com.android.gmacs.R.id.back).setOnClickListener(new View.OnClickListener() {


            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                // With edits present, isTextChanged shows the confirmation prompt and the editor
                // stays open.
                if (!isTextChanged()) {
                    if (dialog!=null)
                    dialog.dismiss();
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
                //提交
                final String text = companyedit.getText().toString();

                // All three failures show the same toast. With the defaults (min_len 0, max_len
                // 100) it names the range 0-100, and a 101-character text fails the third check.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(context, String.format("%s需%d-%d字", showType, min_len, max_len));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (text.length() < min_len) {
                    ToastUtil.showShortToast(context, String.format("%s需%d-%d字", showType, min_len, max_len));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (text.length() > max_len) {
                    ToastUtil.showShortToast(context, String.format("%s需%d-%d字", showType, min_len, max_len));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The progress indicator is closed in both callbacks of setSeekTalentTip.
                DialogUtil.showProgress(context);
                setSeekTalentTip(text);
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
                // Example with max_len 100: 105 characters give 105/100 with the 105 in red, while
                // 40 characters give a plain 40/100.
                content = s.toString();
                String countStr = content.length() + "/" + max_len;

                if (content.length() > max_len) {
                    maxtextSpan.clear();
                    maxtextSpan.append(countStr);
                    // The span ends at the digit count of the length, so only the number before
                    // the slash is coloured.
                    maxtextSpan.setSpan(redSpan, 0, ("" + content.length()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    maxtext.setText(maxtextSpan);
                } else {
                    maxtext.setText(countStr);
                }
            }
        });

        // Null or empty content becomes an empty field. setText fires afterTextChanged, which
        // rewrites content from the field.
        companyedit.setText(TextUtils.isEmpty(content) ? "" : content);
        companyedit.setFocusable(true);
        companyedit.setFocusableInTouchMode(true);
        companyedit.requestFocus();
        // Focus is requested immediately, but the keyboard is shown one second later through a
        // Handler post.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) companyedit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(companyedit, 0);
            }

        }, 1000);

    }

    /**
     * Sends the text asynchronously. On a reply with data, success receives the server's
     * seekTalentTip rather than the typed text, and the dialog is dismissed afterwards. A reply
     * without data shows its msg and keeps the editor open. A network failure shows
     * HTTP_FAILURESTR.
     */
    final void setSeekTalentTip(String tip) {
        ApiUtils.getQyDomainService().setSeekTalentTip(new SpannableStringBuilder(tip)).enqueue(new CHrCallBackV2<CommonNet<AutosendInfo>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutosendInfo>> response, CommonNet<AutosendInfo> body) {
                DialogUtil.closeProgress();
                if (ResponseHelperV2.successWithData(body)) {
                    AutosendInfo info = body.data;
                    success(info.seekTalentTip);
                    if (dialog!=null)
                    dialog.dismiss();
                } else {
                    ToastUtil.showLongToast(body.msg);
                }
            }

            @Override
            public void onFail(Call<CommonNet<AutosendInfo>> call, Throwable t) {
                DialogUtil.closeProgress();
                ResponseHelperV2.toastMessage(HTTP_FAILURESTR);
            }
        });
    }

    public static final String HTTP_FAILURESTR = "保存失败，请稍后重试";


    /**
     * Receives the saved tip from the server, before the dialog is dismissed.
     */
    public abstract void success(String content);


    /**
     * When content differs from orgText, this returns true and also opens a two-button prompt; the
     * listener passed to the prompt dismisses the editor dialog, and null is passed as the last
     * argument. Otherwise it returns false and shows nothing, as happens after typing and then
     * deleting back to the starting text.
     */
    final boolean isTextChanged() {
        boolean istextchanged = false;
        if (!content.equals(orgText)) {
            istextchanged = true;
            SpannableStringBuilder tip = new SpannableStringBuilder("编辑内容尚未保存,确认返回？");
            SpannableStringBuilder tip1 = new SpannableStringBuilder("继续编辑");
            // The second label is red across its whole length.
            tip1.setSpan(new ForegroundColorSpan(Color.RED), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtil.showTwoButtonDialog(context, tip, "返回", tip1, new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WmdaAgent.onViewClick(v);
                    if (dialog!=null)
                     dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, null);
        }
        return istextchanged;
    }
}
