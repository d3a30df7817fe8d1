/*
 * Fills in the user's current phone number on the change-phone screen. It prefers the mobile in
 * the server's basic resume data and falls back to the number held in UserInstance. It writes the
 * result to both activity.oldPhone and its text view.
 */
package com.midavik.android.m.newlogin;

import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import retrofit2.Call;
import retrofit2.Response;

class OldPhoneCallBack extends MidaVikCallBack<BasicInfoBean> {

    private final ChangePhoneNumberActivity activity;

    OldPhoneCallBack(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Call<BasicInfoBean> call, final Response<BasicInfoBean> response) {
        BasicInfoBean basicInfoBean = response.body();
        // A non-zero code leaves the old number unset and the view unchanged.
        if (basicInfoBean.code == 0) {
            // Each link in data.cvBasic.sensitive.mobile is checked, because any of them may be
            // absent.
            if (basicInfoBean.data != null && basicInfoBean.data.cvBasic != null &&
                    basicInfoBean.data.cvBasic.sensitive != null && !TextUtils.isEmpty(basicInfoBean.data.cvBasic.sensitive.mobile)) {
                activity.oldPhone = basicInfoBean.data.cvBasic.sensitive.mobile;
                activity.oldPhoneTv.setText(activity.oldPhone);
            } else if (!TextUtils.isEmpty(UserInstance.getUserInstance().getUserMobile())) {
                activity.oldPhone = UserInstance.getUserInstance().getUserMobile();
                activity.oldPhoneTv.setText(activity.oldPhone);
            }
        }
    }

    @Override
    public void onFail(final Call<BasicInfoBean> call, final Throwable t) {
        // On a failed request the locally stored number is the only source.
        if (!TextUtils.isEmpty(UserInstance.getUserInstance().getUserMobile())) {
            activity.oldPhone = UserInstance.getUserInstance().getUserMobile();
            activity.oldPhoneTv.setText(activity.oldPhone);
        }
    }
}
