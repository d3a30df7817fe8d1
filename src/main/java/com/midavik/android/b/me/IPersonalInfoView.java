/*
 * Callbacks a personal-info screen implements to switch between loading, error, data and normal
 * states.
 */
package com.midavik.android.b.me;

public interface IPersonalInfoView {
    void showLoadingState();

    void setPersonalInfoSuccess();
    void showNetErrorState();
    void setNormalDataState(PersonalInfoBean personalInfoBean);

    void showNormalState();

}
