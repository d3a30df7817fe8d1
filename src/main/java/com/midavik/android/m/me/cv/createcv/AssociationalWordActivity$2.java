/*
 * Submit handler for the keyword screen. It trims the typed text into the activity's keyContent
 * and checks it against the length range for the static itemType, showing a toast and stopping if
 * the text is blank or out of range. Otherwise it shows a progress dialog and asks the presenter
 * to check the word on the server. The presenter closes that dialog in both of its callbacks.
 */
package com.midavik.android.m.me.cv.createcv;

import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AssociationalWordActivity$2 implements View.OnClickListener {
    final AssociationalWordActivity activity;
    
    AssociationalWordActivity$2(AssociationalWordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // keyContent is stored on the activity before validation, so it holds the trimmed text
        // even when a check below rejects it.
        this.activity.keyContent = this.activity.keywordEt.getText().toString().trim();
        if(TextUtils.isEmpty(this.activity.keyContent.replace(" ", ""))) {
            ToastUtil.showShortToast("不能为空");
            // Each early return calls onClickEventExit first, so the trace engine's enter and exit
            // calls stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Length limits depend on the kind of item being edited
        switch(AssociationalWordActivity.itemType) {
            case 1: {
                if((this.activity.keyContent.length() < 2) || (this.activity.keyContent.length() > 20)) {
                    ToastUtil.showShortToast("2-20字以内");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            }
            case 2: {
                if((this.activity.keyContent.length() < 2) || (this.activity.keyContent.length() > 15)) {
                    ToastUtil.showShortToast("2-15字以内");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            }
            case 3: 
            case 4: {
                if((this.activity.keyContent.length() < 1) || (this.activity.keyContent.length() > 50)) {
                    ToastUtil.showShortToast("1-50字以内");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            }
            case 5: {
                if(TextUtils.isEmpty(this.activity.keyContent)) {
                    ToastUtil.showShortToast("不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            }
            default:
                break;
        }

        DialogUtil.showProgress(this.activity);
        this.activity.presenter.checkAssociationWord(this.activity.keyContent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
