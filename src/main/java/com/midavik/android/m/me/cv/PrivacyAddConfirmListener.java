/*
 * Checks the text typed into the add dialog before any request is sent. A name goes to
 * requestAddPrivacy only if it is non-empty, not already in outCompanyList and at most 15
 * characters long. Each rejected case shows its own toast instead.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnTextConfirmListener;

class PrivacyAddConfirmListener implements OnTextConfirmListener {
    final PrivacyAddClickListener listener;

    PrivacyAddConfirmListener(PrivacyAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextConfirm(String output) {
        if (!StrUtil.isEmpty(output)){
            if (!listener.activity.outCompanyList.contains(output)){
                // Length is counted in Java chars, so a 15-char name passes and a 16-char name is
                // refused.
                if (output.length() > 15) {
                    ToastUtil.showShortToast("15个字以内");
                } else {
                    listener.activity.requestAddPrivacy(output);
                }
            } else {
                ToastUtil.showShortToast("该关键词已存在");
            }
        } else {
            ToastUtil.showShortToast("企业名字为空");
        }
    }
}
