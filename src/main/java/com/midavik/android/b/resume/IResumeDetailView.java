/*
 * Callbacks a resume detail screen offers its logic: results for attachment preview, download,
 * contact lookup and the no-good mark, and switches between loading, normal, empty, network-error
 * and no-permission states.
 */
package com.midavik.android.b.resume;

public interface IResumeDetailView {

    void getAttachmentPreviewSuccess(String url);

    void getAttachmentPreviewFailure();

    void doDownloadSuccess();

    void setNormalDataState(ResumeDetailBeanData.DataBean dataBean);

    void lookContactSuccess(LookContactBean.DataBean dataBean);

    void showSetResumeNoGoodFailure();

    void showSetResumeNoGoodSuccess();

    void showUnhandleResume();

    void showNetErrorState();

    void showNoDataState();

    void showLoadingState();

    void showNormalState();

    void showNoPower();

    void showChatActivity();

    void showAfterClickNoSuitButton(boolean isChat);

    void showAfterClickCanInterview();

    void setResumeUnHandle();
}
